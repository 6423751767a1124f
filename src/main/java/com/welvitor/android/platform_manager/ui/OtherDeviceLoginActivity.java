/*
 * Dialog-styled activity that shows a title and a message taken from its intent extras and, when
 * its confirm button is tapped, opens LoginActivity in a new task. A tap outside the window does
 * not close it.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

/**
 * 提示用户重新登录的Activity
 *
 */
public class OtherDeviceLoginActivity extends MyManagerActivity {

    private static final String TAG = "OtherDeviceLoginActivity";
    private Button confirm;
    private String title;
    private String description;
    private TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.other_device_login);

        Bundle bundle;
        // Precondition: the launching intent carries extras, because a null bundle would throw
        // here; "title" and "description" may be missing and then read as null.
        bundle = getIntent().getExtras();
        title = bundle.getString("title");
        description = bundle.getString("description");

        initControls();

        // 禁止点击外部关闭
        setFinishOnTouchOutside(false);

    }

    /**
     * @function : 初始化AlertDialog中的各个控件
     **/
    private void initControls() {

        this.setTitle(title); // 设置窗口标题
        this.message = (TextView) this.findViewById(R.id.content_tx);
        this.confirm = (Button) this.findViewById(R.id.confirm_bt);

        this.message.setText(description);

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(OtherDeviceLoginActivity.this, LoginActivity.class);
                // This activity is not finished by the click, so it stays behind LoginActivity in
                // its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

}
