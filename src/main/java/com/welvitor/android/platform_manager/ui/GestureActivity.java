/*
 * Lets the user switch gesture-password login on or off and reach the screen that sets a new
 * gesture. The switch state is kept as a boolean under the "ISCANUSE" key of the "platformData"
 * preferences. It is also copied into StaticData.isGestureLogin each time it changes. The row for
 * changing the gesture is shown only while the switch is on. initTitle runs after initView, so its
 * title text replaces the one initView writes.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.ui.gesture.CreateGesturePasswordActivity;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.constant.StaticData;

public class GestureActivity extends MyManagerActivity {
    private LinearLayout ll_gest_psw = null;
    private RelativeLayout rl_modify_gest_psw = null;
    private ToggleButton toggleButton;
    private SharedPreferences share;
    private String shareKey = "ISCANUSE";


    private TextView txtTitle;
    private LinearLayout navBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        initView();
        initTitle();
    }

    private void initView() {
        share = getSharedPreferences("platformData", MODE_PRIVATE);
        ((TextView) findViewById(R.id.txtTitle)).setText("手势密码");
        ll_gest_psw = (LinearLayout) findViewById(R.id.ll_gest_psw);
        rl_modify_gest_psw = (RelativeLayout) findViewById(R.id.rl_modify_gest_psw);

        rl_modify_gest_psw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CreateGesturePasswordActivity.class);
                GestureActivity.this.startActivity(intent);
            }
        });

        toggleButton = (ToggleButton) findViewById(R.id.tb_gesture);

        // The saved state is restored before the change listener is attached, so restoring it does
        // not rewrite the preference or touch StaticData.
        if (share.getBoolean(shareKey, false)) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
        // Every toggle takes effect at once; for example, switching off stores false, hides the
        // change row and sets StaticData.isGestureLogin to false.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = share.edit();
                editor.putBoolean(shareKey, isChecked);
                if (isChecked) {
                    ll_gest_psw.setVisibility(View.VISIBLE);
                } else {
                    ll_gest_psw.setVisibility(View.GONE);
                }
                // commit writes synchronously, so the value is stored before the static flag is
                // updated.
                editor.commit();
                StaticData.isGestureLogin = isChecked;
            }
        });

        // Needed because the listener was not attached when the saved state was applied, so it
        // never set this visibility.
        ll_gest_psw.setVisibility(share.getBoolean(shareKey, false) ?
                View.VISIBLE :
                View.GONE);
    }

    private void initTitle() {
        navBack = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        navBack.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("手势密码设置");
        // Back taps go to onClick below, which closes the screen.
        navBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navBack) {
            finish();
        }
    }
}
