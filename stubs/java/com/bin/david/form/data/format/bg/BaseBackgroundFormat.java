// Stand-in for SmartTable (com.bin.david.form): a plain background colour.
package com.bin.david.form.data.format.bg;

public class BaseBackgroundFormat {
    private int backgroundColor;

    public BaseBackgroundFormat(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
