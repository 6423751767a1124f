package com.welvitor.csdw.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvitor.appcore.entity.SessionManager;

/**
 * 页面水印：在内容区上层平铺当前登录人的姓名和工号，不拦截点击
 */
public class Watermark {

    private static Watermark sInstance;

    private String mText;
    private int mTextColor = 0x1A000000;
    private float mTextSize = 16;
    private float mRotation = -25;

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    public void show(Activity activity) {
        SessionManager sm = SessionManager.getInstance();
        String name = sm.getStaffName() == null ? "" : sm.getStaffName();
        String user = sm.getUsername() == null ? "" : sm.getUsername();
        mText = (name + " " + user).trim();

        WatermarkDrawable drawable = new WatermarkDrawable(mText, mTextColor,
                mTextSize * activity.getResources().getDisplayMetrics().scaledDensity, mRotation);
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setClickable(false);
        layout.setFocusable(false);
        rootView.addView(layout);
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;
        private final float mRotation;

        WatermarkDrawable(String text, int color, float textSize, float rotation) {
            mText = text;
            mRotation = rotation;
            mPaint.setColor(color);
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mText == null || mText.length() == 0) {
                return;
            }
            int width = getBounds().right;
            int height = getBounds().bottom;
            int diagonal = (int) Math.sqrt(width * width + height * height);
            float textWidth = mPaint.measureText(mText);
            float step = mPaint.getTextSize() * 6;

            canvas.save();
            canvas.rotate(mRotation, width / 2f, height / 2f);
            int row = 0;
            for (float y = -diagonal / 2f; y <= diagonal; y += step) {
                float fromX = -diagonal / 2f + (row++ % 2) * textWidth / 2;
                for (float x = fromX; x < diagonal; x += textWidth * 2) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
