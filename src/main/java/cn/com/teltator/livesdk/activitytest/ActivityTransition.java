/*
 * Keeps a shared static list of open activities so they can be tracked and finished from one
 * place, and supplies the slide animation for leaving a screen. Activities enter through push and
 * leave through finishActivity, which also closes them.
 */
package cn.com.teltator.livesdk.activitytest;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransition {
	
	private static final String TAG = "cn.com.teltator.livesdk.activitytest.b";
	
	//静态的List<Activity>集合
	public static final List<Activity> activities =
							new ArrayList<Activity>();
	/**
	 * 把当前的activity放入集合
	 * @param activity
	 */
	public static void push(Activity activity) {
		if (activity != null)
			activities.add(activity);
	}
	/**
	 * 离开当前页面的滑出动画
	 * @param activity
	 */
	public static void slideOut(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	/**
	 * 从集合中移除并结束该activity
	 * @param activity
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			// The activity is removed from the list before finishing, so the list never holds one
			// that is closing; remove does nothing if the activity is absent.
			activities.remove(activity);
			Log.d(TAG, "one activity finished:"+activity);
			activity.finish();
		}
	}
}
