/*
 * Draws a grey 270-degree track, a blue arc over it proportional to progress, and the percentage
 * as text in the centre. setProgress clamps the value and invalidates the view, and onDraw derives
 * every size from the view's current width and height.
 */
package com.welvitor.appcore.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度：270°的底弧上按进度画前景弧，中间显示百分比
 */
public class ArcProgress extends View {

    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values outside 0-100 are clamped, so 130 shows as 100%.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side but at least 4 px, so 240 px gives 20. The
        // arc rectangle is inset by half the stroke so the stroke stays inside the view.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        rectF.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // Angles start at 3 o'clock and run clockwise. 270 - 135 = 135 degrees starts the arc at
        // lower left, and the 270-degree sweep ends at lower right, which leaves the gap at the
        // bottom.
        float startAngle = 270 - ARC_ANGLE / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawArc(rectF, startAngle, ARC_ANGLE, false, paint);
        paint.setColor(Color.rgb(0x20, 0x99, 0xFF));
        // The sweep grows linearly with progress; progress 50 gives 135 degrees.
        canvas.drawArc(rectF, startAngle, ARC_ANGLE * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down far enough to centre the text vertically.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, y, paint);
    }
}
