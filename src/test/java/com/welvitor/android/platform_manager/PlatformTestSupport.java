package com.welvitor.android.platform_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Shared steps of the platform tests: point the app at the stand-in server, wait for async work. */
public class PlatformTestSupport {
    /** The key LoginActivity saves the account with (and InitActivity reads it back with). */
    public static final String ACCOUNT_KEY = "PLACEHOLDER_DES3_KEY_24B";

    /** The device is on Wi-Fi (the app asks the active network for its type name before each request). */
    public static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Saves the server address in the app's IP settings and lets the app read them again, as at its start. */
    public static void pointAt(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.sharedPreference_ip), server.host())
                .putString(app.getString(R.string.sharedPreference_port), String.valueOf(server.port()))
                .commit();
        ((OSSApplication) app).config();
        onWifi();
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

    /** Starts the launcher, as the app starts (it names the login and tab screens that the others go to). */
    public static com.welvitor.android.platform_manager.ui.InitActivity launch() {
        return org.robolectric.Robolectric.buildActivity(com.welvitor.android.platform_manager.ui.InitActivity.class).setup().get();
    }

    /** Signs in through the login screen, as a user does; returns once the tabs were opened. */
    public static void signIn(String user, String pwd) throws Exception {
        launch();
        com.welvitor.android.platform_manager.ui.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.welvitor.android.platform_manager.ui.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.edt_Account)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.edt_Pwd)).setText(pwd);
        login.findViewById(R.id.btn_Login).performClick();
        if (waitForStart(login, 5000) == null) throw new AssertionError("sign-in did not open the tabs");
    }

    /** Runs the main looper until the condition holds (background HTTP threads post back to it). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 30000); // a busy machine answers late
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the download threads, which clear their database record after the last chunk, so a test ends after them. */
    public static void waitForDownloads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof com.welvitor.android.frameworkbaseproject.util.upordown.Downloader.DownloadThread) t.join(30000);
        }
    }

    /** Waits for the activity to start another one and returns that intent (or null). */
    public static Intent waitForStart(Activity activity, long timeoutMs) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }
}
