/*
 * A ListView that asks its OnLoadListener for more data when scrolling stops at the bottom.
 * onScroll records whether the last item is visible, and onScrollStateChanged, on going idle with
 * that set, adds the footer, calls onLoad and removes the footer again. The footer is inflated
 * once and added at construction; scrolling a list of fewer than five items drops it.
 */
package com.welvitor.appcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.welvitor.appcore.R;

public class AutoListView extends ListView implements OnScrollListener {

    private View footer;

    private boolean loaded = false;
    private OnLoadListener onLoadListener;

    public AutoListView(Context context) {
        super(context);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        setOnScrollListener(this);
        setFooterDividersEnabled(false);

        if (footer == null) {
            footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
        }
        addFooterView(footer);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Needs setOnLoadListener to have been called before the list can come to rest at the
        // bottom.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loaded) {
            addFooterView(footer);
            onLoadListener.onLoad();
            removeFooterView(footer);
        }
    }


    public void removeFootView() {
        removeFooterView(footer);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // For example, 20 items with 8 visible counts as the bottom when the first visible
        // position is 12.
        loaded = (firstVisibleItem == totalItemCount - visibleItemCount) ? true
                : false;
        if (totalItemCount < 5) {
            removeFootView();
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
