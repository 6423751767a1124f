/*
 * Shows a two-page intro pager, checks the liveness engine license, and opens
 * LivenessCaptureActivity from the start button on the second page. initData loads the action
 * order, degree and timeout from PreferenceStore into static fields. If no order is stored, it
 * uses OrderHelper.randomOrderAll, and degree and timeout default to 3 and 20. LivenessConfig and
 * the settings dialog read these statics. License work goes through a Handler: message 0 requests
 * a license and then verifies it, and message 100, sent by applyOrder, replaces the order settings
 * and reinitialises LivenessConfig. onStart builds the license file path and the login dialog that
 * both the Handler and checkLicense use.
 */
package cn.com.teltator.livesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.dialog.LicenseLoginDialog;
import cn.com.teltator.livesdk.dialog.LivenessParamsDialog;
import cn.com.teltator.livesdk.liveness.DateUtil;
import cn.com.teltator.livesdk.liveness.LivenessConfig;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.pager.ViewListPagerAdapter;
import cn.com.teltator.livesdk.prefs.PreferenceStore;

import com.brimero.baihe.LicenseError;
import com.brimero.baihe.LivenessEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivenessPrepareActivity extends BaseActivity2 {

	private PreferenceStore prefs = null;
	private List<View> pages;
	private ViewPager pager;
	private View page1;
	private View page2;
	private TextView limitTimeText;
	/**
	 * Static, so these values are shared by every instance and outlive the activity; applyOrder
	 * and initData both overwrite them.
	 */
	private static List<Integer> orderParams;
	private static int degree;
	private static int timeOut;
	private LivenessParamsDialog settingsDialog;
	private static Context appContext;
	private ImageView startButton;
	private Timer timer;
	private boolean licenseChecked = false;
	private LicenseLoginDialog licenseDialog;
	private String licensePath;

	/**
	 * Set to true when preferences hold no stored order and a random order is used instead.
	 */
	public static boolean firstLaunch = true;
	ImageView settingsIcon;

	/**
	 * Handles messages on the thread whose looper it was built with. Case 0 calls requestLicense
	 * there and uses its return code directly.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (TextUtils.isEmpty("YOUR_APP_KEY") || TextUtils.isEmpty("YOUR_APP_SECRET")) {
					showLicenseDialog();
				}
				int ret;
				// 返回-262时重新请求
				do {
					ret = LivenessEngine.requestLicense(appContext, licensePath, "YOUR_APP_KEY", "YOUR_APP_SECRET");
				} while (ret == -262);
				// On success the license is verified at once, which also fills in the expiry text.
				// Error -1281 closes the activity; any other error deletes the license file and
				// shows the login dialog.
				if (ret == 0) {
					System.out.println("Authen FaceEngine: request license ok");
					showToast("授权成功", true);
					checkLicense();
				} else {
					System.out.println("Authen FaceEngine: request license failed, ret:" + ret);
					System.out.println("Authen FaceEngine: request license failed, ret:"
							+ LicenseError.ErrnoStr(ret));
					if (ret == -1281) {
						showToast("授权失败,连接异常", true);
						finish();
					} else {
						LivenessEngine.removeLicense(appContext, licensePath);
						showLicenseDialog();
						showToast("未授权," + LivenessEngine.ErrnoStr(ret), true);
					}
				}
				break;
			case 100:
				// The cast is unchecked; the list comes from applyOrder.
				orderParams = (List<Integer>) msg.obj;
				degree = msg.arg1;
				timeOut = msg.arg2;
				LivenessConfig.initWithActions(appContext, orderParams, degree, timeOut);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The dialog is anchored top-right with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
	 * It receives the current static order settings right before it is shown.
	 */
	private void setupSettings() {
		pager = (ViewPager) findViewById(R.id.vp);
		settingsIcon = (ImageView) findViewById(R.id.setting_iv);
		settingsIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsDialog = new LivenessParamsDialog(LivenessPrepareActivity.this, R.style.MyDialog);
				settingsDialog.setCanceledOnTouchOutside(false);
				Window dialogWindow = settingsDialog.getWindow();
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
					dialogWindow.setLayout(-1, -2);
					dialogWindow.setAttributes(lp);
				LivenessParamsDialog.setParams(orderParams, degree, timeOut);
				settingsDialog.show();
			}
		});
	}

	/**
	 * Centres the dialog horizontally at 0.9 opacity; licenseDialog must already have been created
	 * in onStart.
	 */
	private void showLicenseDialog() {
		Window dialogWindow = licenseDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		lp.x = 0;
		lp.y = 0;
		lp.alpha = 0.9f;
		dialogWindow.setAttributes(lp);
		licenseDialog.show();
	}

	/**
	 * On a valid license it initialises LivenessConfig and shows the expiry date, formatted with
	 * the time_format string, on page 2. This relies on inflatePages having set limitTimeText. On
	 * an invalid license it deletes the file, shows the login dialog and reports the engine's last
	 * error.
	 */
	private void checkLicense() {
		if (LivenessEngine.verifyLicense(appContext, licensePath)) {
			LivenessConfig.initWithActions(host, orderParams, degree, timeOut);
			String limitTime = DateUtil.formatDate(LivenessEngine.getLimitTime(),
					appContext.getString(R.string.time_format));
			limitTimeText.setText(appContext.getString(R.string.app_to_limit_time_text) + "  " + limitTime);
		} else {
			LivenessEngine.removeLicense(appContext, licensePath);
			showLicenseDialog();
			showToast("未授权," + LivenessEngine.ErrnoStr(LivenessEngine.getLastError()), true);
		}
	}

	private void setupPager() {
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(pages);
		System.out.println("adapter" + adapter);
		pager.setAdapter(adapter);
	}

	private void inflatePages() {
		pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		page1 = inflater.inflate(R.layout.splash01_layout, null);
		page2 = inflater.inflate(R.layout.splash02_layout, null);
		pages.add(page1);
		pages.add(page2);
		limitTimeText = (TextView) page2.findViewById(R.id.app_limit_time);
	}

	/**
	 * The start button gets its click handler only when the last page is selected, and it is set
	 * again each time that page is selected. A click schedules the launch 500 ms later on the
	 * Timer's thread.
	 */
	private void setupPageListener() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				startButton = (ImageView) page2.findViewById(R.id.startApp);
				if (arg0 == pages.size() - 1) {
					startButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							timer.schedule(new TimerTask() {
								public void run() {
									Intent intent = new Intent(LivenessPrepareActivity.this,
											LivenessCaptureActivity.class);
									startActivity(intent);
									ActivityTransition.enterAnim(LivenessPrepareActivity.this);
								}
							}, 500);

						}
					});
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * The order of calls matters: pages are inflated before the adapter uses them, and the pager
	 * must be found in setupSettings before setupPager and setupPageListener use it.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_liveness_prepare);
		appContext = getApplicationContext();
		if (prefs == null) {
			firstLaunch = false;
			prefs = new PreferenceStore(appContext);
			orderParams = prefs.getIntList("orderParams");
			if (orderParams == null || orderParams.size() <= 0) {
				firstLaunch = true;
				orderParams = OrderHelper.randomOrderAll();
			}
			degree = prefs.getInt("degree", 3);
			timeOut = prefs.getInt("timeOut", 20);
		}
		inflatePages();
		setupSettings();
		setupPager();
		setupPageListener();
		timer = new Timer();
		startLicenseCheck();
	}

	/**
	 * Packs the settings into message 100 so that the Handler applies them on its own thread.
	 */
	public void applyOrder(List<Integer> orders, int degree, int timeOut) {
		Message msg = Message.obtain();
		msg.what = 100;
		msg.obj = orders;
		msg.arg1 = degree;
		msg.arg2 = timeOut;
		handler.sendMessage(msg);
	}

	public void startLicenseCheck() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer drops any launch that is still pending.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		String directory = StorageUtil.getCustomDir("license");
		// For example, a directory "d" gives "d/license.dat".
		licensePath = new StringBuilder(directory).append("/")
				.append("license").append(".dat").toString();
		if (licenseDialog == null) {
			licenseDialog = new LicenseLoginDialog(LivenessPrepareActivity.this, licensePath, R.style.MyDialog,
					prefs);
		}
		// Ensures checkLicense runs from onStart only once per instance, even when the activity is
		// restarted.
		if (!licenseChecked) {
			licenseChecked = true;
			checkLicense();
		}
	}

}
