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
public class JkTestSupport {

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
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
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

    /** The message of the dialog showing now, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView m = (TextView) d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }
}
