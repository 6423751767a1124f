/*
 * A tab bar built in code. setTitles rebuilds the bar with one equal-width column per title, each
 * holding a text and a 2 dp underline, and records both views in parallel lists. setCurrentTab
 * recolours those lists so that only the selected tab has blue text and a blue line. A click on a
 * column first selects it, then tells the optional listener.
 */
package com.welvitor.csdw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签栏：一排标题，当前标签文字高亮并在下方显示指示线
 */
public class TabIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#1E96F7");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Both lists are indexed by tab position and always have the same length, because setTitles
     * fills them together.
     */
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> lineViews = new ArrayList<>();
    private OnTabsItemClickListener onTabsItemClickListener;
    /**
     * Kept across setTitles calls so that a rebuild can keep the same tab selected.
     */
    private int currentTab = 0;

    public interface OnTabsItemClickListener {
        void onClick(View view, int position);
    }

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        titleViews.clear();
        lineViews.clear();
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so that each click listener captures its own index.
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            View line = new View(getContext());
            item.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The line always keeps its height and is only transparent when unselected, so the tab
            // height never shifts.
            item.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the listener already sees the
                    // new tab selected.
                    setCurrentTab(position);
                    if (onTabsItemClickListener != null) {
                        onTabsItemClickListener.onClick(v, position);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titleViews.add(tv);
            lineViews.add(line);
        }
        // Keeps the previous tab if it still exists. For example, currentTab 3 with two new titles
        // falls back to 0.
        setCurrentTab(currentTab < titles.length ? currentTab : 0);
    }

    /**
     * A position outside the range, such as -1, is still stored but leaves every tab unselected.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < titleViews.size(); i++) {
            boolean selected = i == position;
            titleViews.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            lineViews.get(i).setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        }
    }

    /**
     * Out-of-range positions are ignored without error.
     */
    public void setTabTitle(int position, String title) {
        if (position >= 0 && position < titleViews.size()) {
            titleViews.get(position).setText(title);
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.onTabsItemClickListener = listener;
    }
}
