/*
 * Converts pixels to sp with the scaled font density.
 */
package cn.com.teltator.livesdk.renyuan;

import android.content.Context;

public class DensityUtils2 {

    /**
     * px 转 sp，四舍五入。
     */
    public static int px2sp(Context context, float pxValue) {
        // Example: 45 px at scaledDensity 2 gives 22.5 + 0.5, so 23.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
