// Stand-in for SmartTable (com.bin.david.form): text size (px) and colour of table text.
package com.bin.david.form.data.style;

public class FontStyle {
    private static int defaultFontSize = 36;
    private static int defaultFontColor = 0xFF333333;

    private int textSize;
    private int textColor;

    public FontStyle() {
        this(defaultFontSize, defaultFontColor);
    }

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public static void setDefaultTextSize(int size) {
        defaultFontSize = size;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
