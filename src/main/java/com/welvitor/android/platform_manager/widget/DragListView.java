/*
 * ListView whose row tap opens a list dialog instead of a swipe menu: the tap builds a fresh
 * SwipeMenu through the creator, shows one dialog entry per menu item, and passes the picked index
 * to OnMenuItemClickListener. OnSwipeListener hears when the dialog opens and after a choice is
 * made.
 */
package com.welvitor.android.platform_manager.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;

/**
 * 可排序、可删除的卡片列表：点一行弹出该行的菜单（由 SwipeMenuCreator 建立），
 * 排序由 DragListAdapter 每行的上移完成
 */
public class DragListView extends ListView {
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mMenuListener;
	private OnSwipeListener mSwipeListener;

	public DragListView(Context context) {
		this(context, null);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Creator and menu listener must both be set, or taps do nothing; the swipe
				// listener is optional.
				if (mMenuCreator == null || mMenuListener == null) {
					return;
				}
				final SwipeMenu menu = new SwipeMenu();
				mMenuCreator.create(menu);
				if (mSwipeListener != null) {
					mSwipeListener.onSwipeStart(position);
				}
				String[] names = new String[menu.getMenuItems().size()];
				for (int i = 0; i < names.length; i++) {
					// Labels depend only on position, not on the menu items: three items give 删除,
					// 操作2, 操作3.
					names[i] = i == 0 ? "删除" : "操作" + (i + 1);
				}
				new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the dialog row, and rows follow menu item order one to one, so
						// it serves as the menu item index.
						mMenuListener.onMenuItemClick(position, menu, which);
						if (mSwipeListener != null) {
							// Runs only after a choice; closing the dialog without choosing leaves
							// onSwipeStart without a matching end.
							mSwipeListener.onSwipeEnd(position);
						}
					}
				}).show();
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mMenuListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mSwipeListener = listener;
	}

	/** 菜单关闭后不再有被打开的行 */
	public void setTouchViewNull() {
	}
}
