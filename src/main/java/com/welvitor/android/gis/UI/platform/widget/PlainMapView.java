package com.welvitor.android.gis.UI.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the map view (the map engine can't be had): a plain grid around a centre point
 * (x = longitude, y = latitude) at a fixed scale. It draws the centre and the chosen point, and a
 * tap chooses the point under the finger.
 */
public class PlainMapView extends View {
	/** degrees across the view's width */
	private static final double SPAN = 0.02d;
	private double centerX, centerY;
	private double pointX, pointY;
	private boolean hasPoint;
	private OnPointChosenListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnPointChosenListener {
		void onPointChosen(double x, double y);
	}

	public PlainMapView(Context context) {
		super(context);
	}

	public PlainMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
		invalidate();
	}

	public void setPoint(double x, double y) {
		pointX = x;
		pointY = y;
		hasPoint = true;
		invalidate();
	}

	public boolean hasPoint() {
		return hasPoint;
	}

	public double getPointX() {
		return pointX;
	}

	public double getPointY() {
		return pointY;
	}

	public void setOnPointChosenListener(OnPointChosenListener listener) {
		this.listener = listener;
	}

	private double degreesPerPixel() {
		return SPAN / Math.max(1, getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			double d = degreesPerPixel();
			setPoint(centerX + (event.getX() - getWidth() / 2f) * d, centerY - (event.getY() - getHeight() / 2f) * d);
			if (listener != null) {
				listener.onPointChosen(pointX, pointY);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 240, 232));
		paint.setColor(Color.rgb(190, 200, 190));
		int step = Math.max(20, getWidth() / 8);
		// the grid stays on its coordinates, so it moves when the centre does
		long ox = Math.floorMod(-Math.round(centerX / degreesPerPixel()), step), oy = Math.floorMod(Math.round(centerY / degreesPerPixel()), step);
		for (long i = ox; i < getWidth(); i += step) canvas.drawLine(i, 0, i, getHeight(), paint);
		for (long i = oy; i < getHeight(); i += step) canvas.drawLine(0, i, getWidth(), i, paint);
		paint.setColor(Color.rgb(30, 136, 229));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 10, paint);
		if (hasPoint) {
			double d = degreesPerPixel();
			paint.setColor(Color.rgb(211, 47, 47));
			canvas.drawCircle((float) (getWidth() / 2f + (pointX - centerX) / d),
					(float) (getHeight() / 2f - (pointY - centerY) / d), 12, paint);
		}
	}
}
