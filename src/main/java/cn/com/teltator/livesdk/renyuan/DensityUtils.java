/*
 * Converts dp to pixels with the display density.
 */
package cn.com.teltator.livesdk.renyuan;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入。
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
