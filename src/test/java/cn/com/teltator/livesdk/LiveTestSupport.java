package cn.com.teltator.livesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** What the livesdk tests share: the server address in the app's IP settings, the device, the camera frames. */
public class LiveTestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the stand-in server through the IP-setting preferences (as the IP setting screen saves them). */
    public static void pointAt(StubServer server) {
        Context c = app();
        c.getSharedPreferences(c.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE).edit()
                .putString(c.getString(R.string.sharedPreference_http), "http")
                .putString(c.getString(R.string.sharedPreference_ip), server.host())
                .putString(c.getString(R.string.sharedPreference_port), String.valueOf(server.port()))
                .commit();
    }

    /** The device the app runs on (its ANDROID_ID, which DeviceIdHelper reads when no IMEI is given). */
    public static void device(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Idles the main looper until the condition holds (background HTTP threads answer meanwhile). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** How many broadcasts were sent with the action. */
    public static int count(String action) {
        int n = 0;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) if (action.equals(i.getAction())) n++;
        return n;
    }

    /** The last broadcast sent with the action, or null. */
    public static Intent broadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) if (action.equals(i.getAction())) found = i;
        return found;
    }

    /** Starts the screen the host activity started (the next started activity) and shows it. */
    public static <T extends Activity> ActivityController<T> follow(Activity host, Class<T> cls) {
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + cls.getName() + " but got " + next);
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** The front camera the capture screens open. */
    public static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, info);
    }

    /** Lets the capture screen's 1.5 s start delay pass, then feeds preview frames (640x480 NV21) until it stops. */
    public static void faceFrames(Activity capture) throws InterruptedException {
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) (i < 640 * 480 ? 90 + (i % 640) / 8 : 128);
        for (int n = 0; n < 4 && !capture.isFinishing(); n++) {
            Camera camera = ReflectionHelpers.getField(capture, "camera");
            if (camera == null) break;
            shadowOf(camera).invokePreviewCallback(frame.clone());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
