package com.welvitor.csdw.activities.workorder.kdhj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.entity.JobInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.entity.StaffInfo;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** What the group D module tests share: the server, the app's IP settings, a signed-in staff, the seed's orders. */
public class GroupDSupport {

    public interface Condition {
        boolean holds();
    }

    /** Starts the stand-in server and points the app at it through its IP-setting preferences; staff 7 signed in. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.sharedPreference_http), "http")
                .putString(app.getString(R.string.sharedPreference_ip), server.host())
                .putString(app.getString(R.string.sharedPreference_port), String.valueOf(server.port())).commit();
        SessionManager.getInstance().getSession().setStaffInfo(new Gson().fromJson(
                "{\"staffId\":7,\"staffName\":\"张三\",\"username\":\"zs\",\"mobile\":\"13800000007\"}", StaffInfo.class));
        JobInfo job = new JobInfo();
        job.setOrgId(111L);
        SessionManager.getInstance().getSession().setCurrentJob(job);
        return server;
    }

    /** The seed order as the screens get it (a list row). */
    public static JKOrderInfo order(StubServer server, String orderId) {
        JsonObject o = server.state.find("csdw_d", "orders", "orderId", orderId).deepCopy();
        o.remove("detail");
        o.remove("terminals");
        return new Gson().fromJson(o, JKOrderInfo.class);
    }

    public static String field(StubServer server, String orderId, String key) {
        JsonObject o = server.state.find("csdw_d", "orders", "orderId", orderId);
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    public static Intent with(Class<?> screen, JKOrderInfo order) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OrderInfo", order);
    }

    /** Runs the main looper until the condition holds (the server answers on Ion's threads), at most 10 s. */
    public static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Rows of a list, without its footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The latest alert shown (the loading dialogs of the requests are passed over). */
    public static AlertDialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        throw new AssertionError("no alert shown");
    }

    /** Whether an alert is up now. */
    public static boolean alertShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) return true;
        return false;
    }

    public static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
