package com.welvitor.android.platform_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Shared steps of the platform tests: point the app at the stand-in server, wait for async work. */
public class PlatformTestSupport {
    /** The key LoginActivity saves the account with (and InitActivity reads it back with). */
    public static final String ACCOUNT_KEY = "PLACEHOLDER_DES3_KEY_24B";

    /** Saves the server address in the app's IP settings and lets the app read them again, as at its start. */
    public static void pointAt(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.sharedPreference_ip), server.host())
                .putString(app.getString(R.string.sharedPreference_port), String.valueOf(server.port()))
                .commit();
        ((OSSApplication) app).config();
    }

    /** What LoginActivity leaves after a sign-in: the saved account and password, not the first run any more. */
    public static void rememberAccount(String user, String pwd) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("secrecy", Context.MODE_PRIVATE).edit()
                .putString("account", Des3Util.encryptWithKey(user, ACCOUNT_KEY))
                .putString("password", Des3Util.encryptWithKey(pwd, ACCOUNT_KEY))
                .putBoolean("FirstLogin", false)
                .putBoolean("safetag", true)
                .commit();
    }

    /** Runs the main looper until the condition holds (background HTTP threads post back to it). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent (or null). */
    public static Intent waitForStart(Activity activity, long timeoutMs) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }
}
