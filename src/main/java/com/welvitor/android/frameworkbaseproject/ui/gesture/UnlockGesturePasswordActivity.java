/*
 * Gesture unlock screen. onCreate reads the stored pattern hash; with none it returns RESULT_OK at
 * once. Each drawn pattern is hashed and compared: a match returns RESULT_OK, and each miss is
 * counted until MAX_TRIES, after which, or on a tap of the forget button, the recovery activity
 * opens by class name. When the user comes back, onRestart reads the hash again and, if it
 * changed, finishes with RESULT_OK. Back sends the task to the background instead of closing the
 * screen.
 */
package com.welvitor.android.frameworkbaseproject.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvitor.android.frameworkbaseproject.R;
import com.welvitor.android.frameworkbaseproject.util.Util;

import java.util.List;

/**
 * 手势解锁：图案与保存的一致时返回 RESULT_OK；连续错 5 次或点“忘记手势密码”进入找回界面（用账号密码验证后重新设置），
 * 设置了新的手势密码回到这里时才返回 RESULT_OK，从找回界面返回仍停在解锁界面。返回键退出应用，不能跳过解锁。
 */
public class UnlockGesturePasswordActivity extends Activity implements GesturePatternView.OnPatternListener {

	private static final int MAX_TRIES = 5;
	/** 找回手势密码的界面（平台模块） */
	private static final String GET_BACK_ACTIVITY = "com.welvitor.android.platform_manager.ui.GetBackGesturePswActivity";

	private TextView tipView;
	private GesturePatternView patternView;
	private String savedGesture;
	private int failedTimes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences(CreateGesturePasswordActivity.PREFS_NAME, Context.MODE_PRIVATE);
		savedGesture = prefs.getString(CreateGesturePasswordActivity.KEY_GESTURE, null);
		if (TextUtils.isEmpty(savedGesture)) {
			// 还没有设置过手势密码
			setResult(RESULT_OK);
			finish();
			return;
		}
		setContentView(R.layout.gesture_unlock);
		((TextView) findViewById(R.id.txtTitle)).setText("手势解锁");
		tipView = (TextView) findViewById(R.id.gesture_tip);
		tipView.setText("请绘制解锁图案");
		patternView = (GesturePatternView) findViewById(R.id.gesture_pattern);
		patternView.setOnPatternListener(this);
		findViewById(R.id.gesture_forget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBack();
			}
		});
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// Uses the same digit string and hash as the setup screen, so a correct pattern matches
		// the stored value.
		if (savedGesture.equals(Util.stringToMD5(CreateGesturePasswordActivity.patternToString(pattern)))) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		failedTimes++;
		patternView.clearPattern(true);
		// failedTimes is never reset here, so after the fifth miss every further miss opens
		// recovery again.
		if (failedTimes >= MAX_TRIES) {
			getBack();
		} else {
			// e.g. after 2 misses the tip says 3 tries remain.
			tipView.setText("密码错误，还可以再输入" + (MAX_TRIES - failedTimes) + "次");
		}
	}

	private void getBack() {
		Intent intent = new Intent();
		intent.setClassName(this, GET_BACK_ACTIVITY);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 找回界面验证账号密码后重新设置了手势密码
		String gesture = getSharedPreferences(CreateGesturePasswordActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(CreateGesturePasswordActivity.KEY_GESTURE, null);
		// Any change counts as a new gesture, including the stored value being removed.
		if (!savedGesture.equals(gesture)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Moves the task to the background instead of finishing, so the lock screen is still there
		// when the app comes back.
		moveTaskToBack(true);
	}
}
