/*
 * Shows two intro pages in a ViewPager and keeps the session settings in public static fields that
 * LivenessCaptureActivity and SettingsDialog read: action list, angle, timeout, retry count and
 * skip limit. The first creation of an instance draws a random order of all actions, and each
 * creation rereads degree and timeOut from PreferenceStore; setActions replaces all five settings.
 * The start button on the last page checks that actions exist and that skipLimit is below their
 * count, then opens the capture screen 500 ms later from a Timer. onStart builds the license
 * dialog for a file under the storage directory, and loadSettings posts message 0 to show it.
 */
package cn.com.teltator.livesdk.activitytest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.liveness.StorageUtil;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.pager.ViewListPagerAdapter;
import cn.com.teltator.livesdk.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivenessPrepareActivity extends BaseActivity2{


    private ViewPager pager;
    private List<View> pages;
    private View firstPage;
    private View secondPage;
    ImageView settingButton;
    private ImageView startAppButton;

    private Timer timer;
    /**
     * Set to this activity in onCreateContent and used to build the PreferenceStore.
     */
    private static Context appContext;

    public static int degree;
    public static int timeOut;
    /**
     * maxRetries is the number of consecutive failures the capture screen allows per action before
     * dropping it; skipLimit is the number of dropped actions it tolerates.
     */
    public static int maxRetries = 3;
    public static int skipLimit = 1;
    /**
     * The capture screen consumes this list from its head, removing each action it passes or gives
     * up, so the shared list shrinks during a session.
     */
    public static List<Integer> actionList;
    /**
     * False only while the PreferenceStore is being built, and true right after.
     */
    public static boolean initialized;

    private TextView limitTimeView;
    private PreferenceStore preferences = null;


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Stored credentials are read as empty strings when absent.
                    String userName = preferences.getStringOrEmpty("userName");
                    String pwd = preferences.getStringOrEmpty("password");
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
                        showLicenseDialog();
                    }
                    showLicenseDialog();
                    break;
                case 100:
                    // The values in this message were already written directly by setActions; here
                    // they are assigned again on the handler's thread from the message fields.
                    actionList = (List<Integer>) msg.obj;
                    degree = msg.arg1;
                    timeOut = msg.arg2;
                    break;

            }

        }

        ;
    };
    private String licensePath;
    private LicenseDialog licenseDialog;
    private SettingsDialog settingsDialog;

    private void initSettingView() {
        pager = (ViewPager) findViewById(R.id.vp);
        settingButton = (ImageView) findViewById(R.id.setting_iv);

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // A new dialog is built on each click, pinned top-right at full width with its
                // padding removed. The current settings are cached first so the dialog opens
                // showing them.
                settingsDialog = new SettingsDialog(LivenessPrepareActivity.this, R.style.MyDialog);
                settingsDialog.setCanceledOnTouchOutside(false);
                Window window = settingsDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.RIGHT|Gravity.TOP);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setAttributes(lp);
                SettingsDialog.cacheParams(actionList, degree, timeOut);
                settingsDialog.show();

            }
        });
    }

    private void showLicenseDialog() {
        // Relies on licenseDialog, which onStart creates; the dialog is centred horizontally at
        // offset 0,0.
        Window window = licenseDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.x = 0;
        lp.y = 0;
        // 透明度
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        licenseDialog.show();
    }

    private void prepareLicense(){

    }

    private void setupPager() {
        // The pages must already be inflated by loadPages, which onCreateContent calls first.
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(pages);
        System.out.println("adapter" + adapter);
        pager.setAdapter(adapter);
    }

    private void loadPages() {

        pages = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(this);
        firstPage = inflater.inflate(R.layout.splash01_layout, null);
        secondPage = inflater.inflate(R.layout.splash02_layout, null);
        pages.add(firstPage);
        pages.add(secondPage);
        // The second page holds both the time label and the start button.
        limitTimeView = (TextView) secondPage.findViewById(R.id.app_limit_time);
    }

    private void setPageListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The click listener is attached only when the last page is selected, and
                // selecting it again replaces the listener.
                startAppButton = (ImageView) secondPage.findViewById(R.id.startApp);
                // check if this is the last page
                if (position == pages.size() - 1) {
                    startAppButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionList != null && actionList.size() >= 1) {
                            } else {
                                showToast("请先选择检测指令！", true);
                                return;
                            }
                            // skipLimit must be smaller than the number of actions; with 3
                            // actions, skipLimit can be at most 2.
                            if ((skipLimit >= actionList.size())) {
                                showToast("跳过次数太大！请重新选择！", true);
                                return;
                            }
                            // Runs on the Timer thread after 500 ms, starting the capture screen
                            // and its slide transition from there.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(
                                            LivenessPrepareActivity.this,
                                            LivenessCaptureActivity.class);
                                    startActivity(intent);
                                    ActivityTransition.slideOut(LivenessPrepareActivity.this);
                                }
                            }, 500);

                        }

                    });
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

        setContentView(R.layout.activity_liveness_prepare);

        appContext = this;
        // preferences is null only on the first onCreateContent of an instance. Each instance therefore
        // draws one random order of all actions, while degree and timeOut are reread every time.
        if (preferences == null) {
            initialized = false;
            preferences = new PreferenceStore(appContext);
            initialized = true;
            actionList = OrderHelper.randomOrderAll();
        }
        // The defaults are 3 and 20 when nothing is stored.
        degree = preferences.getInt("degree", 3);
        timeOut = preferences.getInt("timeOut", 20);

        loadPages();

        // --------- SETUP OUR ADAPTER AND LISTENERS ---------//
        initSettingView();
        setupPager();
        setPageListener();

        // Used by the start button's delayed launch and cancelled in onDestroy.
        timer = new Timer();

    }

    /**
     * All fields are written directly so they take effect at once. The list, degree and time are
     * also posted as message 100; maxRetries and skipLimit are only written here.
     */
    public void setActions(List<Integer> actions, int degree, int time, int maxRetries, int skipLimit) {
        Message message = Message.obtain();
        message.what = 100;
        message.obj = actions;
        message.arg1 = degree;
        message.arg2 = time;
        LivenessPrepareActivity.degree = degree;
        LivenessPrepareActivity.timeOut = time;
        actionList = actions;
        LivenessPrepareActivity.maxRetries = maxRetries;
        LivenessPrepareActivity.skipLimit = skipLimit;
        handler.sendMessage(message);

    }

    public void loadSettings() {
        // The dialog is shown later, when the handler processes message 0.
        handler.sendEmptyMessage(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }

    }

    ;

    @Override
    protected void onStart() {
        super.onStart();
        String path = StorageUtil.getCustomDir("license");

        // The license file path is the custom "license" directory plus "/license.dat". The dialog
        // is built once per instance and given the same PreferenceStore.
        licensePath = new StringBuilder(path).append("/").append("license").append(".dat").toString();
        if (licenseDialog == null)
            licenseDialog = new LicenseDialog(LivenessPrepareActivity.this, licensePath, R.style.MyDialog, preferences);
        // The flag limits prepareLicense to the first onStart of each instance.
        if (!licenseChecked) {
            licenseChecked = true;
            prepareLicense();
        }
    }

    ;
    private boolean licenseChecked = false;

}
