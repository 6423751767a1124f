/*
 * Keeps a process-wide list of activities: pushActivity appends non-null ones, finishActivity
 * removes the given instance, logs it and finishes it, and enterAnim sets the slide animation for
 * the next activity transition.
 */
package cn.com.teltator.livesdk.activity;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransition {

    private static final String TAG = "cn.com.teltator.livesdk.activity.b";

    /**
     * Mutable and reachable from any class; BaseActivity2 also removes entries from it directly in
     * onDestroy instead of going through finishActivity.
     */
    public static final List<Activity> activities = new ArrayList<Activity>();

    public static void pushActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    /**
     * 新页面的进入动画。
     */
    public static void enterAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            Log.d(TAG, "one activity finished:" + activity);
            activity.finish();
        }
    }


}
