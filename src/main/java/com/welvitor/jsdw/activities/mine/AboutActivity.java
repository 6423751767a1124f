/*
 * About screen that shows the installed version name and code. Tapping the back area closes it.
 */
package com.welvitor.jsdw.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.jsdw.R;

/**
 * 关于：应用名称和当前版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tv_version = (TextView) findViewById(R.id.about_version);
        String versionName = "";
        try {
            // The name stays empty if the package lookup fails, so the text still shows with a
            // blank name.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The about_version string is formatted with the version name and the versionCode
        // inherited from BaseActivity.
        tv_version.setText(getString(R.string.about_version, versionName, versionCode));
        ((LinearLayout) findViewById(R.id.about_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
