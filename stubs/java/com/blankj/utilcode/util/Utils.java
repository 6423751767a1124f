// Stand-in for blankj utilcode (the served 1.30 needs AndroidX): the application and its activity stack, for ToastUtils and ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Utils {

    private static Application app;
    private static final LinkedList<Activity> activities = new LinkedList<>();

    private Utils() {
    }

    /** The running application, found through ActivityThread; the activity callbacks are registered on first use. */
    public static synchronized Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
            // Tracking starts only on this first call, so activities created earlier are found
            // only through the ActivityThread fallback in getActivityList; the library sets up its
            // tracking when the app starts.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.remove(activity); activities.addLast(activity); }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { activities.remove(activity); activities.addLast(activity); }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
            });
        }
        return app;
    }

    /** Live activities, oldest first: the recorded ones, else those ActivityThread holds. */
    static synchronized List<Activity> getActivityList() {
        getApp();
        List<Activity> list = new ArrayList<>();
        for (Activity a : activities) if (!a.isFinishing()) list.add(a);
        if (!list.isEmpty()) return list;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field field = threadClass.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity a = (Activity) activityField.get(record);
                if (a != null && !a.isFinishing()) list.add(a);
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
