// Stand-in for the yinglan hideutil library: a touch on the screen outside the views that take it hides the soft keyboard.
package com.yinglan.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class HideUtil {

	public static void init(final Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content == null || content.getChildCount() == 0) {
			return;
		}
		content.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					View focus = activity.getCurrentFocus();
					if (focus != null) {
						InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
					}
				}
				return false;
			}
		});
	}
}
