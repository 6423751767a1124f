package com.welvitor.csdw.activities.workorder.jk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.entity.JobInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.entity.StaffInfo;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Shared steps of the jk/jkyj tests: the signed-in staff, the server address in the IP settings, waiting. */
public class JkSteps {

    /** Staff 7 of org 111 is signed in and the app's IP setting names the stand-in server. */
    public static void signInAndPointAt(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.sharedPreference_http), "http")
                .putString(app.getString(R.string.sharedPreference_ip), server.host())
                .putString(app.getString(R.string.sharedPreference_port), String.valueOf(server.port())).commit();
        SessionManager.getInstance().getSession().setStaffInfo(new Gson().fromJson(
                "{\"staffId\":7,\"staffName\":\"张三\",\"username\":\"zs\",\"mobile\":\"13900000007\"}", StaffInfo.class));
        JobInfo job = new JobInfo();
        job.setOrgId(111L);
        SessionManager.getInstance().getSession().setCurrentJob(job);
    }

    /** Runs the main looper until the condition holds (the HTTP replies come back on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, () -> "");
    }

    /** As waitFor, telling what the screen held when the condition did not come true. */
    public static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // a frame's worth of time, so that layout passes (list and recycler rows) run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; " + seen.get(), condition.getAsBoolean());
    }

    /** The order as the list hands it to the screens: the list row of the seed order. */
    public static JKOrderInfo order(StubServer server, String list, String workOrderId) {
        JsonObject o = server.state.find("csdw_c", list, "workOrderId", workOrderId);
        JsonObject row = new JsonObject();
        for (String k : o.keySet()) if (o.get(k).isJsonPrimitive()) row.add(k, o.get(k));
        return new Gson().fromJson(row, JKOrderInfo.class);
    }

    public static JsonObject serverOrder(StubServer server, String list, String workOrderId) {
        return server.state.find("csdw_c", list, "workOrderId", workOrderId);
    }

    public static String serverField(StubServer server, String list, String workOrderId, String field) {
        JsonObject o = serverOrder(server, list, workOrderId);
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    public static Intent withOrder(Class<? extends Activity> screen, JKOrderInfo order) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderInfo", order);
    }

    /** The device reports a GPS fix (the app's location stand-in hands Android's LocationManager on). */
    public static void gpsFix(double lat, double lng) {
        // the app keeps one LocationHelper for the process; a new test has a new application to locate with
        org.robolectric.util.ReflectionHelpers.setStaticField(com.welvitor.csdw.util.LocationHelper.class, "instance", null);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The dialogs showing now, the latest first (a request's progress dialog may be among them). */
    public static java.util.List<Dialog> showing() {
        java.util.List<Dialog> out = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow() != null) out.add(0, d);
        return out;
    }

    /** The texts of the dialogs showing now ("" when none shows). */
    public static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : showing()) texts(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The showing dialog that holds the view, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog d : showing()) if (d.findViewById(id) != null) return d;
        return null;
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the button of the dialog showing now that carries the text. */
    public static void tapDialog(String text) {
        android.view.View b = null;
        for (Dialog d : showing()) if (b == null) b = find(d.getWindow().getDecorView(), text);
        if (b == null) throw new AssertionError("no " + text + " in " + dialogText());
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
