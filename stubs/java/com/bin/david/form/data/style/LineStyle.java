// Stand-in for SmartTable (com.bin.david.form): grid line width (dp) and colour.
package com.bin.david.form.data.style;

import android.content.Context;

public class LineStyle {
    private int width;
    private int color;

    public LineStyle(Context context, float dp, int color) {
        this.width = Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
