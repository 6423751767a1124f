/*
 * ImageView that sizes itself by an aspect ratio, keeping one measured side and deriving the
 * other. The ratio comes from the ratio attribute, or from the drawable's own size when that
 * attribute is absent; prefer chooses whether width (0) or height (any other value) is kept.
 */
package cn.com.teltator.livesdk.subviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.teltator.livesdk.R;

/**
 * 依据宽高比自适应图片显示
 */

public class AutoRatioImageview extends ImageView {
    /**
     * -1 marks no ratio set; a set ratio is height divided by width.
     */
    private float ratio = -1;
    private int preference = 0;




    public AutoRatioImageview(Context context) {
        super(context);
    }

    @SuppressLint("Recycle")
    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if(a != null){
            ratio = a.getFloat(R.styleable.AutoRatioImageView_ratio,-1);
            preference = a.getInt(R.styleable.AutoRatioImageView_prefer,0);
            a.recycle();
        }
    }

    /**
     * Only the two-argument constructor reads the ratio and prefer attributes.
     */
    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth =  View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight  = View.MeasureSpec.getSize(heightMeasureSpec);
        if(ratio < 0){
            if(getDrawable() == null){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }else{
                int dWidth = getDrawable().getIntrinsicWidth();
                int dHeight = getDrawable().getIntrinsicHeight();
                if(preference == 0){
                    // E.g. width 400 and a 200x100 drawable give 400*100/200 = 200; integer
                    // division drops any remainder.
                    int height = (measuredWidth * dHeight)/dWidth;
                    setMeasuredDimension(measuredWidth,height);
                }else {
                    int width = (measuredHeight * dWidth)/dHeight;
                    setMeasuredDimension(width,measuredHeight);
                }
            }
        }else{
            if(preference == 0){
                // E.g. width 400 and ratio 0.75 give height 300; with height kept instead,
                // 300/0.75 gives width 400.
                setMeasuredDimension(measuredWidth, (int) (measuredWidth*ratio));
            }else{
                setMeasuredDimension((int)(measuredHeight/ratio),measuredHeight);
            }
        }
    }

}
