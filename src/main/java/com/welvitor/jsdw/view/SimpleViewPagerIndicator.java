/*
 * Lays out a row of equally weighted tabs from title resource IDs, each with an optional count
 * badge, and draws a sliding underline beneath them. setTitles must come before setTitleNumber,
 * which reads the title count, and both rebuild every tab view. scroll moves the underline by a
 * fraction of a tab width as a pager scrolls, while setCurrentItem and tab clicks change which tab
 * is highlighted. The highlighted position survives rebuilds, since new tabs read it when they are
 * created.
 */
package com.welvitor.jsdw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.jsdw.R;

public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_INDICATOR_COLOR = 0xFF27C56E;
    private Context context;

    private String[] mNumbers;
    private int mTabCount;

    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    /**
     * 绘制指示器的画笔
     */
    private Paint mPaint;
    /**
     * Underline length in pixels, which is one tab's share of the view width.
     */
    private int mTabWidth;

    private int[] mTitles;
    /**
     * 手指滚动时的偏移量
     */
    private float mTranslationX;
    /**
     * 当前的位置
     */
    private int mCurrentPosition = 0;

    private onItemClick onClick;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //绘制指示器
        mPaint = new Paint();
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(9);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //w控件宽度
        if (mTabCount > 0) {
            // Tab width changes here and in setTitles. If no tabs are set yet, it keeps its
            // previous value until one of them sets it.
            mTabWidth = w / mTabCount;
        }
    }


    public void setTitles(int[] titles) {
        mTitles = titles;
        mTabCount = titles.length;
        if (mTabCount > 0 && getWidth() > 0) {
            mTabWidth = getWidth() / mTabCount;
        }
        generateTitleView();
    }
    public void setTitleNumber(String[] numbers) {
        mNumbers = numbers;
        // Badges are rebuilt only when there is one number per title; otherwise the numbers are
        // stored and used at the next setTitles.
        if (mNumbers.length == mTitles.length) {
            generateTitleView();
        }
    }


    /**
     * 绘制指示器的颜色是什么
     *
     * @param indicatorColor
     */
    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
    }

    /**
     * 绘制indicator
     * 绘制图形
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //保存位移，旋转.之前的状态
        canvas.save();
        // 画布位移，mTranslationX在滚动时会改变
        canvas.translate(mTranslationX, getHeight() - 2);
        // Draws a horizontal line one tab wide, 2 px above the bottom edge, with a 9 px stroke.
        canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
        canvas.restore();

    }

    /**
     * 指示器跟着手指滚动以及容器滚动
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset) {

        // The integer division runs first: a 1080 px view with 3 tabs gives 360 px per tab, so
        // position 1 at offset 0.5 moves the line to 540 px.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();
    }

    /**
     * 设置标题的highlight 状态
     * @param position
     */
    public void setCurrentItem(int position) {
        this.mCurrentPosition = position;
        // Expects each child to be a tab layout with the title text view at index 0 and the badge
        // at index 1, as generateTitleView inflates them.
        for (int i=0; i < getChildCount(); i++){
            ViewGroup layout = (ViewGroup) getChildAt(i);
            TextView text = (TextView) layout.getChildAt(0);
            TextView number = (TextView) layout.getChildAt(1);
            if (i == this.mCurrentPosition) {
                text.setSelected(true);
                number.setSelected(true);
            }else {
                text.setSelected(false);
                number.setSelected(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void generateTitleView() {
        if (getChildCount() > 0)
            this.removeAllViews();
        final int count = mTitles.length;
        // A weight sum equal to the tab count, with width 0 and weight 1 on each tab, splits the
        // row evenly.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_home_indicator, null);
            //weight
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            view.setLayoutParams(params);
            TextView textView = view.findViewById(R.id.tabText);
            TextView numberView = view.findViewById(R.id.number);
            try {
                // A badge appears only when its number parses as a long above zero; a missing
                // entry or text that won't parse is caught, and the badge keeps its layout
                // default.
                if (mNumbers != null && Long.parseLong(mNumbers[i]) > 0 ) {
                    numberView.setVisibility(VISIBLE);
                    numberView.setText(mNumbers[i]);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }


            if (i==mCurrentPosition) {
                textView.setSelected(true);
                numberView.setSelected(true);
            }else {
                textView.setSelected(false);
                numberView.setSelected(false);
            }

            final int position = i;
            // The int is passed to setText as a string resource ID.
            textView.setText(mTitles[position]);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick != null){
                        // The listener hears the click before the highlight moves to the clicked
                        // tab.
                        onClick.onClick(position);
                    }
                    setCurrentItem(position);
                }
            });

            addView(view);
        }
    }

    public void setOnClick(onItemClick onClick) {
        this.onClick = onClick;
    }

    public interface  onItemClick{
        void onClick(int index);
    }
}
