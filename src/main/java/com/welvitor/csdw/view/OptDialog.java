/*
 * A bottom-anchored dialog that shows a grid of custom actions described by OptDialogInfo items
 * and launches one when it is tapped. initDialog is the single entry point: it builds the view and
 * adapter, turns the caller's extras map into an Intent, hands the list and Intent to the adapter,
 * then shows the dialog. Every grid cell's click handler uses that one shared Intent, so the
 * extras go along with whatever page a cell opens. The context has to be an Activity, because it
 * is cast to one for the window height and for each launch.
 */
package com.welvitor.csdw.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.android.IntegrateActivity;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.workorder.ResHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 可添加自定义功能的窗口
 */
public class OptDialog extends Dialog {

	/**
	 * Cast to Activity in initView and in the click handlers, so it has to be an Activity.
	 */
	private Context context;

	/**
	 * Created only in initView, so initView must run before setData is called on it.
	 */
	private GridViewAdapter adapter;

	private OptDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;

	}

	public OptDialog(Context context) {
		this(context, R.style.BaseDialog);
	}

	private void initView() {

		setContentView(R.layout.dialog_opt);
		Window window = getWindow();

		if (window != null) {
			// 设置窗口宽度充满屏幕，高度包裹内容
			window.setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// 开始定义动画，实现底部弹出效果
			window.setWindowAnimations(R.style.main_menu_anim_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Sets the window's y offset to the full display height in pixels, read through the
			// Activity's WindowManager.
			wl.y = ((Activity) context).getWindowManager().getDefaultDisplay()
					.getHeight();
			onWindowAttributesChanged(wl);

		}

		// 设置可以通过点击外部销毁窗口
		setCanceledOnTouchOutside(true);
		GridView gv = (GridView) findViewById(R.id.opt_grid_view);
		adapter = new GridViewAdapter();
		gv.setAdapter(adapter);

	}

	/**
	 * 
	 * @param list
	 *            自定义功能列表 封装信息类为OptDialogInfo
	 * @param extras
	 *            需要带到其他页面的数据
	 */
	public void initDialog(List<OptDialogInfo> list, Map<String, String> extras) {
		// initView has to come first because it creates the adapter; show() comes last so the data
		// is already bound when the window appears.
		initView();
		Intent i = getIntent(extras);
		adapter.setData(list, i);

		show();

	}

	/**
	 * Copies only the nine known keys into the Intent; other keys in the map are dropped and
	 * missing ones are skipped. For example, {"orderId":"A1","foo":"x"} yields an Intent with only
	 * orderId. extras must be non-null because containsKey is called on it.
	 */
	private Intent getIntent(Map<String, String> extras) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		if (extras.containsKey("orderId")) {
			bundle.putString("orderId", extras.get("orderId"));
		}

		if (extras.containsKey("workOrderCode")) {
			bundle.putString("workOrderCode", extras.get("workOrderCode"));
		}
		if (extras.containsKey("workOrderId")) {
			bundle.putString("workOrderId", extras.get("workOrderId"));
		}
		if (extras.containsKey("serviceId")) {
			bundle.putString("serviceId", extras.get("serviceId"));
		}
		if (extras.containsKey("tacheCode")) {
			bundle.putString("tacheCode", extras.get("tacheCode"));
		}
		if (extras.containsKey("taskId")) {
			bundle.putString("taskId", extras.get("taskId"));
		}
		if (extras.containsKey("areaId")) {
			bundle.putString("areaId", extras.get("areaId"));
		}
		if (extras.containsKey("emosOrderCode")) {
			bundle.putString("emosOrderCode", extras.get("emosOrderCode"));
		}
		if (extras.containsKey("mobilePhone")) {
			bundle.putString("mobilePhone", extras.get("mobilePhone"));
		}

		intent.putExtras(bundle);
		return intent;
	}

	private class GridViewAdapter extends BaseAdapter {

		/**
		 * Replaced by the caller's list in setData; the list is stored, not copied.
		 */
		private List<OptDialogInfo> list = new ArrayList<OptDialogInfo>();

		final class ViewHolder {
			TextView tv;
			public ImageView img;
			/**
			 * Taken from the freshly inflated cell so an enabled item can get back its original
			 * background after a recycled cell was painted gray.
			 */
			Drawable background;
		}

		/**
		 * Replaced in setData by the Intent from getIntent; every row's click handler reads and
		 * changes this one instance.
		 */
		Intent intent = new Intent();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ResourceAsColor", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled convertView keeps its holder in the tag, so the child views are looked up
			// only once per inflated cell.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialog_opt_textview, null);
				holder.tv = (TextView) convertView
						.findViewById(R.id.opt_item_name);
				holder.img = (ImageView) convertView
						.findViewById(R.id.opt_item_icon);
				holder.background = convertView.getBackground();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(list.get(position).getTitle());
			// Clears the icon first so a recycled cell does not keep the previous item's image
			// when this item has no URI, an unknown URI, or a non-bitmap drawable.
			holder.img.setImageBitmap(null);
			if (list.get(position).getIconUri() != null) {
				int resId = ResHelper.getDrawableId(list.get(position)
						.getIconUri());
				// -1 from ResHelper means no drawable was found for the URI, so the image view is
				// left empty.
				if (resId != -1) {
					Bitmap bm = getResIcon(context.getResources(), resId);
					holder.img.setImageBitmap(bm);

				}
			}

			final OptDialogInfo info = list.get(position);
			// Unusable items are disabled and grayed; a disabled view does not deliver clicks,
			// even though a listener is still attached below.
			if (!info.isUse()) {
				holder.tv.setEnabled(false);
				holder.img.setEnabled(false);
				convertView.setEnabled(false);
				convertView.setBackgroundColor(ContextCompat.getColor(context,
						R.color.gray));
			} else {
				holder.tv.setEnabled(true);
				holder.img.setEnabled(true);
				convertView.setEnabled(true);
				convertView.setBackgroundDrawable(holder.background);
			}

			// 0：按类启动页面 1：按包名启动 2：自定义点击事件 3：资源信息页面
			if (info.getActionType() == 0) {
				// Type 0 starts the item's Activity class with request code 0 and then closes the
				// dialog.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent.setClass(context, info.getActivity());
						((Activity) context).startActivityForResult(intent, 0);
						cancel();
					}
				});
			} else if (info.getActionType() == 1) {
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type 1 turns the shared Intent into a launcher Intent for an explicit
						// package and activity; a launch failure such as a missing activity is
						// only printed, and the dialog closes either way.
						try {
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							ComponentName cn = new ComponentName(
									info.getPackName(), info.getActivityName());
							intent.setComponent(cn);
							intent.setAction(Intent.ACTION_MAIN);
							((Activity) context).startActivityForResult(intent,
									0);
						} catch (Exception e) {
							e.printStackTrace();
						}

						cancel();
					}
				});
			} else if (info.getActionType() == 2) {
				// Type 2 uses the item's own listener, so closing the dialog is up to that
				// listener.
				convertView.setOnClickListener(info.getOnClickListener());
			} else if (info.getActionType() == 3) {
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type 3 runs only when resource login has succeeded: it bundles the login
						// info, the target name as funClass and extraInfo under "resInfos", then
						// opens IntegrateActivity with request code 1. In this branch the dialog
						// stays open.
						if (AppDomain.resSuccess) {

							Bundle bundle = new Bundle();
							bundle.putString("loginInfo", AppContext.appParams
									.get("res_loginInfo").toString());
							bundle.putString("funClass", info.getActivityName());
							bundle.putString("extraInfo",
									intent.getStringExtra("extraInfo"));
							intent.putExtra("resInfos", bundle);

							intent.setClass(context,
									IntegrateActivity.class);
							((Activity) context).startActivityForResult(
									intent, 1);
						} else {
							ViewUtils.showToast(context, "获取资源信息失败");
						}
					}
				});
			}
			return convertView;
		}

		/**
		 * Rebinds the grid with the new items and the Intent that all clicks will use.
		 */
		void setData(List<OptDialogInfo> list, Intent i) {
			this.list = list;
			this.intent = i;
			this.notifyDataSetChanged();
		}

		/**
		 * Returns a Bitmap only for BitmapDrawable resources; for other drawables it returns null,
		 * which leaves the icon empty.
		 */
		private Bitmap getResIcon(Resources res, int resId) {
			Drawable d = res.getDrawable(resId);
			if (d instanceof BitmapDrawable) {
				return ((BitmapDrawable) d).getBitmap();
			} else {
				return null;
			}

		}

	}

}
