/*
 * ListView that asks for the next page when the user stops scrolling at the bottom. onScroll
 * records whether the last row is on screen, onScrollStateChanged calls OnLoadListener when
 * scrolling goes idle there, and isLoading blocks repeat calls until onLoadComplete or
 * onRefreshComplete clears it. setResultSize then sets the footer text and isLoadFull, which stops
 * further loads while true.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 滑到底部自动加载更多的ListView：底部栏显示加载状态，setResultSize 传入本次加载的条数
 * （小于0：加载失败；0：暂无数据；少于一页：已全部加载；满一页：还有更多）
 */
public class AutoListVieww extends ListView implements AbsListView.OnScrollListener {

	/** 一页的条数 */
	private static final int PAGE_SIZE = 20;

	private LinearLayout footer;
	private TextView footerText;
	private ProgressBar footerProgress;
	private OnLoadListener onLoadListener;
	private boolean isLoading;
	private boolean isLoadFull;
	private boolean lastVisible;

	public AutoListVieww(Context context) {
		super(context);
		initView(context);
	}

	public AutoListVieww(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		// 12 dp in pixels, e.g. 24 px at density 2.0.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText("上拉加载更多");
		footerText.setPadding(padding, 0, 0, 0);
		footer.addView(footerText);
		// Added once, not selectable and with no data object.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public View getFooter() {
		return footer;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** 刷新结束 */
	public void onRefreshComplete() {
		// Like onLoadComplete, this clears only the in-progress flag; the footer keeps its spinner
		// and text until setResultSize is called.
		isLoading = false;
	}

	/** 加载更多结束 */
	public void onLoadComplete() {
		isLoading = false;
	}

	public void setResultSize(int resultSize) {
		footerProgress.setVisibility(View.GONE);
		// A failure also sets isLoadFull, so loads stop until a later call reports 20 or more.
		if (resultSize < 0) {
			isLoadFull = true;
			footerText.setText("加载失败");
		} else if (resultSize == 0) {
			isLoadFull = true;
			footerText.setText("暂无数据");
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			footerText.setText("已全部加载");
		} else {
			isLoadFull = false;
			footerText.setText("上拉加载更多");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling has stopped with the last row visible, no load is running,
		// more data is expected and a listener is set.
		if (scrollState == SCROLL_STATE_IDLE && lastVisible && !isLoading && !isLoadFull
				&& onLoadListener != null) {
			isLoading = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer counts in totalItemCount, so this turns true once the footer row is in view:
		// 20 rows plus the footer give 21, and first 12 plus 9 visible reaches 21.
		lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
