package com.welvitor.jsdw.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.MenuOrderAdapter;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.util.SharedPreferencesUtil;
import com.welvitor.jsdw.view.drag.DividerItemDecoration;
import com.welvitor.jsdw.view.drag.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuOrderActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private MenuOrderAdapter adapter;
	private List<MenuInfo>list = new ArrayList<>();
	public static final int RESULTCODE = 1002;
	private ItemTouchHelper itemTouchHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_order);
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		// Expects the "data" extra to be the JSON list written by MenuActivity.
		list = new Gson().fromJson(data, new TypeToken<ArrayList<MenuInfo>>() {}.getType());
		initView();
		loadEvent();
	}

	private void loadEvent() {
		itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			/**
			 * 设置拖拽方向
			 */
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// 不允许滑动
				int swipeFlags = 0;
				// swipeFlags stays 0, so swiping is off and onSwiped is never reached.
				int dragFlags = 0;
				if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
					// 设置 拖拽的方向：上、下、左、右 （4个方向）
					dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
				} else {
					// 设置 拖拽的方向：上、下
					dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
				}
				return makeMovementFlags(dragFlags, swipeFlags);
			}

			/**
			 * 拖拽移动
			 */
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				int fromPosition = viewHolder.getAdapterPosition(); // 获得开始拖拽Item的position
				int toPosition = target.getAdapterPosition(); // 获得拖拽到的目标Item的position
				for (int i = Math.min(fromPosition, toPosition); i <= Math.max(fromPosition, toPosition); i++) {
					if (i != fromPosition && isFixed(i)) {
						return true;
					}
				}
				// Items whose iconUri is one of these three values are fixed targets. Dropping
				// onto them returns true but leaves the list unchanged and sends no move notice.
				if (list.get(toPosition).getIconUri().equals("complaint_order")
						|| list.get(toPosition).getIconUri().equals("install_order")
						|| list.get(toPosition).getIconUri().equals("dismantle_order")) {
					return true;
				} else if (fromPosition < toPosition) {
					for (int i = fromPosition; i < toPosition; i++) {
						Collections.swap(list, i, i + 1);
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(list, i, i - 1);
					}
				}
				// The list is changed before this call, so adapter positions stay equal to list
				// indexes.
				adapter.notifyItemMoved(fromPosition, toPosition);
				return true;
			}

			/**
			 * 选中ViewHolder
			 */
			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				// Items are gray while being dragged; clearView sets them back to white when the
				// drag ends.
				if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
					viewHolder.itemView.setBackgroundColor(Color.LTGRAY);//设置背景色
				}
				super.onSelectedChanged(viewHolder, actionState);
			}

			/**
			 * 清除回调
			 */
			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// 还原
				viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(MenuOrderActivity.this, R.color.white));
				super.clearView(recyclerView, viewHolder);
			}

			/**
			 * 重写拖拽可用
			 */
			@Override
			public boolean isLongPressDragEnabled() {
				// 重写拖拽可用
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

			}
		});

		itemTouchHelper.attachToRecyclerView(recyclerView);
		recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
			}
			@Override
			public void onLongClick(RecyclerView.ViewHolder vh) {
				int layoutPosition = vh.getAdapterPosition();
				// The three fixed item kinds never start a drag. Of the other items, the last one
				// cannot be picked up either.
				if(list.get(layoutPosition).getIconUri().equals("complaint_order")
						||list.get(layoutPosition).getIconUri().equals("install_order")
						||list.get(layoutPosition).getIconUri().equals("dismantle_order")){

				}else if (vh.getLayoutPosition() != list.size() - 1) {
					//最后一项不可拖拽
					itemTouchHelper.startDrag(vh);
				}
			}
		});
	}

	private void initView(){
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		adapter = new MenuOrderAdapter(this,this,list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		LinearLayout submit_layout =(LinearLayout)findViewById(R.id.submit_layout);
		submit_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Saves the new order before returning 1002. MenuActivity then finishes and sends
				// the same code on.
				SharedPreferencesUtil.setMenuList(MenuOrderActivity.this,list);
				MenuOrderActivity.this.setResult(RESULTCODE);
				MenuOrderActivity.this.finish();
			}
		});
	}

	private boolean isFixed(int position) {
		String iconUri = list.get(position).getIconUri();
		return iconUri.equals("complaint_order") || iconUri.equals("install_order") || iconUri.equals("dismantle_order");
	}
}
