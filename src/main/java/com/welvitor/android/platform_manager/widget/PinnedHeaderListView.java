/*
 * Pull-to-refresh list that draws one extra header view over its first rows. The header is
 * measured and laid out along with the list, configureHeaderView asks a PinnedHeaderAdapter
 * whether to show it and how far to push it up, and dispatchDraw paints it after the rows so it
 * stays on top. The header is never added as a child; it is only measured, laid out and drawn
 * here.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

/**
 * 分组标题固定在顶部的列表：适配器告诉它标题是否显示、何时被下一组顶上去
 */
public class PinnedHeaderListView extends PullToRefreshSwipeMenuListView {
	public interface PinnedHeaderAdapter {
		/** 0 不显示，1 显示，2 被下一组标题顶上去 */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private int mHeaderOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			// Recomputes the header for the first visible row on every layout pass; nothing in
			// this class calls it on scroll.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		if (mHeaderView == null || !(getAdapter() instanceof PinnedHeaderAdapter)) {
			return;
		}
		PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
		int state = adapter.getPinnedHeaderState(position);
		mHeaderVisible = state != 0;
		mHeaderOffset = 0;
		if (state == 2) {
			View first = getChildAt(0);
			if (first != null && first.getBottom() < mHeaderView.getHeight()) {
				// Moves the header up by the overlap: with a 60 px header and the first row ending
				// at 45 px, the offset is -15, so the header spans -15 to 45.
				mHeaderOffset = first.getBottom() - mHeaderView.getHeight();
			}
		}
		if (mHeaderVisible) {
			// Alpha is always passed as 255, fully opaque.
			adapter.configurePinnedHeader(mHeaderView, position, 255);
			mHeaderView.layout(0, mHeaderOffset, mHeaderView.getMeasuredWidth(), mHeaderOffset + mHeaderView.getMeasuredHeight());
		}
		// Runs even when hidden, so a header that just turned off gets erased.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible && mHeaderView != null) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
