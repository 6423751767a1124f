/*
 * Base screen class that gives subclasses a title bar, toasts, dialogs, a loading spinner and the
 * installed version code. onCreate reads the version and registers a receiver that closes the
 * screen on ACTION_RELOGIN, and onDestroy unregisters it and closes any open loading or tips
 * dialog. Both setContentView overrides look up the optional title bar views afterwards, so
 * toolbar, titleTextView and left_iv stay null until a layout is set through them.
 */
package com.welvitor.appcore;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welvitor.appcore.util.DialogBack;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.BaseDialog;

/**
 * jsdw、csdw各界面的基类：标题栏、提示、等待框及版本号
 */
public class BaseActivity extends FragmentActivity {

    final String TAG = BaseActivity.class.getName();

    /**
     * 当前安装的版本号，版本检查时与服务端比较
     */
    public int versionCode;

    /**
     * 短信验证码，倒计时结束时清空
     */
    public String mIdentifying = "";

    /**
     * 布局中的标题栏（R.id.toolbar），没有时为null
     */
    protected Toolbar toolbar;

    /**
     * 标题（R.id.titleTextView），没有时为null
     */
    protected TextView titleTextView;

    /**
     * 标题栏的返回图标（R.id.left_iv），默认关闭界面；没有时为null
     */
    protected ImageView left_iv;

    protected Context mContext;

    private ProgressDialog loadingDialog;

    private BaseDialog tipsDialog;

    /**
     * Static, so the cancel in showToastCancelLast reaches the last toast shown from any screen.
     */
    private static Toast lastToast;

    /**
     * 登录超时（resultCode 2001）的提示框确定后发出的广播，收到后关闭界面以便重新登录
     */
    public static final String ACTION_RELOGIN = "com.andly.bro";

    /**
     * Each screen registers its own copy in onCreate, so one broadcast closes every created screen
     * of this kind that is still registered.
     */
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 接口回调
     */
    public interface callBackListener {
        void updateData(JsonObject jsonObject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // If the package lookup fails, versionCode stays 0.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter filter = new IntentFilter(ACTION_RELOGIN);
        // From Android 13 a receiver can be marked not exported, accepting only this app's own
        // broadcasts; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(reloginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reloginReceiver, filter);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views exist only after the layout is inflated, so the lookup must come after
        // super.setContentView.
        super.setContentView(layoutResID);
        initToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolBar();
    }

    /**
     * 找出布局中的标题栏（R.id.toolbar）、标题（R.id.titleTextView）和返回图标（R.id.left_iv）；
     * 返回图标和标题栏的导航图标关闭界面
     */
    private void initToolBar() {
        View back = findViewById(R.id.left_iv);
        // instanceof turns both a missing id and a view of another type into null.
        left_iv = back instanceof ImageView ? (ImageView) back : null;
        if (left_iv != null) {
            left_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View titleView = findViewById(R.id.titleTextView);
        titleTextView = titleView instanceof TextView ? (TextView) titleView : null;
        View view = findViewById(R.id.toolbar);
        toolbar = view instanceof Toolbar ? (Toolbar) view : null;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏标题：有titleTextView时写入它，否则写入Toolbar自身标题
     */
    public void setToolBarTitle(String title) {
        // titleTextView wins when both exist; with neither, the call does nothing.
        if (titleTextView != null) {
            titleTextView.setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public Context getSuperContext() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 先取消上一个提示再显示，连续点击时不排队
     */
    public void showToastCancelLast(String msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        // Built on the application context so the toast does not hold this screen.
        lastToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * 只有确定按钮的提示框
     */
    public void showTipsDialog(String msg) {
        // Skipped while finishing, since a dialog shown on a closing activity can throw a window
        // error.
        if (isFinishing()) {
            return;
        }
        // Only one tips dialog is kept: an open one is closed before the new one replaces it, and
        // onDestroy closes the latest.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = new BaseDialog(this);
        tipsDialog.setTitle(getString(R.string.base_dialog_title)).setMessage(msg).cancelable(false)
                .setConfirmBtn(getString(R.string.confirm), tipsDialog.getCloseDialogListener());
        tipsDialog.show();
    }

    /**
     * 带标题的提示框
     */
    public void showMessage(String title, String msg) {
        if (isFinishing()) {
            return;
        }
        // Not stored, so onDestroy does not close it and several can pile up.
        BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle(title).setMessage(msg).cancelable(false)
                .setConfirmBtn(getString(R.string.confirm), dialog.getCloseDialogListener());
        dialog.show();
    }

    /**
     * 确认框，点确定时回调
     */
    public void showMyDialog(String msg, final DialogBack dialogBack) {
        if (isFinishing()) {
            return;
        }
        final BaseDialog dialog = new BaseDialog(this);
        // Unlike the other two dialogs it is cancelable; any way of closing it other than confirm
        // skips onConfirm.
        dialog.setTitle(getString(R.string.base_dialog_title)).setMessage(msg).cancelable(true)
                .setConfirmBtn(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialogBack.onConfirm();
                    }
                })
                .setCancelBtn(getString(R.string.cancel), dialog.getCloseDialogListener());
        dialog.show();
    }

    public void showLoadingDialog(String msg) {
        showLoading(msg, true);
    }

    /**
     * 不能被返回键关闭的等待框
     */
    public void showNoCloseLoadingDialog(String msg) {
        showLoading(msg, false);
    }

    private void showLoading(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // One ProgressDialog per screen, reused: a later call while it shows only changes its
        // message and cancelability in place.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        // Outside taps never close it, even when back may.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; each screen must undo its own registration before
        // it is destroyed.
        unregisterReceiver(reloginReceiver);
        dismissLoadingDialog();
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }

    public static int dp2px(Context context, float dp) {
        // 16 dp at density 2.0 gives 32; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 底部导航栏高度，没有导航栏资源时为0
     */
    public static int getNavHeight(Context context) {
        // Looks up the platform's navigation_bar_height dimension by name; only the resource's
        // presence is checked, so its size is returned even when the bar is not shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        LogUtil.d("getNavHeight", "" + height);
        return height;
    }
}
