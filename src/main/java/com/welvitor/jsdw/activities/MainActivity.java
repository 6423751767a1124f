package com.welvitor.jsdw.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.fragments.MainFragment;
import com.welvitor.jsdw.fragments.MyFragment;
import com.welvitor.jsdw.fragments.PrefectureFragment;
import com.welvitor.jsdw.fragments.ToolsFragment;
import com.welvitor.jsdw.interfaces.LoginInf;
import com.welvitor.jsdw.interfaces.NoticeInf;
import com.welvitor.jsdw.service.GrayService;
import com.welvitor.jsdw.service.JobHandleService;
import com.welvitor.jsdw.service.WebSocketService;
import com.welvitor.jsdw.view.Dialog.NoticeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public  class MainActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout homeLayout, toolsLayout, areaLayout, myLayout;
	public MainFragment mainFragment;
	public ToolsFragment toolsFragment;
	public PrefectureFragment prefectureFragment;
	public MyFragment myFragment;
	private ImageView img1, img2, img3, img4;
	private TextView tv1, tv2, tv3, tv4;
	private NoticeDialog dialog;
	private JsonArray jsonArray;
	private NoticeInf noticeInf;
	private LoginInf loginInf;
	/**
	 * Set by the notice dialog buttons: 1 means show the next record, 0 means stop.
	 */
	private int type = 1;
	private int count = 0;
	private int time = 3;
	private BroadcastReceiver userInfoReceiver;
	private BroadcastReceiver plateReceiver;
	private final Timer timer = new Timer();
	long lastClickTime;
	long clickTimes;//快速连续点击的次数

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		registerUserInfoReceiver();//设备采集注册监听
		registerPlateReceiver();//车牌识别注册监听
		initView();
		homeLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			openTwoService();
		} else {
			openTwoService();
		}

	}


	private void initView() {
		homeLayout = findViewById(R.id.home_layout);
		toolsLayout = findViewById(R.id.tools_layout);
		areaLayout = findViewById(R.id.area_layout);
		myLayout = findViewById(R.id.my_layout);
		img1 = findViewById(R.id.img1);
		img2 = findViewById(R.id.img2);
		img3 = findViewById(R.id.img3);
		img4 = findViewById(R.id.img4);
		tv1 = findViewById(R.id.home_tv1);
		tv2 = findViewById(R.id.home_tv2);
		tv3 = findViewById(R.id.home_tv3);
		tv4 = findViewById(R.id.home_tv4);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		mainFragment = new MainFragment();
		// mainFragment is always set here, so the home tab later takes the show branch and
		// onRestart can call it directly.
		transaction.replace(R.id.frame_layout, mainFragment);
		transaction.commit();

		// This first instance exists so dialog.isShowing() in parseNotice can be called before any
		// notice has arrived.
		dialog = new NoticeDialog(getSuperContext());
		noticeInf = new NoticeInf(this);
		noticeInf.queryNoticeDialog();
		loginInf = new LoginInf(this);
	}

	private void openTwoService() {
		Intent intent = new Intent(this, GrayService.class);
		startService(intent);
		startService(new Intent(this, WebSocketService.class));
	}

	private void openJobService() {
		Intent intent = new Intent();
		intent.setClass(this, JobHandleService.class);
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// Both receivers are registered in onCreate and must be unregistered here to end their
		// link to this activity.
		if (null != userInfoReceiver) {
			unregisterReceiver(userInfoReceiver);
		}
		if (null != plateReceiver) {
			unregisterReceiver(plateReceiver);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 and 1002 match MenuActivity.REQUESTCODE and RESULTCODE. A 1002 result arrives only
		// after MenuOrderActivity has saved the menu order and MenuActivity has passed the code
		// back, so the home menu is reloaded.
		if (requestCode == MainFragment.REQUESTCODE && resultCode == MenuActivity.RESULTCODE) {//菜单页面选中页面某个菜单
			mainFragment.updateMenu();
		} else if (requestCode == MainFragment.REQUESTCODE_SCAN && resultCode == Activity.RESULT_OK) {
			Toast.makeText(MainActivity.this, "resultCode:" + data.getStringExtra("codedContent"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mainFragment.refreshData();
	}

	/**
	 * 统计首页的快速连续点击次数
	 */
	private void checkShowDebugActivity() {
		long current = System.currentTimeMillis();
		// Counts taps that come less than 1000 ms apart. The first tap ever counts because
		// lastClickTime is 0. For taps at 0, 400, 800 and 1200 ms, clickTimes goes 1, 2, 3, 4, and
		// on passing 3 it resets to 0. A gap of 1000 ms or more sets it to 0, so the tap that
		// breaks a run is not counted.
		if (lastClickTime == 0 || current - lastClickTime < 1000) {
			//第一次点击或快速点击时计数
			clickTimes++;
			if (clickTimes > 3) {
				clickTimes = 0;
				lastClickTime = 0;

			}

		} else {
			clickTimes = 0;
			lastClickTime = 0;

		}
		// This runs on every path, so the zeroing of lastClickTime above never lasts. The next tap
		// is always timed against this one.
		lastClickTime = current;//记录最后一次点击时间
	}


	@Override
	public void onClick(View view) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		switch (view.getId()) {
			case R.id.home_layout:
				checkShowDebugActivity();
				setColors();
				img1.setImageDrawable(getResources().getDrawable(R.mipmap.home_selected));
				tv1.setTextColor(getResources().getColor(R.color.color_1e96f7));
				// All existing fragments are hidden before one is added or shown, so only one
				// tab's fragment is visible. Each fragment is created on its first tap and kept
				// afterwards.
				hideFragment(transaction);
				if (mainFragment == null) {
					mainFragment = new MainFragment();
					transaction.add(R.id.frame_layout, mainFragment);
				} else {
					transaction.show(mainFragment);
				}
				break;
			case R.id.tools_layout:
				setColors();
				img2.setImageDrawable(getResources().getDrawable(R.mipmap.tools_selected));
				tv2.setTextColor(getResources().getColor(R.color.color_1e96f7));
				hideFragment(transaction);
				if (toolsFragment == null) {
					toolsFragment = new ToolsFragment();
					transaction.add(R.id.frame_layout, toolsFragment);
				} else {
					transaction.show(toolsFragment);
				}
				break;
			case R.id.area_layout:
				setColors();
				img3.setImageDrawable(getResources().getDrawable(R.mipmap.spacial_selected));
				tv3.setTextColor(getResources().getColor(R.color.color_1e96f7));
				hideFragment(transaction);
				if (prefectureFragment == null) {
					prefectureFragment = new PrefectureFragment();
					transaction.add(R.id.frame_layout, prefectureFragment);
				} else {
					transaction.show(prefectureFragment);
				}
				break;
			case R.id.my_layout:
				setColors();
				img4.setImageDrawable(getResources().getDrawable(R.mipmap.mine_selected));
				tv4.setTextColor(getResources().getColor(R.color.color_1e96f7));
				hideFragment(transaction);
				if (myFragment == null) {
					myFragment = new MyFragment();
					transaction.add(R.id.frame_layout, myFragment);
				} else {
					transaction.show(myFragment);
				}
				break;
			default:
				break;
		}
		// Allows a tab switch to commit even after the state has been saved, without throwing. The
		// tab change may then be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (mainFragment != null) {
			transaction.hide(mainFragment);
		}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
		if (toolsFragment != null) {
			transaction.hide(toolsFragment);
		}
		if (prefectureFragment != null) {
			transaction.hide(prefectureFragment);
		}
	}

	private void setColors() {
		img1.setImageDrawable(getResources().getDrawable(R.mipmap.home));
		img2.setImageDrawable(getResources().getDrawable(R.mipmap.tools));
		img3.setImageDrawable(getResources().getDrawable(R.mipmap.spacial_area));
		img4.setImageDrawable(getResources().getDrawable(R.mipmap.mine));
		tv1.setTextColor(getResources().getColor(R.color.color_999999));
		tv2.setTextColor(getResources().getColor(R.color.color_999999));
		tv3.setTextColor(getResources().getColor(R.color.color_999999));
		tv4.setTextColor(getResources().getColor(R.color.color_999999));
	}

	/**
	 * Notices are shown only if the list is non-empty and no notice dialog is already open. A
	 * second call while one is showing does nothing. Each element of "resultList" must have string
	 * fields "content" and "id".
	 */
	public void parseNotice(JsonObject jsonObject) {
		JsonArray resultList = jsonObject.get("resultList").getAsJsonArray();
		if (resultList.size() > 0 && !dialog.isShowing()) {
			// count indexes jsonArray and starts again at the first record for each new dialog.
			count = 0;
			jsonArray = resultList;
			dialog = new NoticeDialog(getSuperContext());
			dialog.setMessage(jsonArray.get(count).getAsJsonObject().get("content").getAsString());
			// Both buttons report the id of the record now shown. type records which button was
			// pressed (1 for next, 0 for cancel) for parseUpdateNotice to read.
			dialog.setConfirmBtn(getString(R.string.next_record), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					type = 1;
					String id = jsonArray.get(count).getAsJsonObject().get("id").getAsString();
					noticeInf.updateNoticeState(id);
				}
			});
			dialog.setCancelBtn(getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					type = 0;
					String id = jsonArray.get(count).getAsJsonObject().get("id").getAsString();
					noticeInf.updateNoticeState(id);
				}
			});
			dialog.show();
		}
	}


	public void parseUpdateNotice() {
		// Closes on cancel or after the last record; otherwise moves to the next one. With 3
		// records, count goes 0, 1, 2, and the confirm at count 2 (size - 1) dismisses.
		if (count == jsonArray.size() - 1 || type == 0) {
			dialog.dismiss();
		} else {
			count++;
			dialog.setMessage(jsonArray.get(count).getAsJsonObject().get("content").getAsString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key opens the dialog. Returning true consumes Back, so
		// the activity closes only through the dialog's confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog("是否退出？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showExitDialog(String info, View.OnClickListener listener) {

		List<DialogInfo> listDialog = new ArrayList<>();
		DialogInfo dialogInfo = new DialogInfo();
		dialogInfo.setType("text");
		dialogInfo.setDefaultValue(info);
		listDialog.add(dialogInfo);
		MultiDialog dialog = new MultiDialog(this);
		dialog.initDialog(listDialog);
		dialog.setTitle("提示");
		dialog.setConfirmBtn("确定", listener).show();
	}

	private void registerUserInfoReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LivenessStart.CARD_COLLECT_ACTION);
		userInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra or an unlisted code shows no toast.
				String errorCode = intent.getStringExtra(LivenessStart.LIVENESS_RESULT_CODE);
				if ("0".equals(errorCode)) {
					showToast("成功");
				} else if ("25".equals(errorCode)) {
					showToast("网络超时");
				} else if ("80".equals(errorCode)) {
					showToast("服务器错误");
				}
			}
		};
		registerReceiver(userInfoReceiver, intentFilter);
	}

	private void registerPlateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LivenessStart.PLATENUMBER_ACTION);
		plateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String errorCode = intent.getStringExtra(LivenessStart.LIVENESS_RESULT_CODE);
				if ("0".equals(errorCode)) {
					showToast("成功");
				} else if ("-1".equals(errorCode)) {
					showToast("取消");
				} else if ("1".equals(errorCode)) {
					showToast("车辆未入库");
				} else if ("2".equals(errorCode)) {
					showToast("车辆与代维公司不匹配");
				} else if ("25".equals(errorCode)) {
					showToast("网络超时");
				} else if ("80".equals(errorCode)) {
					showToast("服务器错误");
				}
			}
		};
		registerReceiver(plateReceiver, intentFilter);
	}
}
