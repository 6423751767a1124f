/*
 * A TextView drawn rotated by an angle, -180 degrees by default so the text shows upside down. The
 * two- and three-argument constructors read the angle from the rotate attribute in its own
 * namespace.
 */
package com.zalmenia.print.postek.Controller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView180 extends TextView {
	private static final String NAMESPACE = "http://www.ywlx.net/apk/res/easymobi";
	private static final String ATTR_ROTATE = "rotate";
	private static final int DEFAULTVALUE_DEGREES = -180;

	private int degrees;

	public RotateTextView180(Context context) {
		super(context);
		degrees = DEFAULTVALUE_DEGREES;
	}

	public RotateTextView180(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the rotate attribute, defaulting to -180; without attributes the default is
		// used.
		degrees = attrs.getAttributeIntValue(NAMESPACE, ATTR_ROTATE,
				DEFAULTVALUE_DEGREES);
	}

	public RotateTextView180(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		degrees = attrs == null ? DEFAULTVALUE_DEGREES
				: attrs.getAttributeIntValue(NAMESPACE, ATTR_ROTATE, DEFAULTVALUE_DEGREES);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotating the canvas before TextView draws turns everything it draws about the centre, so
		// a half turn keeps the text inside the view's bounds.
		canvas.rotate(degrees, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
