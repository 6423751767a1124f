/*
 * Pattern-setup screen: GesturePatternView reports each finished pattern to onPatternDetected. The
 * first valid pattern is kept in firstPattern and the second must match it; on a match the hash of
 * its digit string and the enable flag go into shared preferences, StaticData.isGestureLogin is
 * set and the screen returns RESULT_OK. Patterns with fewer than four points are rejected, and a
 * mismatch sends the user back to the first drawing.
 */
package com.welvitor.android.frameworkbaseproject.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.R;
import com.welvitor.android.frameworkbaseproject.constant.StaticData;
import com.welvitor.android.frameworkbaseproject.util.Util;

import java.util.List;

/**
 * 设置手势密码：画两次相同的图案（至少连接 4 个点）后保存并开启手势登录。
 * 找回手势密码时（IS_GET_GESTURE_PASSWORD 为 true）也从这里重新设置。
 */
public class CreateGesturePasswordActivity extends Activity implements GesturePatternView.OnPatternListener {

	/** 手势密码与开关保存的位置（与设置界面的开关 ISCANUSE 同一文件） */
	public static final String PREFS_NAME = "platformData";
	public static final String KEY_GESTURE = "GESTURE_PASSWORD";
	public static final String KEY_ENABLED = "ISCANUSE";
	private static final int MIN_POINTS = 4;

	private TextView tipView;
	private GesturePatternView patternView;
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_create);
		((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getBooleanExtra(StaticData.IS_GET_GESTURE_PASSWORD, false)
				? "重新设置手势密码" : "设置手势密码");
		View navBack = findViewById(R.id.navBack);
		navBack.setVisibility(View.VISIBLE);
		navBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tipView = (TextView) findViewById(R.id.gesture_tip);
		patternView = (GesturePatternView) findViewById(R.id.gesture_pattern);
		patternView.setOnPatternListener(this);
		tipView.setText("请绘制解锁图案");
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		if (pattern.size() < MIN_POINTS) {
			tipView.setText("至少连接" + MIN_POINTS + "个点，请重新绘制");
			// true keeps the short pattern on screen in red; firstPattern is left as it was, so a
			// short second try still compares against the first.
			patternView.clearPattern(true);
			return;
		}
		String value = patternToString(pattern);
		if (firstPattern == null) {
			firstPattern = value;
			tipView.setText("请再次绘制解锁图案");
			// false wipes the view for the confirmation drawing.
			patternView.clearPattern(false);
		} else if (firstPattern.equals(value)) {
			SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			// Only the value from Util.stringToMD5 is stored; UnlockGesturePasswordActivity hashes
			// a drawn pattern the same way to compare.
			editor.putString(KEY_GESTURE, Util.stringToMD5(value));
			editor.putBoolean(KEY_ENABLED, true);
			// commit writes synchronously, so the hash and flag are saved before the screen
			// finishes.
			editor.commit();
			StaticData.isGestureLogin = true;
			Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			// A mismatch also discards the first drawing, so both must be drawn again.
			firstPattern = null;
			tipView.setText("两次绘制的图案不一致，请重新绘制");
			patternView.clearPattern(true);
		}
	}

	/**
	 * Joins the dot indexes 0-8 as digits, e.g. [0, 4, 8, 5] gives "0485"; each index is one
	 * digit, so no separator is needed.
	 */
	static String patternToString(List<Integer> pattern) {
		StringBuilder value = new StringBuilder();
		for (Integer index : pattern) {
			value.append(index);
		}
		return value.toString();
	}
}
