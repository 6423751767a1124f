// Stand-in for blankj utilcode: ActivityUtils.finishToActivity, finishing the activities above the given one.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Finishes every activity started after the newest one of the class (and it too if isIncludeSelf); false, finishing none, when none is open. */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf, boolean isLoadAnim) {
        List<Activity> list = Utils.getActivityList();
        int target = -1;
        for (int i = list.size() - 1; i >= 0 && target < 0; i--) {
            if (list.get(i).getClass().equals(clz)) target = i;
        }
        if (target < 0) return false;
        for (int i = list.size() - 1; i > target; i--) finish(list.get(i), isLoadAnim);
        if (isIncludeSelf) finish(list.get(target), isLoadAnim);
        return true;
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        activity.finish();
        if (!isLoadAnim) activity.overridePendingTransition(0, 0);
    }
}
