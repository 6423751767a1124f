/*
 * Concrete adapter for SpinnerItem2 options, adding nothing to the base.
 */
package cn.com.teltator.livesdk.spiner;

import android.content.Context;

public class SpinnerItemAdapter extends SpinnerAdapter<SpinnerItem2> {

    public SpinnerItemAdapter(Context context) {
        super(context);
    }
}
