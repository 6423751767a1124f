/*
 * Main screen holding a TabHost whose tab content is managed by TabManagerUtil, with a single HOME
 * tab showing MainNewFragment. That fragment's counts and tabs are refreshed in two ways: a
 * returned result with request code 111 and OPT_ORDER_SUCCESS, or a local broadcast with the
 * REFRESH_DATA action. The receiver is registered in onCreate and removed in onDestroy. Back asks
 * for confirmation in a MultiDialog before finishing.
 */
package com.welvitor.jsdw.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.TabManagerUtil;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.fragments.MainNewFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    // 定义 Tab标签常量 类型
    public static final String TAB_HOME = "HOME";
    public static final String TAB_MORE = "MORE";
    public static final String TAB_ME = "ME";
    /**
     * Action the receiver filters for; a LocalBroadcastManager broadcast with it triggers
     * refreshData.
     */
    public static final String REFRESH_DATA = "refresh_data";

    private TabHost mTabHost;
    private TabManagerUtil mTabManager;
    private TabWidget mTabWidget;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        registerMessageReceiver();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup is required before adding tabs when the TabHost is found by id rather than hosted
        // by a TabActivity.
        mTabHost.setup();

        // Fragments for each tab are placed in the real_tab_content container.
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);

        //添加Tab
        addTab(TAB_HOME, R.drawable.selector_tab_home, MainNewFragment.class);

    }

    /**
     * 添加Tab
     */
    private View addTab(String text, int drawable, Class<?> Class) {
        // The tag given here is the key refreshData later uses to look the tab up in getTabs.
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(text);

        // The first call only looks up the widget; later calls also clear its divider, so with one
        // tab the divider is never cleared.
        if (mTabWidget == null) {
            mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
        } else {
            mTabWidget.setDividerDrawable(null);
        }

        LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
        // Inflated with attachToRoot false so the widget supplies layout params while the TabHost
        // attaches the view through setIndicator.
        View view = inflater.inflate(R.layout.layout_tab_home,
                mTabWidget, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab);
        imageView.setImageResource(drawable);
        tabSpec.setIndicator(view);
        mTabManager.addTab(tabSpec, Class, null);

        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code 111 and the success result code must match; other results are
        // ignored.
        if (requestCode == 111 &&
                resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {// 交易返回刷新
            refreshData();
        }
    }

    private void refreshData() {
        // 刷新工单池任务数量
        MainNewFragment mainFragment = (MainNewFragment) ((TabManagerUtil.TabInfo) this.mTabManager.getTabs().get(TAB_HOME)).getFragment();
        mainFragment.initCounts();
        mainFragment.refreshTab();
    }


    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_DATA);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (REFRESH_DATA.equals(intent.getAction())) {
                        refreshData();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if registration never ran, so unregistering is skipped then.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 means holding the key opens one dialog; returning true consumes the event
        // so Back does not finish without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog("是否退出？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.this.finish();
                }
            });

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a dialog with one text entry showing content; confirm runs the given listener and a
     * cancel button is also shown.
     */
    public void showExitDialog(String content, View.OnClickListener onClickListener) {
        List<DialogInfo> list = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue(content);
        list.add(dialogInfo);

        MultiDialog multiDialog = new MultiDialog(this);
        multiDialog.initDialog(list, R.drawable.shape_multi_btn_bg_green);
        multiDialog.setTitle("提示");
        multiDialog.setConfirmBtn("确定", onClickListener).show();
        multiDialog.setCancelBtnShown(true);
    }
}
