// Stand-in for the cn.swu pull-to-refresh swipe-menu list (never published): a ListView headed by the pull-to-refresh row, whose footer row loads more, startLoading refreshes, and a long press on a row offers its menu actions.
package cn.swu.pulltorefreshswipemenulistviewsample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;

public class PullToRefreshSwipeMenuListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private IXListViewListener mListener;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mMenuListener;
	private boolean mPullRefresh, mPullLoad, mLoading;
	private TextView mHeader, mFooter;

	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The pull-to-refresh header heads the list, so rows count from position 1 (callers take position - 1).
		mHeader = new TextView(context);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mHeader.setGravity(android.view.Gravity.CENTER);
		mHeader.setText("下拉刷新");
		mHeader.setVisibility(View.GONE);
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mFooter.setPadding(0, 24, 0, 24);
		mFooter.setGravity(android.view.Gravity.CENTER);
		mFooter.setText("加载更多");
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPullLoad && !mLoading && mListener != null) {
					mLoading = true;
					mFooter.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(mFooter, null, false);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (mMenuCreator == null || mMenuListener == null) return false;
				final SwipeMenu menu = new SwipeMenu();
				mMenuCreator.create(menu);
				String[] names = new String[menu.getMenuItems().size()];
				for (int i = 0; i < names.length; i++) names[i] = "操作" + (i + 1);
				new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mMenuListener.onMenuItemClick(position - getHeaderViewsCount(), menu, which);
					}
				}).show();
				return true;
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
		mHeader.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Refreshes as a pull down would. */
	public void startLoading() {
		if (mPullRefresh && mListener != null) {
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("加载更多");
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mMenuListener = listener;
	}
}
