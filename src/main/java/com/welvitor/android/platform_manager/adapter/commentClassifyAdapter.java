/*
 * Builds grid cells for a list of child apps, each showing an icon, a name and either a selection
 * checkbox or an update/download badge. In checkbox mode a tap toggles the item's selection,
 * capped at seven through the shared counter FunctionQuickEntryActivity.mostChildApp, and copies
 * the new state into the full list. Otherwise a tap opens a web page, an activity by class name,
 * an installed app or its detail screen, depending on OPEN_TYPE, and a long press can offer
 * uninstall. Download progress comes from the shared DataSource.downlist maps keyed by MODULE_ID:
 * a Handler is attached to the module's download thread, added to handlerList, and drives the
 * cell's progress bar until done equals SIZE, then installs the file from external storage.
 */
package com.welvitor.android.platform_manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.dao.InfoDao;
import com.welvitor.android.frameworkbaseproject.model.Info;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.FunctionQuickEntryActivity;
import com.welvitor.android.platform_manager.ui.functionset.AppDetailInfoActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class commentClassifyAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChildAppInfo> childAppInfoList;
	/**
	 * Full list that the shown items are mapped into: an item whose SUB_TYPE is not "01" is
	 * assumed to sit at the same offset from the end of both lists, so its index is shifted by the
	 * size difference.
	 */
	private List<ChildAppInfo> AllchildAppInfoList;
	private LayoutInflater inflater;
	private int width;
	private boolean hasCheckBox;
	/**
	 * The cell bound for position 0 on its first pass, kept so later rebinds of that same view can
	 * return early without attaching another progress Handler.
	 */
	private View tempView;
	private LibraryUtil libraryUtil;
	private String TAG = "commentClassifyAdapter";
	/**
	 * Supplied by the caller; every Handler created in showProgressBar is appended here, and none
	 * is removed in this class.
	 */
	private List<Handler> handlerList;
	private int position;
	/**
	 * Counts how many times position 0 has been bound; it is reset to 0 before the detail screen
	 * is opened, so the first cell sets up its progress again on the next bind.
	 */
	private int numberHandler = 0;

	public commentClassifyAdapter(Context mContext, List<ChildAppInfo> texts,
			boolean hasCheckBox, List<ChildAppInfo> AllchildAppInfoList,
			List<Handler> handlerList) {
		this.childAppInfoList = texts;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.width = MyManagerActivity.getWidth();
		this.hasCheckBox = hasCheckBox;
		this.AllchildAppInfoList = AllchildAppInfoList;
		this.libraryUtil = LibraryUtil.newInstance(mContext);
		this.handlerList = handlerList;
	}

	@Override
	public Object getItem(int arg0) {
		// Items are not exposed here; callers must read childAppInfoList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return childAppInfoList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			final ViewHodler viewHodler;
			// Each bind of position 0 bumps the counter that the early-return check near the end
			// of this method reads.
			if (position == 0) {
				numberHandler++;
			}
			// Views are looked up once per inflated cell and cached in the tag; the original
			// background is saved so recycled cells can be restored to it.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.activity_function_quick_entry_item, null);

				viewHodler = new ViewHodler();
				viewHodler.function_quick_entry_relativelayout = (RelativeLayout) convertView
						.findViewById(R.id.function_quick_entry_relativelayout);
				viewHodler.defaultBackground = viewHodler.function_quick_entry_relativelayout
						.getBackground();
				viewHodler.imageView = (ImageView) convertView
						.findViewById(R.id.function_imageview);
				viewHodler.textView = (TextView) convertView
						.findViewById(R.id.function_textview);
				viewHodler.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				viewHodler.updateOrdownload = (ImageView) convertView
						.findViewById(R.id.update_or_download_ImageView);
				viewHodler.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressbar);
				viewHodler.downProgressTextView = (TextView) convertView
						.findViewById(R.id.downProgressTextView);
				viewHodler.progressBarlinearLayout = (LinearLayout) convertView
						.findViewById(R.id.progressBarlinearLayout);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}

			// Positions 1, 3, 5 and so on, plus the last item, get the divider background. For
			// example, with 5 items, positions 1, 3 and 4 get it. Every other cell restores the
			// saved background, because a recycled view would otherwise keep the previous cell's
			// one.
			if ((position + 1) % 2 == 0 || position == childAppInfoList.size()-1) {
				// 设置grid图标分割条为最后一行
				viewHodler.function_quick_entry_relativelayout
						.setBackgroundResource(R.drawable.gridview_item_layer_list_right_bottom);
			} else {
				viewHodler.function_quick_entry_relativelayout
						.setBackgroundDrawable(viewHodler.defaultBackground);
			}
			if (hasCheckBox) {
				((RelativeLayout) convertView
						.findViewById(R.id.function_quick_entry_relativelayout))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Unchecking lowers the shared counter, then writes false into the
								// matching entry of the full list.
								if (viewHodler.checkBox.isChecked()) {
									FunctionQuickEntryActivity.mostChildApp--;
									viewHodler.checkBox.setChecked(false);
									ChildAppInfo mchildAppInfo = childAppInfoList.get(position);
									int mPosition = position;
									if(!mchildAppInfo.getSUB_TYPE().equals("01")){
										// Example: with 10 items in the full list and 4 shown,
										// position 1 maps to index 1 + (10 - 4) = 7.
										mPosition = mPosition + (AllchildAppInfoList.size() - childAppInfoList.size());
									}
									AllchildAppInfoList.get(mPosition)
											.setSELECTAfter(viewHodler.checkBox.isChecked());
								} else {
									
									// The counter is checked before it is raised: at 7 already
									// selected, 7 + 1 > 7 shows the toast and returns with nothing
									// changed.
									if(FunctionQuickEntryActivity.mostChildApp+1>7){
										Toast.makeText(mContext, "最多只能选择7个子应用", Toast.LENGTH_SHORT).show();
										viewHodler.checkBox.setChecked(false);
										return;
									}
									
									FunctionQuickEntryActivity.mostChildApp++;
									viewHodler.checkBox.setChecked(true);
									ChildAppInfo mchildAppInfo = childAppInfoList.get(position);
									int mPosition = position;
									if(!mchildAppInfo.getSUB_TYPE().equals("01")){
										mPosition = mPosition + (AllchildAppInfoList.size() - childAppInfoList.size());
									}
									AllchildAppInfoList.get(mPosition)
											.setSELECTAfter(viewHodler.checkBox.isChecked());
								}

								Log.e("==mostChildApp",
										FunctionQuickEntryActivity.mostChildApp
												+ "");
							}
						});

			} else {
				// Draws the badge without acting on it; a tap reruns the same logic through
				// setItemOnclick with isClick set to true.
				setUpdateOrDownload(childAppInfoList.get(position), false,
						viewHodler.updateOrdownload);
				((RelativeLayout) convertView
						.findViewById(R.id.function_quick_entry_relativelayout))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setItemOnclick(position,
										viewHodler.updateOrdownload);
							}
						});
				// Uninstall on long press is only offered when the package is installed and
				// OPEN_TYPE is "1". Otherwise the listener is cleared, so a recycled cell cannot
				// keep one set for an earlier item.
				if (MyManagerActivity.checkApkExist(mContext, childAppInfoList.get(position).getPACKAGE_NAME())
						&& childAppInfoList.get(position).getOPEN_TYPE()
								.equals("1")) {
					((RelativeLayout) convertView
							.findViewById(R.id.function_quick_entry_relativelayout))
							.setOnLongClickListener(new View.OnLongClickListener() {

								@Override
								public boolean onLongClick(View v) {

									CommonDialog.Builder builder = new CommonDialog.Builder(
											mContext);
									builder.setTitle("警告");
									builder.setMessage("确定要卸载 "
											+ childAppInfoList.get(position)
													.getAPP_NAME() + " ?");
									builder.setPositiveButton(
											Res.UIString.STR_OK,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// Switches the badge to the same drawable used for
													// apps that are not installed, before the uninstall
													// request is sent.
													setImageView(
															viewHodler.updateOrdownload,
															R.drawable.refresh02);
													LibraryUtil.newInstance(
															mContext)
															.uninstallApk(
																	mContext,
																	childAppInfoList
																			.get(position)
																			.getPACKAGE_NAME());
												}
											});
									builder.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									builder.create().show();

									return true;
								}
							});
				} else {
					((RelativeLayout) convertView
							.findViewById(R.id.function_quick_entry_relativelayout))
							.setOnLongClickListener(null);
				}
			}

			// The checkbox is pinned to the right edge, with 4dp top and 5dp right margins, on
			// every bind; -1 is the value RelativeLayout uses for true.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			params.setMargins(0,
					MyManagerActivity.dip2px(mContext, 4.0f),
					MyManagerActivity.dip2px(mContext, 5.0f), 0);
			viewHodler.checkBox.setLayoutParams(params);
			// Selection is restored from the item on every bind, so a recycled view never shows
			// the previous item's state.
			viewHodler.checkBox.setChecked(childAppInfoList.get(position)
					.getSELECTAfter());
			if (hasCheckBox) {
				viewHodler.checkBox.setVisibility(View.VISIBLE);
			} else {
				viewHodler.checkBox.setVisibility(View.GONE);
			}
			Glide.with(mContext).load(childAppInfoList.get(position).getICON_IMG()).into(viewHodler.imageView);
			viewHodler.textView.setText(childAppInfoList.get(position).getAPP_NAME());

			// When the recorded first-cell view is bound again at position 0, showProgressBar is
			// skipped, so no second Handler is attached to the same download.
			if(position==0&&numberHandler>1&&convertView==tempView){
				// 返回缓存的第一项视图
				return tempView;
			}else if(position==0&&numberHandler==1){
				// On the first bind of position 0 the progress Handler is set up and the view is
				// recorded for the check above.
				showProgressBar(position, viewHodler);
				tempView = convertView;
			}else{
				showProgressBar(position, viewHodler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while binding is rethrown unchecked, so it stops the list instead of
			// leaving a half-filled cell.
			throw new RuntimeException(e);
		}
		return convertView;
	}

	public class ViewHodler {
		public RelativeLayout function_quick_entry_relativelayout;
		public ImageView imageView;
		public TextView textView;
		public CheckBox checkBox;
		public ImageView updateOrdownload;
		public TextView downProgressTextView;
		public ProgressBar progressBar;
		public LinearLayout progressBarlinearLayout;
		public Drawable defaultBackground;
	}

	/**
	 * 显示进度条
	 * 
	 * @param position
	 * @param viewHodler
	 */
	private void showProgressBar(final int position,
			final ViewHodler viewHodler) {
		try {
			// Every downlist entry is checked. Each entry whose MODULE_ID matches this item and
			// whose downstatus is 2 or 3 gets its own Handler. A missing key makes an unboxing
			// cast throw, which ends up in the outer catch.
			for (int i = 0; i < DataSource.downlist.size(); i++) {
				HashMap<String, Object> hashMap = DataSource.downlist.get(i);
				if (childAppInfoList.get(position).getMODULE_ID() == (int) hashMap
						.get("MODULE_ID") && ((int) hashMap.get("downstatus") == 2
						|| (int) hashMap.get("downstatus") == 3)) {
					// The no-argument Handler binds to the current thread's Looper, which is the
					// UI thread when called from getView, so handleMessage may touch the cell's
					// views.
					Handler mHandler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							try {
								if (msg.what == 1) {
									viewHodler.progressBarlinearLayout
											.setVisibility(View.VISIBLE);
									// The percentage uses integer long division: done 512 of SIZE
									// 2048 gives 25. Each message also sets downstatus back to 2.
									Long done = msg.getData().getLong("done");
									Long totalSize = getDownSize(childAppInfoList
											.get(position).getMODULE_ID());
									viewHodler.downProgressTextView
											.setText(done * 100 / totalSize
													+ "%");
									viewHodler.progressBar.setProgress((int) (done * 100 / totalSize));
									setDownStatus(childAppInfoList.get(
											position).getMODULE_ID(), 2);
									// Long.equals compares values, so completion fires when done
									// reaches exactly the recorded SIZE. It then broadcasts
									// HOMEPAGE_DOWNLOAD_FINISH, marks status 3, hides the bar and
									// starts the install.
									if (done.equals(totalSize)) {
										Intent intent = new Intent();
										intent.setAction("HOMEPAGE_DOWNLOAD_FINISH");
										mContext.sendBroadcast(intent);
										setDownStatus(childAppInfoList.get(
												position).getMODULE_ID(), 3);
										Toast.makeText(
												mContext,
												childAppInfoList.get(position)
														.getAPP_NAME()
														+ " 下载完成",
												Toast.LENGTH_SHORT).show();

										viewHodler.progressBarlinearLayout
												.setVisibility(View.GONE);
										String filename = childAppInfoList.get(
												position).getDOWNLOAD_PATH();
										// Only the last path segment of DOWNLOAD_PATH is kept:
										// "a/b/x.apk" becomes "x.apk", installed from the root of
										// external storage.
										filename = filename.substring(filename
												.lastIndexOf("/") + 1);
										String path = Environment
												.getExternalStorageDirectory()
												+ "/" + filename;
										LibraryUtil.newInstance(mContext)
												.installApk(mContext, path);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					// The Handler is attached to the download thread stored under "downloadThread"
					// for this module. If that lookup returns null, the call throws and the outer
					// catch logs it.
					getDownloadThread(
							childAppInfoList.get(position).getMODULE_ID())
							.setHandler(mHandler);
					handlerList.add(mHandler);
					InfoDao infoDao = new InfoDao(mContext);

					// The bar is seeded at once from the stored progress for this download path.
					// With no stored row the bar is hidden until the thread reports.
					Info info = infoDao.query(childAppInfoList.get(position)
							.getDOWNLOAD_PATH(), 0);
					if (info != null) {
						Message msg = new Message();
						msg.what = 1;
						msg.getData().putLong("done", info.getDone());
						mHandler.sendMessage(msg);
					} else {
						viewHodler.progressBarlinearLayout
								.setVisibility(View.GONE);
					}

				}
			}
		} catch (Exception e) {
			com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "showProgressBar", e);
			e.printStackTrace();
		}
	}

	/**
	 * 设置更新/下载状态
	 * 
	 * @param childAppInfo
	 *            应用
	 * @param isClick
	 *            是否是点击事件
	 * @param view
	 *            对应的view
	 */
	private void setUpdateOrDownload(ChildAppInfo childAppInfo,
			boolean isClick, final View view) {

		// OPEN_TYPE "2" and "3" items open a URL or a class in setItemOnclick, so they never show
		// a badge.
		if (childAppInfo.getOPEN_TYPE().equals("3")
				|| childAppInfo.getOPEN_TYPE().equals("2")) {
			view.setVisibility(View.GONE);
			return;
		}

		String packageName = childAppInfo.getPACKAGE_NAME();

		// For an installed package, any difference between the installed versionName and
		// VERSION_NUMBER, not only a newer one, shows refresh01 and routes a tap to the detail
		// screen with flag 1. An equal version hides the badge and a tap opens the app. If
		// getAppInfo returns null, nothing is changed.
		if (MyManagerActivity.checkApkExist(mContext, packageName)) {
			// 安装包已存在

			PackageInfo info = LibraryUtil
					.newInstance(mContext).getAppInfo(mContext, packageName);
			if (info != null) {
				if (!(info.versionName)
						.equals(childAppInfo.getVERSION_NUMBER())) {
					setImageView(view, R.drawable.refresh01);
					if (isClick) {
						// 跳转到子应用列表详情页面
						numberHandler = 0;
						Intent it = new Intent(mContext,
								AppDetailInfoActivity.class);
						it.putExtra("flag", 1);
						it.putExtra("CHILDAPPINFO",
								childAppInfo);
						((Activity) mContext)
								.startActivityForResult(it, 1);
					}
				} else {
					view.setVisibility(View.GONE);
					if (isClick) {
						// 打开应用
						openAppApk(childAppInfo);
					}
				}
			}
		} else {
			// For a package that is not installed, the badge shows refresh02 and a tap opens the
			// detail screen with flag 2, launched for result with request code 1 like the update
			// case.
			setImageView(view, R.drawable.refresh02);

			if (isClick) {
				// 跳转到子应用列表详情页面
				numberHandler = 0;
				Intent it = new Intent(mContext, AppDetailInfoActivity.class);
				it.putExtra("flag", 2);
				it.putExtra("CHILDAPPINFO", childAppInfo);
				((Activity) mContext).startActivityForResult(
						it, 1);
			}

		}

	}

	/**
	 * Sets the background rather than the image source, and forces the view visible because an
	 * earlier bind may have hidden it.
	 */
	private void setImageView(final View view, int resource) {
		view.setVisibility(View.VISIBLE);
		view.setBackgroundResource(resource);
	}

	/**
	 * item点击操作
	 * 
	 * @param position
	 */
	private void setItemOnclick(int position, final View updateOrDownload) {

		try {
			// Branches on OPEN_TYPE. "2" opens PAGE_URL in the web view, and only when it is
			// non-null. "3" loads the activity class by name, so an unknown name throws and is
			// caught below, leaving the tap with no effect. "1" goes through the install/update
			// logic.
			if (childAppInfoList.get(position).getOPEN_TYPE().equals("2")) {
				// 页面地址
				String pageUrl = childAppInfoList.get(position).getPAGE_URL();
				if (pageUrl != null) {
					Intent intent = new Intent(mContext,
							MyWebViewActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("WebUrl", pageUrl);
					mContext.startActivity(intent);
				}
			} else if (childAppInfoList.get(position).getOPEN_TYPE()
					.equals("3")) {
				// 按类名打开页面
				Intent intent = new Intent(mContext, Class
						.forName(childAppInfoList.get(position)
								.getCLASS_NAME()));

				// 判断跳转到GIS模块还是资管模块
				if (childAppInfoList
						.get(position)
						.getCLASS_NAME()
						.equalsIgnoreCase(
								"com.welvitor.android.gis.UI.ArcGIS.ArcGISMain.GISArcgisMainActivity")
						|| childAppInfoList
								.get(position)
								.getCLASS_NAME()
								.equalsIgnoreCase(
										"com.welvitor.android.gis.UI.ResToMap.ResToMapActivity")) {
					// Only the two listed class names receive the user id, session, user name,
					// region list, ticket and the two server URLs; every class-name launch gets
					// fromType 1.
					intent.putExtra("staffId", DataSource.getInstance()
							.getSuserId());
					intent.putExtra("sessionId", DataSource.getInstance()
							.getSessionId());
					intent.putExtra("userName", DataSource.getInstance()
							.getSuerName());
					// 获取地市区县数据
					intent.putExtra("resAreaList",
							MobliePlatform_GlobalVariable.regionList);
					intent.putExtra("ticket", DataSource.getTicket());
					intent.putExtra("resurl",
							DataSource.getInstance().getResUrl());
					intent.putExtra("gisurl",
							DataSource.getInstance().getGISUrl());
				}
				intent.putExtra("fromType", 1);
				mContext.startActivity(intent);

			} else if (childAppInfoList.get(position).getOPEN_TYPE()
					.equals("1")) {
				// 设置更新/下载状态
				setUpdateOrDownload(childAppInfoList.get(position), true,
						updateOrDownload);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 取文件大小
	 * 
	 * @param mODULE_ID
	 * @return
	 */
	private long getDownSize(int mODULE_ID) {
		// The first entry with a matching MODULE_ID wins; 0 is returned when there is none.
		long downSize = 0;
		for (int k = 0; k < DataSource.downlist.size(); k++) {
			int moduleId = (int) DataSource.downlist.get(k).get("MODULE_ID");
			if (moduleId == mODULE_ID) {
				downSize = (long) DataSource.downlist.get(k).get("SIZE");
				break;
			}
		}
		return downSize;
	}

	/**
	 * 设置下载状态，2表示正在下载，3表示已下载完成
	 * 
	 * @param mODULE_ID
	 * @param downloadStatus
	 */
	private void setDownStatus(int mODULE_ID, int downloadStatus) {
		// Unlike the lookups, this updates every matching entry, not just the first. When none
		// match, it appends a map holding only MODULE_ID and downstatus, with no SIZE or download
		// thread.
		boolean flag = false;
		for (int k = 0; k < DataSource.downlist.size(); k++) {
			int moduleId = (int) DataSource.downlist.get(k).get("MODULE_ID");
			if (moduleId == mODULE_ID) {
				DataSource.downlist.get(k).put("downstatus", downloadStatus);
				flag = true;
			}
		}
		if (!flag) {
			HashMap<String, Object> downmap = new HashMap<String, Object>();
			downmap.put("MODULE_ID", mODULE_ID);
			downmap.put("downstatus", downloadStatus);
			DataSource.downlist.add(downmap);
		}
	}

	/**
	 * Returns null when no entry matches or the matching entry has no "downloadThread" value.
	 */
	private Downloader.DownloadThread getDownloadThread(int mODULE_ID) {
		Downloader.DownloadThread downloadThread = null;
		for (int k = 0; k < DataSource.downlist.size(); k++) {
			int moduleId = (int) DataSource.downlist.get(k).get("MODULE_ID");
			if (moduleId == mODULE_ID) {
				downloadThread = (Downloader.DownloadThread) DataSource.downlist
						.get(k).get("downloadThread");
				break;
			}
		}
		return downloadThread;
	}

	/**
	 * 带上子应用账号和服务器参数打开已安装的应用
	 * 
	 * @param childAppInfo
	 */
	private void openAppApk(ChildAppInfo childAppInfo) {
		ChildAppStaffDao dao = new ChildAppStaffDao(
				mContext);
		// Credentials are looked up by the current user id and this module id. Only the first row
		// is used, read through the lower-case keys "childuser" and "childpassword".
		String sql = "select s.ChildUser,s.ChildPassWord from t_ChildAppStaff s where s.StaffId=? and s.ModuleId=? ";
		List<Map<String, String>> list = dao.query2MapList(sql, new String[] {
				DataSource.getInstance().getSuserId(),
				childAppInfo.getMODULE_ID() + "" });

		Bundle bundle = new Bundle();
		if (list.size() > 0) {
			Log.e("应用跳转传递的数据--》", list.get(0).get("childuser"));
			bundle.putString("Account", list.get(0).get("childuser"));
			bundle.putString("PassWord",
					list.get(0).get("childpassword"));
		}
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				mContext.getString(R.string.sharedPreference_config),
				Context.MODE_PRIVATE);
		bundle.putString("ip", mPreferences.getString(
				mContext.getString(R.string.sharedPreference_ip), "0.0.0.0"));
		bundle.putString("port", mPreferences.getString(
				mContext.getString(R.string.sharedPreference_port), "8080"));
		bundle.putString("sessionid", DataSource.getInstance().getSessionId());
		bundle.putString("userid", DataSource.getInstance().getSuserId());

		// The bundle goes to the target app, which is launched by its package and class names.
		LibraryUtil.newInstance(mContext).openOtherApk(mContext, bundle,
				childAppInfo.getPACKAGE_NAME(), childAppInfo.getCLASS_NAME());
	}

}
