/*
 * Checks the app's sign-in paths against the test server. These are the splash with an IMSI in its
 * "info" extra, the login screen with user and password, a mobile number with an activation code,
 * a usercode handed in as an extra, the job list for staff with several jobs, and a password
 * change. Results are read from the next started activity, the SessionManager singleton, the
 * remembered login in SharedPreferencesUtil, toasts, and the server's sessions, activationCodes
 * and staff lists. Activation codes are taken straight from the server state once the get-code
 * request has stored them, then typed back into the screen.
 */
package com.welvitor.jsdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.jsdw.activities.AppSplash;
import com.welvitor.jsdw.activities.HomeActivity;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.activities.login.ChangePwdActivity;
import com.welvitor.jsdw.activities.login.JobListActivity;
import com.welvitor.jsdw.activities.login.LoginActivity;
import com.welvitor.jsdw.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash (IMSI sign-in, version check), the sign-in screen's three ways, job choice, password change. */
public class JsdwSignInTest extends JsdwTestCase {

    private AppSplash splash(String info) {
        Intent intent = new Intent(app, AppSplash.class);
        // With a null argument the "info" extra is left out altogether.
        if (info != null) intent.putExtra("info", info);
        return Robolectric.buildActivity(AppSplash.class, intent).setup().get();
    }

    @Test
    public void splashWithImsiSignsInAndOpensHome() throws Exception {
        // This IMSI is expected to map to staff 7 with the single job 301, so the splash goes
        // straight to HomeActivity.
        AppSplash splash = splash("{\"imsi\":\"460001234567890\"}");
        Intent next = awaitStarted(splash);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.valueOf(7), SessionManager.getInstance().getStaffId());
        assertEquals(Long.valueOf(301), SessionManager.getInstance().getJobId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithSeveralJobsOpensTheJobListWhichOpensHome() throws Exception {
        // This IMSI has two jobs, so the splash hands over to JobListActivity with "from" set to
        // "third".
        Intent next = awaitStarted(splash("{\"imsi\":\"460001234567891\"}"));
        assertEquals(JobListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("third", next.getStringExtra("from"));

        JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, next).setup().get();
        ListView list = jobs.findViewById(R.id.lv_job);
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);

        assertEquals(HomeActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());
        // Choosing row 1 sets the current job to 303 while the default job stays 302: the two ids
        // are kept apart.
        assertEquals(Long.valueOf(303), SessionManager.getInstance().getJobId());
        assertEquals(Long.valueOf(302), SessionManager.getInstance().getDefaultJobId());
    }

    @Test
    public void splashWithANewerVersionOffersTheUpdateAndDoesNotSignIn() throws Exception {
        JsonObject v2 = new JsonObject();
        v2.addProperty("versionCode", 2);
        v2.addProperty("versionName", "2.0");
        v2.addProperty("fileName", "fjyd2-2.0.apk");
        server.state.list("appcore", "versions").add(v2);

        AppSplash splash = splash("{\"imsi\":\"460001234567890\"}");
        // With version code 2 on the server the splash shows an update dialog. It starts no
        // activity and creates no session, so the version check comes before sign-in.
        assertTrue(awaitDialog() instanceof AlertDialog);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(server.state.list("appcore", "sessions").isEmpty());
    }

    @Test
    public void splashWithoutInfoOrWithAnUnknownImsi() throws Exception {
        AppSplash plain = splash(null);
        // Without info there is no IMSI to sign in with, and the expected next screen is
        // LoginActivity; the 3.3-second real-time sleep comes before that check.
        Thread.sleep(3300);
        assertEquals(LoginActivity.class.getName(), awaitStarted(plain).getComponent().getClassName());

        AppSplash unknown = splash("{\"imsi\":\"999\"}");
        // An IMSI bound to no staff gives the toast and leaves the splash where it is.
        await(() -> "该IMSI未绑定工号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该IMSI未绑定工号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    private LoginActivity loginScreen(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and clicks login but waits for nothing; callers await the outcome
     * themselves.
     */
    private void typeAndLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void userAndPasswordOpenTheOldHomeAndAreRemembered() throws Exception {
        LoginActivity login = loginScreen(new Intent(app, LoginActivity.class));
        typeAndLogin(login, "zs_jsdw", "jsdw123");

        // Name and password lead to MainActivity, the older home, rather than HomeActivity.
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals("zs_jsdw", SharedPreferencesUtil.getLoginUsername(app));
        assertEquals("张三", SessionManager.getInstance().getStaffName());
        // A successful login is expected to leave a session for staff 7 on the server.
        assertNotNull(server.state.find("appcore", "sessions", "staffId", "7"));

        // the next start of the screen fills the remembered user in
        LoginActivity again = loginScreen(new Intent(app, LoginActivity.class));
        assertEquals("zs_jsdw", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void aWrongPasswordOrEmptyFieldsStayOnTheScreen() throws Exception {
        LoginActivity login = loginScreen(new Intent(app, LoginActivity.class));
        // The empty password is caught on the screen itself: the toast is checked at once, with no
        // await.
        typeAndLogin(login, "zs_jsdw", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        typeAndLogin(login, "zs_jsdw", "wrong");
        await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves the remembered user name empty.
        assertEquals("", SharedPreferencesUtil.getLoginUsername(app));
    }

    @Test
    public void mobileNumberWithActivationCodeAndSeveralJobsGoesThroughTheJobList() throws Exception {
        LoginActivity login = loginScreen(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.tv_sms_login).performClick();
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_phone_num)).setText("13800000008");
        sms.findViewById(R.id.btn_get_code).performClick();
        await(() -> server.state.find("jsdw", "activationCodes", "mobile", "13800000008") != null);
        String code = str(server.state.find("jsdw", "activationCodes", "mobile", "13800000008"), "code");
        // The stored code's type is expected to be "appLogin".
        assertEquals("appLogin", str(server.state.find("jsdw", "activationCodes", "mobile", "13800000008"), "type"));

        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        sms.findViewById(R.id.confirmBtn).performClick();
        Intent next = awaitStarted(login);

        assertFalse(sms.isShowing());
        assertEquals(JobListActivity.class.getName(), next.getComponent().getClassName());
        // The login path marks the job list with "from" = "login" and passes the jobs as a JSON
        // array in "data". Choosing a job from there leads to MainActivity rather than
        // HomeActivity.
        assertEquals("login", next.getStringExtra("from"));
        JsonArray jobs = com.google.gson.JsonParser.parseString(next.getStringExtra("data")).getAsJsonArray();
        assertEquals(2, jobs.size());
        JobListActivity list = Robolectric.buildActivity(JobListActivity.class, next).setup().get();
        shadowOf((ListView) list.findViewById(R.id.lv_job)).performItemClick(0);
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // the code is used up
        assertNull(server.state.find("jsdw", "activationCodes", "mobile", "13800000008"));
    }

    @Test
    public void aUserCodeFromAnotherAppSignsInAtOnce() throws Exception {
        // The usercode extra alone signs in as staff 7, with nothing typed.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("usercode", "zs_jsdw");
        LoginActivity login = loginScreen(intent);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(Long.valueOf(7), SessionManager.getInstance().getStaffId());

        LoginActivity unknown = loginScreen(new Intent(app, LoginActivity.class).putExtra("usercode", "nobody"));
        await(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void changePasswordWithTheActivationCodeThenSignInWithIt() throws Exception {
        LoginActivity login = loginScreen(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.tv_change_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<ChangePwdActivity> controller = Robolectric.buildActivity(ChangePwdActivity.class, next).setup();
        ChangePwdActivity change = controller.get();

        ((EditText) change.findViewById(R.id.et_mobile)).setText("13800000007");
        change.findViewById(R.id.btn_get_code).performClick();
        await(() -> server.state.find("jsdw", "activationCodes", "mobile", "13800000007") != null);
        String code = str(server.state.find("jsdw", "activationCodes", "mobile", "13800000007"), "code");

        ((EditText) change.findViewById(R.id.et_code)).setText(code);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("new-pw");
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("other");
        change.findViewById(R.id.btn_change_pwd).performClick();
        // Mismatched new passwords are caught on the screen before any request, so the toast is
        // checked without waiting.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("new-pw");
        change.findViewById(R.id.btn_change_pwd).performClick();
        await(change::isFinishing);
        assertTrue(change.isFinishing());
        // The change is expected to rewrite staff 7's password in the server's staff list, and the
        // final login proves the new password is accepted.
        assertEquals("new-pw", str(server.state.find("jsdw", "staff", "staffId", "7"), "password"));

        LoginActivity again = loginScreen(new Intent(app, LoginActivity.class));
        typeAndLogin(again, "zs_jsdw", "new-pw");
        assertEquals(MainActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }
}
