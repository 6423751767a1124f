/*
 * Loads two bundled TTF typefaces from assets into a static list shared by every instance, and
 * applies them to a Paint by index.
 */
package com.android.labelprintsdk.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class PrintFonts {
    /**
     * The list is static, so each constructor call appends two more entries; indexes 0 and 1 keep
     * the first ones loaded.
     */
    private static List<Typeface> printFonts = new ArrayList<Typeface>();

    public PrintFonts(Context ctx){

        // If the first asset fails, the second is not attempted, and the list may stay shorter
        // than two.
        try {
            AssetManager assetManager = ctx.getAssets();
            Typeface tf = Typeface.createFromAsset(assetManager,
                    "" +
                            "font_huakangshaonv.TTF");

            printFonts.add(tf);

            tf = Typeface.createFromAsset(assetManager,
                    "font_heiti.TTF");
            printFonts.add(tf);
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public void setdefaultFont(Paint paint, String misc){

        // Resets the paint to the system default typeface.
        paint.setTypeface(null);
    }

    public static void setFont(Paint paint, int iidx){
        // An index at or past the list size leaves the paint's typeface unchanged.
        if (printFonts.size() > iidx) {
            paint.setTypeface(printFonts.get(iidx));
        }
    }

}
