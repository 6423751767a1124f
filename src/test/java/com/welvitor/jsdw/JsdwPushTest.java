/*
 * Runs WebSocketService under Robolectric against the test server and reads what happened from the
 * server's socketLog and pushMessages lists and from the shadow NotificationManager. One test
 * checks the connect for staff 7, at least one heart-beat, and that a pushed message becomes
 * notification 4711 whose intent opens WorkOrderListJCActivity. The other shows that a message
 * queued for staff 8 is neither delivered nor shown. WebSocketService.MINUTE is a shared static
 * that one test shortens; it is restored after every test.
 */
package com.welvitor.jsdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderListJCActivity;
import com.welvitor.jsdw.service.WebSocketService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** The push web socket: connect, heart-beats, a pushed message shown as a notification opening the order list. */
public class JsdwPushTest extends JsdwTestCase {
    private ServiceController<WebSocketService> service;
    /**
     * Captured when JUnit creates the test instance, before any test body changes the static, so
     * stopService can put it back.
     */
    private final int minute = WebSocketService.MINUTE;

    @After
    public void stopService() {
        // The service controller is destroyed only if a test built one.
        if (service != null) service.destroy();
        WebSocketService.MINUTE = minute;
    }

    /**
     * Counts socketLog entries with the given method whose staffId is "7"; entries for other staff
     * are skipped.
     */
    private int count(String method) {
        int n = 0;
        for (JsonElement e : server.state.list("jsdw", "socketLog"))
            if (method.equals(str(e, "method")) && "7".equals(str(e, "staffId"))) n++;
        return n;
    }

    @Test
    public void connectsHeartBeatsAndShowsAPushedOrder() throws Exception {
        signIn("7", "301");
        // the heart-beat period, one "minute" here, is the login's qryInterval minutes
        WebSocketService.MINUTE = 300;
        service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        await(() -> count("connect") == 1);
        // the heart-beat timer runs beside the connect, so on a slow machine a heart-beat may come first
        JsonObject connect = null;
        for (JsonElement e : server.state.list("jsdw", "socketLog"))
            if ("connect".equals(str(e, "method"))) connect = e.getAsJsonObject();
        assertEquals("ZS_JSDW", str(connect, "userName"));

        JsonObject push = new JsonObject();
        push.addProperty("staffId", "7");
        push.addProperty("type", "集客工单");
        push.addProperty("id", 4711);
        push.addProperty("msg", "您有新的集客工单待处理");
        server.state.list("jsdw", "pushMessages").add(push);

        // The server is expected to mark the same JsonObject the test added, so "delivered" can be
        // read from the test's own reference.
        await(() -> count("heartBeat") >= 1 && push.has("delivered")
                && shadowOf(notifications()).getAllNotifications().size() == 1);
        assertTrue(count("heartBeat") >= 1);
        // The notification id is the pushed message's id, 4711.
        Notification n = shadowOf(notifications()).getNotification(4711);
        assertEquals("集客工单", shadowOf(n).getContentTitle().toString());
        assertEquals("您有新的集客工单待处理", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WorkOrderListJCActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aMessageForAnotherStaffIsNotShown() throws Exception {
        // The message for staff 8 is queued before sign-in and the service start, so it is already
        // pending at connect.
        JsonObject push = new JsonObject();
        push.addProperty("staffId", "8");
        push.addProperty("type", "集客工单");
        push.addProperty("id", 1);
        push.addProperty("msg", "x");
        server.state.list("jsdw", "pushMessages").add(push);
        signIn("7", "301");
        service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        await(() -> count("connect") == 1);
        // The real-time sleep gives the service a chance to deliver, and the idle runs posted
        // main-thread work, so a wrong notification would have appeared by the asserts.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!push.has("delivered"));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
