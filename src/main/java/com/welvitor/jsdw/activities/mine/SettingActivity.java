/*
 * Settings screen with three option rows and a back button: one opens a breakdown screen, one
 * opens an about screen, and one starts a version lookup through LoginInf. parseVersionResult
 * handles a version result. It decodes the server's versionInfo object, stores it in the
 * versionInfo field and compares its code with the inherited versionCode. It then shows either the
 * UpdateManager notice dialog or a one-button "already the latest version" dialog.
 */
package com.welvitor.jsdw.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.entity.VersionInfo;
import com.welvitor.appcore.update.UpdateManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.interfaces.LoginInf;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows in the layout: tv3 opens BreakDownActivity, tv4 checks for updates and tv5 opens
     * AboutActivity.
     */
    private RelativeLayout tv3, tv4, tv5;
    private LinearLayout back;
    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initView() {
        tv3 = (RelativeLayout) findViewById(R.id.set_tv3);
        tv4 = (RelativeLayout) findViewById(R.id.set_tv4);
        tv5 = (RelativeLayout) findViewById(R.id.set_tv5);
        back = (LinearLayout) findViewById(R.id.set_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_back:
                finish();
                break;
            case R.id.set_tv3:
                startActivity(new Intent(this, BreakDownActivity.class));
                break;
            case R.id.set_tv4:
                // Only starts the lookup through a new LoginInf bound to this activity;
                // parseVersionResult below handles a result of this kind.
                new LoginInf(this).getVersion();
                break;
            case R.id.set_tv5:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
    /**
     * Expects result to hold a "versionInfo" object; if the key is missing, get returns null and
     * getAsJsonObject throws a NullPointerException.
     */
    public void parseVersionResult(JsonObject result) {
        JsonObject update = result.get("versionInfo").getAsJsonObject();
        versionInfo = new Gson().fromJson(update, VersionInfo.class);
        LogUtil.d("versionInfo", versionInfo.toString());
        LogUtil.d("versionCode", "" + versionCode);
        // Strictly greater means a newer build: server 5 against local 4 opens the update notice.
        // Equal codes, e.g. 4 against 4, or a lower server code show the up-to-date dialog
        // instead.
        if (versionInfo.getVersionCode() > versionCode) {
            updateDialog();
        } else {
            showDialog();
        }
    }
    /**
     * Reads the versionInfo field, so it must only run after parseVersionResult has assigned it.
     */
    private void updateDialog() {
        UpdateManager updateManager = UpdateManager.getUpdateManager();
        updateManager.showNoticeDialog(this, versionInfo, new UpdateManager.OnNoticeDialogClickListener() {
            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int which) {
            }

            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int which) {

            }
        }, new UpdateManager.OnDownloadDialogClickListener() {
            @Override
            public void onCancelButtonClick(DialogInterface dialog) {

            }

            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int which) {

            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * A private no-argument helper, separate from Activity's showDialog(int). It builds a
     * MultiDialog from a single text entry holding the up-to-date message, titled "提示".
     */
    private void showDialog() {
        List<DialogInfo> dialogInfoList = new ArrayList<>();
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setType("text");
        dialogInfo.setDefaultValue("当前已是最新版本");
        dialogInfoList.add(dialogInfo);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfoList);
        dialog.setTitle("提示");
        // The cancel button is the dialog's only action and just dismisses it; show() is called on
        // the value the setter returns.
        dialog.setCancelBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();

    }
}
