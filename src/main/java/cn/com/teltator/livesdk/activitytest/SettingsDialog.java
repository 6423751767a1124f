/*
 * Settings dialog over LivenessPrepareActivity for the action order, verification level,
 * per-action timeout, retry count and jump count. onCreate creates a PreferenceStore, wires the
 * buttons and the two touch layouts, then fills each picker from the static cache set by
 * cacheParams or from defaults. Committing converts the shown texts to numbers, stores the order,
 * level and timeout, and passes all five values to activity.setActions. The default button only
 * resets the texts. Static fields outlive any one dialog, so the last committed texts reappear
 * when it is reopened.
 */
package cn.com.teltator.livesdk.activitytest;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.entry.AppEntry;
import cn.com.teltator.livesdk.liveness.LogUtil2;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.prefs.PreferenceStore;
import cn.com.teltator.livesdk.spiner.MultOrderSpinner;
import cn.com.teltator.livesdk.spiner.SpinnerController;

import java.util.ArrayList;
import java.util.List;

public class SettingsDialog extends Dialog {

	// 动作下拉选择框
	private MultOrderSpinner spinner;

	// 缓存的动作顺序
	private static List<Integer> orderParams;

	// 验证级别下拉框中的值
	private TextView verifyLevelView;
	// 验证级别
	private static int degree;

	// 动作超时下拉选择框
	private TextView timeOutView;
	// 动作超时参数数组
	private String[] timeOutArray = null;
	// 动作超时文本
	private static String timeOut;
	// 动作超时值
	private int timeOuts;

	// 重试参数单独放到此区域
	private TextView retryView;
	// 重试参数值
	private static String retry;
	// 重试参数数组
	private String[] retryArray = null;

	// 跳动作顺序参数单独放到此区域
	private TextView jumpView;
	// 跳动作顺序参数值
	private static String jump;
	// 跳动作顺序参数数组
	private String[] jumpArray = null;

	// commitButton
	private Button commitButton;
	// 恢复默认参数
	private Button defaultButton;

	// left part
	private LinearLayout leftLayout, bottomLayout;

	private LivenessPrepareActivity activity;

	private AppEntry entry = AppEntry.getInstance();

	private PreferenceStore paramStore = null;

	/**
	 * 
	 * @param context
	 * @param style
	 */
	public SettingsDialog(Activity context, int style) {
		super(context, style);
		// The cast means only a LivenessPrepareActivity can open this dialog; it supplies the
		// strings, the resources and setActions.
		this.activity = (LivenessPrepareActivity) context;
	}

	/**
	 * 
	 * @param textView
	 * @return
	 */
	private String readText(TextView textView) {
		String content = textView.getText().toString().trim();
		return content;
	}

	/**
	 * 缓存动作顺序、验证级别和超时
	 */
	public static void cacheParams(List<Integer> orderParamss, int degrees, int timeOuts) {
		orderParams = orderParamss;
		degree = degrees;
		// The timeout is cached as text with an s suffix, so 20 becomes "20s", the form the
		// timeout picker shows and the commit handler strips.
		timeOut = timeOuts + "s";
	}

	/**
	 * 
	 * @return
	 */
	private int getDegree() {
		// Maps the shown level label to a number: fluency gives 2, standard 3 and strict 4. Any
		// other text gives 0, which the commit handler does not save.
		int actionDegree = 0;
		String levelText = readText(verifyLevelView);
		if (levelText != "") {
			LogUtil2.debug("HistoryMasterActivity", "验证级别非空");
			if (levelText.equals(activity.getString(R.string.fluency_param))) {
				actionDegree = 2;
			} else if (levelText.equals(activity.getString(R.string.standard_param))) {
				actionDegree = 3;
			} else if (levelText.equals(activity.getString(R.string.strict_param))) {
				actionDegree = 4;
			}

		}
		return actionDegree;
	}

	private String getTimeOutText() {
		String levelTimeOut = readText(timeOutView);
		return levelTimeOut;
	}

	private String getRetryText() {
		String retryText = readText(retryView);
		return retryText;
	}

	private String getJumpText() {
		String jumpText = readText(jumpView);
		return jumpText;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewId = view.getId();

			if (R.id.btn_commit_params == viewId) {
				// Each selected option label is matched against the order strings and turned into
				// its action code in list order. Labels that match none are skipped.
				List<Integer> lists = new ArrayList<Integer>();
				List<String> optionParams = MultOrderSpinner.getSpinnerOptionParams();
				if (optionParams != null && optionParams.size() > 0) {
					for (String oParam : optionParams) {
						if (oParam.equals(activity.getString(R.string.order_mouth))) {
							lists.add(115);

						} else if (oParam.equals(activity.getString(R.string.order_blink))) {
							lists.add(116);
						} else if (oParam.equals(activity.getString(R.string.order_sliped_left))) {
							lists.add(113);
						} else if (oParam.equals(activity.getString(R.string.order_sliped_right))) {
							lists.add(114);
						} else if (oParam.equals(activity.getString(R.string.order_sliped_up))) {
							lists.add(112);
						}
					}
					// If no label matched, nothing is stored, but the empty list is still passed
					// to setActions.
					if (lists != null && lists.size() > 0) {
						paramStore.putIntList("orderParams", lists);
					}
				} else {
					// With no selection, the order from OrderHelper.randomOrderAll is used for
					// this commit and any stored order is removed.
					lists = OrderHelper.randomOrderAll();
					paramStore.remove2("orderParams");
				}
				degree = getDegree();
				if (degree > 0) {
					paramStore.putInt2("degree", degree);
				}
				// 超时参数
				timeOut = getTimeOutText();
				if (!TextUtils.isEmpty(timeOut)) {
					// The trailing unit character is dropped before parsing, so "20s" gives 20. An
					// empty text keeps timeOuts at its previous value, which is 0 for a new
					// dialog.
					timeOuts = Integer.valueOf(timeOut.substring(0, timeOut.length() - 1));
					paramStore.putInt2("timeOut", timeOuts);
				}
				// 重试参数
				retry = getRetryText();
				// parseInt throws NumberFormatException if the retry or jump text is empty or not
				// a number.
				int retryTime = Integer.parseInt(retry);
				// 跳动作顺序参数
				jump = getJumpText();
				int jumpSteps = Integer.parseInt(jump);
				activity.setActions(lists, degree, timeOuts, retryTime, jumpSteps);
				dismiss();
			} else if (R.id.btn_default_params == viewId) {
				// The defaults are shown but not saved or sent to the activity until commit is
				// pressed. The flag is set on LivenessPrepareActivity right away.
				LivenessPrepareActivity.initialized = true;
				StringBuilder buffer = OrderHelper.buildOrderText(activity);
				spinner.setText(buffer);
				verifyLevelView.setText(activity.getString(R.string.standard_param));
				timeOutView.setText("20s");
				retryView.setText("3");
				jumpView.setText("1");
			}
		}
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Every touch is consumed. The dialog closes only when a finger lifts inside the left
			// or bottom layout, so those areas act as close regions.
			int viewId = view.getId();
			if (R.id.history_parent_left_layout == viewId) {
				event.getAction();
				if (event.getAction() == MotionEvent.ACTION_UP) {

				} else {
					return true;
				}

			} else if (R.id.history_parent_bottom_layout == viewId) {
				event.getAction();
				if (event.getAction() == MotionEvent.ACTION_UP) {

				} else {
					return true;
				}
			} else {
				return true;
			}

			dismiss();
			return true;
		}

	};

	/**
	 * 
	 */
	private void initButtons() {

		commitButton = (Button) findViewById(R.id.btn_commit_params);
		commitButton.setOnClickListener(clickListener);
		defaultButton = (Button) findViewById(R.id.btn_default_params);
		defaultButton.setOnClickListener(clickListener);

		// left
		leftLayout = (LinearLayout) findViewById(R.id.history_parent_left_layout);
		leftLayout.setOnTouchListener(touchListener);

		// bottom
		bottomLayout = (LinearLayout) findViewById(R.id.history_parent_bottom_layout);
		bottomLayout.setOnTouchListener(touchListener);
	}

	/**
	 * 
	 */
	private void initViews() {

		// 动作下拉框
		spinner = (MultOrderSpinner) findViewById(R.id.select_order_group_tv);
		// The spinner text starts from OrderHelper's order text built from the activity, and the
		// resource option array supplies the spinner's choices.
		StringBuilder builder = OrderHelper.buildOrderText(activity);
		spinner.setText(builder);
		String[] optionArray = activity.getResources().getStringArray(R.array.order_params_lists_arr);
		spinner.showOptions(this, optionArray, spinner);
		// 验证级别下拉框
		String[] verifyLevelArray = activity.getResources().getStringArray(R.array.verify_level_arr);
		verifyLevelView = (TextView) findViewById(R.id.select_verify_level_tv);
		// A cached degree of 2 shows fluency and 4 shows strict. 1, 3, 0 (nothing cached) or any
		// value outside the range shows standard.
		if (degree > 0 && degree < 5) {
			if (degree == 2) {
				verifyLevelView.setText(activity.getString(R.string.fluency_param));
			} else if (degree == 4) {
				verifyLevelView.setText(activity.getString(R.string.strict_param));
			} else {
				verifyLevelView.setText(activity.getString(R.string.standard_param));
			}
		} else {
			verifyLevelView.setText(activity.getString(R.string.standard_param));
		}

		// Each picker gets a SpinnerController built from its label view and its resource array.
		verifyLevelView.setOnClickListener(new SpinnerController(activity, verifyLevelView, verifyLevelArray));

		/*-------------  动作超时下拉参数*--------------*/
		timeOutArray = activity.getResources().getStringArray(R.array.action_time_params_lists_arr);
		timeOutView = (TextView) findViewById(R.id.select_order_timeout_tv);
		// The timeout, retry and jump texts come from the static cache when a value was kept,
		// otherwise 20s, 3 and 1, the same values the default button applies.
		if (timeOut != null) {
			timeOutView.setText(timeOut);
		} else {
			timeOutView.setText("20s");
		}
		;
		timeOutView.setOnClickListener(new SpinnerController(activity, timeOutView, timeOutArray));
		/**------- 动作重试单独模块参数 ---------*/
		retryArray = activity.getResources().getStringArray(R.array.action_retry_params_lists_arr);
		retryView = (TextView) findViewById(R.id.select_retry_times_tv);
		if (retry != null) {
			retryView.setText(retry);
		} else {
			retryView.setText("3");
		}
		retryView.setOnClickListener(new SpinnerController(activity, retryView, retryArray));
		/*------- 跳动作顺序单独模块参数*--------*/
		jumpArray = activity.getResources().getStringArray(R.array.action_jump_times_lists_arr);
		jumpView = (TextView) findViewById(R.id.select_jump_times_tv);
		if (jump != null) {
			jumpView.setText(jump);
		} else {
			jumpView.setText("1");
		}
		jumpView.setOnClickListener(new SpinnerController(activity, jumpView, jumpArray));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_liveness_params_select_new);
		// The store is created before the buttons are wired, so it exists before any click can
		// reach the commit handler that writes to it.
		paramStore = new PreferenceStore(activity);
		initButtons();
		initViews();
	}
}
