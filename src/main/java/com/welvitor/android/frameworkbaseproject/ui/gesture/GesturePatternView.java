/*
 * 3x3 pattern input drawn in a centred square whose side is the shorter of width and height. As
 * the finger moves, each dot it passes within a third of a cell of is added once, in order. onDraw
 * joins the collected dots with a path, extends it to the finger while drawing, and colors it red
 * after clearPattern(true) or blue otherwise. On lift or cancel a copy of the index list goes to
 * the listener.
 */
package com.welvitor.android.frameworkbaseproject.ui.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势图案输入：手指划过的点依次连线，抬起时把点的序号（0-8）交给 OnPatternListener。
 */
public class GesturePatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> pattern = new ArrayList<Integer>();
	private OnPatternListener listener;
	private float touchX, touchY;
	private boolean drawing;
	private boolean wrong;

	public GesturePatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** 清除图案；wrong 为 true 时把刚画的图案标红显示 */
	public void clearPattern(boolean wrong) {
		// With wrong true the dots stay so they can be shown in red; they are cleared on the next
		// touch down.
		this.wrong = wrong;
		if (!wrong) {
			pattern.clear();
		}
		invalidate();
	}

	private float cell() {
		// e.g. a 900x1000 view gives cells of 300.
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int index) {
		// index % 3 is the column; with width 900 and cell 300 the offset is 0, so index 5 (column
		// 2) is at 0 + 300 * 2.5 = 750.
		return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
	}

	private float centerY(int index) {
		// index / 3 is the row; with height 1000 and cell 300 the offset is 50, so index 5 (row 1)
		// is at 50 + 300 * 1.5 = 500.
		return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is asked to equal width, so the grid tends to fill a square; resolveSize still
		// limits it to what the parent allows.
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pattern.clear();
				wrong = false;
				drawing = true;
				hit();
				break;
			case MotionEvent.ACTION_MOVE:
				hit();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				drawing = false;
				if (!pattern.isEmpty() && listener != null) {
					// A copy is passed, so the listener's clearPattern calls don't change the list
					// it received.
					listener.onPatternDetected(new ArrayList<Integer>(pattern));
				}
				break;
		}
		// Redraws after every event so the trailing line follows the finger.
		invalidate();
		return true;
	}

	private void hit() {
		float radius = cell() / 3;
		for (int i = 0; i < 9; i++) {
			float dx = touchX - centerX(i), dy = touchY - centerY(i);
			// Compares squared distances; the radius is a third of a cell, e.g. 100 px for 300 px
			// cells. A dot passed over between two touch samples is not added.
			if (!pattern.contains(i) && dx * dx + dy * dy <= radius * radius) {
				pattern.add(i);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = wrong ? Color.parseColor("#E53935") : Color.parseColor("#42A5F5");
		linePaint.setColor(color);
		if (!pattern.isEmpty()) {
			Path path = new Path();
			path.moveTo(centerX(pattern.get(0)), centerY(pattern.get(0)));
			for (int i = 1; i < pattern.size(); i++) {
				path.lineTo(centerX(pattern.get(i)), centerY(pattern.get(i)));
			}
			// The segment to the finger is drawn only while the finger is down.
			if (drawing) {
				path.lineTo(touchX, touchY);
			}
			canvas.drawPath(path, linePaint);
		}
		for (int i = 0; i < 9; i++) {
			dotPaint.setColor(pattern.contains(i) ? color : Color.parseColor("#B0BEC5"));
			// Selected dots are drawn larger (radius cell / 5) than unselected ones (cell / 8).
			canvas.drawCircle(centerX(i), centerY(i), cell() / (pattern.contains(i) ? 5 : 8), dotPaint);
		}
	}
}
