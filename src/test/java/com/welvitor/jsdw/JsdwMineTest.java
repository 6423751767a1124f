/*
 * Drives the app's mine tab and the screens behind it under Robolectric, against the shared test
 * server state. The tests cover the mine rows and logout, settings with about and the version
 * check, the fault form's photo pick and the salary month picker. They also cover knowledge search
 * and notices, region order counts, and the knowledge detail's inline images. Each test builds its
 * own activities, clicks views by id, and reads results from started intents, shown dialogs, list
 * adapters or lists that the server state records. Additions to server.state are made before the
 * click whose request should see them. The two image tests serve one HTTP reply from a local
 * ServerSocket so that its timing or its bytes are under the test's control.
 */
package com.welvitor.jsdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.activities.login.LoginActivity;
import com.welvitor.jsdw.activities.mine.AboutActivity;
import com.welvitor.jsdw.activities.mine.BreakDownActivity;
import com.welvitor.jsdw.activities.mine.KnowledgeActivity;
import com.welvitor.jsdw.activities.mine.KnowledgeDetailActivity;
import com.welvitor.jsdw.activities.mine.SalaryDetailActivity;
import com.welvitor.jsdw.activities.mine.SettingActivity;
import com.welvitor.jsdw.activities.mine.VacateActivity;
import com.welvitor.jsdw.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The mine tab, settings (about, version check, fault form with photos), salary, knowledge, logout. */
public class JsdwMineTest extends JsdwTestCase {

    /**
     * Signs in as staff 7 on job 301, builds MainActivity through its whole lifecycle and clicks
     * the my_layout tab. It then idles the main looper so that posted main-thread work has run
     * before callers read the tab's views through main.myFragment.
     */
    private MainActivity mineTab() throws Exception {
        signIn("7", "301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * getNextStartedActivity consumes the intents it returns, so each tap sees the start caused by
     * its own click, provided earlier starts were consumed. It returns null when the click started
     * nothing, and a caller's getComponent() then throws NullPointerException.
     */
    private Intent tap(MainActivity main, int id) {
        main.myFragment.getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mineRowsOpenTheirScreensAndLogoutForgetsTheUser() throws Exception {
        // The remembered credentials are set first so that the logout at the end shows them reset
        // to empty strings.
        SharedPreferencesUtil.setLoginUsername(app, "zs_jsdw");
        SharedPreferencesUtil.setLoginUserPwd(app, "jsdw123");
        MainActivity main = mineTab();
        assertEquals("城东班组", ((TextView) main.myFragment.getView().findViewById(R.id.my_orgName)).getText().toString());
        assertEquals(SalaryDetailActivity.class.getName(), tap(main, R.id.my_tv3).getComponent().getClassName());
        assertEquals(KnowledgeActivity.class.getName(), tap(main, R.id.my_tv4).getComponent().getClassName());
        assertEquals(VacateActivity.class.getName(), tap(main, R.id.my_tv8).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.setting_img).getComponent().getClassName());

        // Logout goes through an appcore confirm dialog. Clicking its confirmBtn is what starts
        // LoginActivity, finishes MainActivity and clears both remembered values.
        main.myFragment.getView().findViewById(R.id.logout_img).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.welvitor.appcore.R.id.confirmBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtil.getLoginUsername(app));
        assertEquals("", SharedPreferencesUtil.getLoginUserPwd(app));
    }

    @Test
    public void settingsAboutAndVersionCheck() throws Exception {
        signIn("7", "301");
        // SettingActivity is built directly rather than reached through the mine tab.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.set_tv5).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the click started, so any extras it
        // carries reach it.
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 1.0（1）", ((TextView) aboutScreen.findViewById(R.id.about_version)).getText().toString());

        setting.findViewById(R.id.set_tv4).performClick();
        // The server holds no version above the installed code 1, so the first check's dialog
        // carries the up-to-date text.
        Dialog upToDate = awaitDialog();
        assertTrue(texts(upToDate.getWindow().getDecorView()).contains("当前已是最新版本"));
        upToDate.findViewById(com.welvitor.appcore.R.id.cancelBtn).performClick();
        assertTrue(!upToDate.isShowing());

        // Code 2 is above the installed code 1, so the next check should offer an update instead
        // of the up-to-date text.
        JsonObject v2 = new JsonObject();
        v2.addProperty("versionCode", 2);
        v2.addProperty("versionName", "2.0");
        v2.addProperty("fileName", "fjyd2-2.0.apk");
        server.state.list("appcore", "versions").add(v2);
        setting.findViewById(R.id.set_tv4).performClick();
        // ProgressDialog extends AlertDialog, so the second clause keeps the wait going past the
        // progress dialog until the offer itself is the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog update = awaitDialog();
        // Identity comparison keeps the dismissed up-to-date dialog from passing as the offer.
        assertTrue(update != upToDate);
        assertTrue(!texts(update.getWindow().getDecorView()).contains("当前已是最新版本"));
        ((android.app.AlertDialog) update).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The offer's positive button leads to an ACTION_VIEW intent whose data uri is a local
        // file path. The file's bytes are expected to begin with "package " followed by the apk's
        // file name.
        Intent install = awaitStarted(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())).startsWith("package fjyd2-2.0.apk"));
    }

    /**
     * Depth-first walk that appends each TextView's text and a newline, then recurses into every
     * ViewGroup child. Buttons are TextViews, so their labels are collected too. Callers only use
     * contains, so view order matters only for text that would span two views.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The gallery's content provider: one picture, whose file path is in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider. It is shared by
         * every instance and stays set after the test.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, sort and the uri's path are all ignored: each query yields
            // this one row with the DATA column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void faultFormPicksAPhotoIntoTheTappedSlot() throws Exception {
        // A real 8x8 PNG is written so that the form has a decodable file at the path the provider
        // hands out.
        File png = File.createTempFile("fault", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getAbsolutePath();
        // The authority must match the one in the content uri passed back below, or the resolver
        // cannot route the query to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "jsdw.test.gallery");

        BreakDownActivity form = Robolectric.buildActivity(BreakDownActivity.class).setup().get();
        // photo_upload reveals the break_photo area that holds the image slots.
        form.findViewById(R.id.photo_upload).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.break_photo).getVisibility());
        form.findViewById(R.id.break_img2).performClick();
        // The popup is read by reflection from the private field menuWindow. Renaming that field
        // makes this test fail with NoSuchFieldException.
        java.lang.reflect.Field window = BreakDownActivity.class.getDeclaredField("menuWindow");
        window.setAccessible(true);
        PopupWindow popup = (PopupWindow) window.get(form);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        assertTrue(!popup.isShowing());
        // receiveResult needs this same intent to find the request it answers.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // The "/1" path is never read by Gallery. Any uri on this authority yields the temp PNG.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://jsdw.test.gallery/1")));
        // Only the tapped slot 2 gets a BitmapDrawable while slot 1 does not, so the form has to
        // keep track of which slot opened the popup.
        assertTrue(((ImageView) form.findViewById(R.id.break_img2)).getDrawable() instanceof BitmapDrawable);
        assertTrue(!(((ImageView) form.findViewById(R.id.break_img1)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void salarySectionsShowAndTheMonthPickerSetsTheMonth() throws Exception {
        // Opening a section draws mipmap/arrow_up_blue, which the resource table holds as the postek tool's
        // layout (README, "Name clashes"), so this test stops short of that tap.
        SalaryDetailActivity salary = Robolectric.buildActivity(SalaryDetailActivity.class).setup().get();
        // No signIn runs in this test, and it only needs the first section's list to have at least
        // one row.
        ListView first = salary.findViewById(R.id.salary_listview1);
        assertTrue(first.getAdapter().getCount() > 0);

        salary.findViewById(R.id.salary_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        // year and month only: the spinner mode's day wheel is hidden
        View day = ((android.app.DatePickerDialog) picker).getDatePicker().findViewById(
                android.content.res.Resources.getSystem().getIdentifier("day", "id", "android"));
        assertEquals(View.GONE, day.getVisibility());

        ((android.app.DatePickerDialog) picker).getDatePicker().updateDate(2025, 9, 1);   // October
        ((android.app.DatePickerDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted after the positive button before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025.10", ((TextView) salary.findViewById(R.id.salary_date)).getText().toString());
    }

    @Test
    public void knowledgeAndNoticesComeFromTheGateway() throws Exception {
        signIn("7", "301");
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        ListView found = knowledge.findViewById(R.id.knowledge_listview);
        // The list is expected to become visible once the first load arrives, with three rows; the
        // search text then narrows it to one.
        await(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(3, found.getAdapter().getCount());
        ((TextView) knowledge.findViewById(R.id.knowledge_ed)).setText("机顶盒");
        knowledge.findViewById(R.id.knowledge_search).performClick();
        await(() -> found.getAdapter().getCount() == 1);
        assertEquals(1, found.getAdapter().getCount());

        com.welvitor.jsdw.activities.notice.NoticeActivity notices = Robolectric.buildActivity(com.welvitor.jsdw.activities.notice.NoticeActivity.class).setup().get();
        // notice_listView1 is looked up inside the viewPager that holds the notice pages.
        ListView list = notices.findViewById(R.id.viewPager).findViewById(R.id.notice_listView1);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        // Building the detail screen from the started intent should record one read on the server.
        // The recorded noticeId must equal the intent's noticeId extra; the default 0 would only
        // match a record that also holds 0.
        Robolectric.buildActivity(com.welvitor.jsdw.activities.notice.NoticeDetailActivity.class, detail).setup();
        await(() -> server.state.list("jsdw", "noticeReads").size() == 1);
        assertEquals(detail.getIntExtra("noticeId", 0), server.state.list("jsdw", "noticeReads").get(0).getAsJsonObject().get("noticeId").getAsInt());
    }

    @Test
    public void aNewKnowledgeSearchKeepsTheShownRowsUntilItsReply() throws Exception {
        signIn("7", "301");
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        ListView found = knowledge.findViewById(R.id.knowledge_listview);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3);
        ((TextView) knowledge.findViewById(R.id.knowledge_ed)).setText("机顶盒");
        knowledge.findViewById(R.id.knowledge_search).performClick();
        // a shown row is tapped before the reply comes: it opens as shown
        Object row = found.getAdapter().getItem(0);
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(((java.util.Map<?, ?>) row).get("title"), shadowOf(knowledge).getNextStartedActivity().getStringExtra("title"));
        await(() -> found.getAdapter().getCount() == 1);
        assertEquals(1, found.getAdapter().getCount());
    }

    @Test
    public void searchCountsTheOrdersOfARegion() throws Exception {
        signIn("7", "301");
        com.welvitor.jsdw.activities.search.SearchActivity search = Robolectric.buildActivity(com.welvitor.jsdw.activities.search.SearchActivity.class).setup().get();
        android.view.ViewGroup chips = search.findViewById(R.id.flowlayout);
        // The three chips are expected from the server. Clicking the first one asks for that
        // region's counts, which should give four rows.
        await(() -> chips.getChildCount() == 3);
        chips.getChildAt(0).performClick();
        ListView rows = search.findViewById(R.id.search_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // the install and the complaint counts are two requests: their rows come in the order they are answered
        for (int i = 0; i < 4; i++) {
            java.util.Map<?, ?> row = (java.util.Map<?, ?>) rows.getAdapter().getItem(i);
            // Rows are matched by code because of the varying order. Only the "inst" row's count
            // is checked.
            if ("inst".equals(row.get("code"))) assertEquals("2", row.get("num"));
        }
    }

    @Test
    public void aComplaintCountWithoutTheWorkSheetAppAsksToInstallIt() throws Exception {
        signIn("7", "301");
        // the work-sheet app is not installed: starting it fails as on a phone
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        com.welvitor.jsdw.activities.search.SearchActivity search = Robolectric.buildActivity(com.welvitor.jsdw.activities.search.SearchActivity.class).setup().get();
        android.view.ViewGroup chips = search.findViewById(R.id.flowlayout);
        await(() -> chips.getChildCount() == 3);
        chips.getChildAt(0).performClick();
        ListView rows = search.findViewById(R.id.search_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        int complain = -1;
        for (int i = 0; i < 4; i++) {
            // The complaint row's index is looked up because its position depends on which count
            // request is answered first; it stays -1 only if no row has that code.
            if ("complain".equals(((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).get("code"))) complain = i;
        }
        assertEquals("1", ((java.util.Map<?, ?>) rows.getAdapter().getItem(complain)).get("num"));
        // A null view is passed, so the item click handler must work from the position alone.
        rows.performItemClick(null, complain, complain);
        assertEquals("请安装EOMS APP", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knowledgeDetailShowsTheItem() throws Exception {
        // Every field comes from the intent's extras; no sign-in or server call is involved.
        Intent intent = new Intent(app, KnowledgeDetailActivity.class);
        intent.putExtra("title", "光猫更换");
        intent.putExtra("knowledgemessage", "先断电再更换");
        intent.putExtra("createtime", "2026-12-01");
        intent.putExtra("author", "王工");
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        assertEquals("光猫更换", ((TextView) detail.findViewById(R.id.knowledge_detail_title)).getText().toString());
        detail.findViewById(R.id.knowledge_detail_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void knowledgeDetailIsUpBeforeItsImageArrivesAndThenShowsIt() throws Exception {
        // Port 0 lets the system pick a free port. The thread serves one connection and holds its
        // reply on the latch for at most five seconds.
        ServerSocket images = new ServerSocket(0);
        CountDownLatch up = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        new Thread(() -> {
            try (Socket s = images.accept()) {
                up.await(5, TimeUnit.SECONDS); // a slow network: the image comes once the screen is up
                answered.set(true);
                // A bare HTTP/1.0 reply without Content-Length: the body ends when the
                // try-with-resources closes the socket.
                s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\n\r\n".getBytes());
                s.getOutputStream().write(png.toByteArray());
            } catch (Exception e) { }
        }).start();
        Intent intent = new Intent(app, KnowledgeDetailActivity.class);
        intent.putExtra("title", "光猫更换");
        intent.putExtra("knowledgemessage", "先断电<img src=\"http://127.0.0.1:" + images.getLocalPort() + "/a.png\">");
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        // The reply is still held at this point, so the screen was built without blocking on the
        // image. countDown then releases it.
        assertFalse(answered.get());
        up.countDown();
        TextView content = detail.findViewById(R.id.knowledge_detail_content);
        await(() -> content.getText().toString().startsWith("先断电"));
        ImageSpan[] img = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        // The expected span width is four fifths of the display width, with integer division, not
        // the bitmap's own 40 pixels. For example, a display 480 wide gives 480 * 4 / 5 = 384.
        // img[0] needs at least one ImageSpan in the text.
        assertEquals(detail.getWindowManager().getDefaultDisplay().getWidth() * 4 / 5, img[0].getDrawable().getBounds().width());
        images.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: a page is no image
    public void knowledgeDetailShowsTheBodyWhenAnImageIsNoImage() throws Exception {
        ServerSocket images = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = images.accept()) {
                // The socket is served an HTML page labelled text/html instead of PNG bytes, which
                // fails to decode.
                s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<html>gone</html>".getBytes());
            } catch (Exception e) { }
        }).start();
        Intent intent = new Intent(app, KnowledgeDetailActivity.class);
        intent.putExtra("knowledgemessage", "先断电<img src=\"http://127.0.0.1:" + images.getLocalPort() + "/a.png\">");
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.knowledge_detail_content);
        // Even though the image cannot be decoded, the body text before the img tag must still
        // reach the content view.
        await(() -> content.getText().toString().startsWith("先断电"));
        assertTrue(content.getText().toString().startsWith("先断电"));
        images.close();
    }
}
