/*
 * A TextView that marks itself selected as soon as it is created, so a marquee scroll can run
 * without focus; both shorter constructors pass down to the three-argument one.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KMMarqueeView extends TextView {
    public KMMarqueeView(Context context) {
        this(context, null);
    }

    public KMMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelected(true);//使其处于选中状态(跑马灯效果生效的前提)
    }
}
