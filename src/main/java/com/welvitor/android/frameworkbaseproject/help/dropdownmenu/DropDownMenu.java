/*
 * Builds a vertical layout with a row of equal-width text tabs on top and, below it, a frame that
 * stacks the optional content, a translucent mask and a frame holding one popup view per tab.
 * setDropDownMenu fills these once, and tab i opens popup i. switchMenu and closeMenu share
 * current_tab_position to keep the highlighted tab color, popup visibility and mask visibility in
 * step, so at most one popup shows at a time.
 */
package com.welvitor.android.frameworkbaseproject.help.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，点标签展开对应的弹出 View，再点或 closeMenu() 收起。
 * contentView 不为 null 时放在弹出层下面。
 */
public class DropDownMenu extends LinearLayout {

	private static final int TAB_TEXT_COLOR = 0xff333333;
	private static final int TAB_SELECTED_COLOR = 0xff1e88e5;

	private LinearLayout tabMenuView;
	private FrameLayout containerView;
	private FrameLayout popupMenuViews;
	private View maskView;
	/** 当前展开的标签位置，-1 为收起 */
	private int current_tab_position = -1;

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabMenuView = new LinearLayout(context);
		tabMenuView.setOrientation(HORIZONTAL);
		tabMenuView.setBackgroundColor(Color.WHITE);
		addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		containerView = new FrameLayout(context);
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		// Tabs and popups are paired by index, so the two lists must be the same length.
		if (tabTexts.size() != popupViews.size()) {
			throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
		}
		for (int i = 0; i < tabTexts.size(); i++) {
			addTab(tabTexts.get(i), i);
		}
		if (contentView != null) {
			// Index 0 puts the content at the bottom of the stack, so the mask and popups added
			// afterwards draw over it.
			containerView.addView(contentView, 0);
		}
		maskView = new View(getContext());
		maskView.setBackgroundColor(0x88888888);
		// Tapping the dimmed area around the popup closes the menu.
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		maskView.setVisibility(GONE);
		containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		popupMenuViews = new FrameLayout(getContext());
		popupMenuViews.setVisibility(GONE);
		containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		for (View view : popupViews) {
			view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setVisibility(GONE);
			popupMenuViews.addView(view);
		}
	}

	private void addTab(String text, final int position) {
		TextView tab = new TextView(getContext());
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tab.setTextColor(TAB_TEXT_COLOR);
		// 12dp converted to pixels, e.g. 12 * 2.0 density = 24 px on every side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad, pad, pad);
		tab.setText(text);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMenu(position);
			}
		});
		// Width 0 with weight 1 gives every tab an equal share of the row.
		tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
	}

	/** 改变当前展开（或最后展开）的标签文字 */
	public void setTabText(String text) {
		// With no tab open, the text goes to the first tab.
		int position = current_tab_position != -1 ? current_tab_position : 0;
		((TextView) tabMenuView.getChildAt(position)).setText(text);
	}


	public void closeMenu() {
		// Does nothing when the menu is already closed, so it can be called in any state.
		if (current_tab_position != -1) {
			((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(TAB_TEXT_COLOR);
			popupMenuViews.setVisibility(GONE);
			maskView.setVisibility(GONE);
			current_tab_position = -1;
		}
	}

	private void switchMenu(int position) {
		// Tapping the open tab again toggles its popup closed.
		if (current_tab_position == position) {
			closeMenu();
			return;
		}
		// Restores the previous tab's color and hides the popup layer before the new tab is shown.
		closeMenu();
		for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
			// Relies on the popups being the only children of popupMenuViews, added in tab order,
			// so child index i matches tab i.
			popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
		}
		((TextView) tabMenuView.getChildAt(position)).setTextColor(TAB_SELECTED_COLOR);
		popupMenuViews.setVisibility(VISIBLE);
		maskView.setVisibility(VISIBLE);
		current_tab_position = position;
	}
}
