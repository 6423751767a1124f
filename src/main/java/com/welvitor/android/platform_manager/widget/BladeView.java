/*
 * Vertical index bar of 27 labels: onDraw splits the height into equal bands and paints one label
 * per band, and onTouchEvent maps the finger's y to the same band and reports its label.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母导航条：A-Z 与 #，按下的字母交给 OnItemClickListener
 */
public class BladeView extends View {
	public interface OnItemClickListener {
		void onItemClick(String touchedLetter);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private OnItemClickListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Band index = y / height * 27: y 300 on a 540 px view gives 15, the letter P. max(1,
			// height) avoids dividing by zero before layout; y at or below the bottom gives 27 or
			// more and is dropped, while a y just above the top truncates to 0.
			int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length());
			if (index >= 0 && index < LETTERS.length() && mListener != null) {
				mListener.onItemClick(String.valueOf(LETTERS.charAt(index)));
			}
		}
		// Consumes every event so MOVE events keep coming while the finger drags along the bar; UP
		// and CANCEL report nothing.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight() / (float) LETTERS.length();
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(Math.max(10f, h * 0.7f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length(); i++) {
			// Each baseline sits a fifth of a band above the band's bottom, centred across the
			// width; text size is 70% of a band, at least 10 px.
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, h * (i + 1) - h * 0.2f, mPaint);
		}
	}
}
