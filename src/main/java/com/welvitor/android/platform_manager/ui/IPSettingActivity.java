package com.welvitor.android.platform_manager.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.IniConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPSettingActivity extends MyManagerActivity {
    private static final String TAG = "IPSettingActivity";

    private Button btnSave, btnCancel;
    private EditText edtIP, edtPort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_setting);

        edtIP = (EditText) findViewById(R.id.edtIP);
        edtPort = (EditText) findViewById(R.id.edtPort);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        //设置头部
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("服务地址设置");
        txtTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(this);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);

        iniValue();
    }

    private void iniValue() {
        Properties p = null;
        InputStream ins = null;
        try {
            // The asset supplies the default values used when no address has been saved.
            ins = getAssets().open("system.properties");
            p = new Properties();
            p.load(ins);
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences shared = getSharedPreferences(getString(R.string.sharedPreference_config),
                MODE_PRIVATE);
        // "-1" marks a value that was never saved; if either is missing, both fields fall back to
        // the asset.
        String ip = shared.getString(getString(R.string.sharedPreference_ip), "-1");
        String port = shared.getString(getString(R.string.sharedPreference_port), "-1");

        if (ip.equals("-1") || port.equals("-1")) {
            edtIP.setText(p.getProperty("IP"));
            edtPort.setText(p.getProperty("PORT"));
        } else {
            edtIP.setText(shared.getString(getString(R.string.sharedPreference_ip), "0.0.0.0"));
            edtPort.setText(shared.getString(getString(R.string.sharedPreference_port), "8080"));
        }

    }

    private void SaveServerIP() {
        String ip = edtIP.getText().toString().trim();
        String port = edtPort.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty; the port is
        // checked only for being non-empty.
        if (ip.equals("") || port.equals("")) {
            showToast("IP地址和端口不能为空");
            return;
        }
        String format = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        Pattern regex = Pattern.compile(format);
        Matcher matcher = regex.matcher(ip);

        if (!matcher.matches()) {
            showToast("请输入正确的IP地址");
            edtIP.requestFocus();
            return;
        }

        SharedPreferences shared = getSharedPreferences(getString(R.string.sharedPreference_config),
                MODE_PRIVATE);

        SharedPreferences.Editor edit = shared.edit();
        edit.putString(getString(R.string.sharedPreference_ip), ip);
        edit.putString(getString(R.string.sharedPreference_port), port);
        // commit writes synchronously, so the values are stored before IniConfig is updated and
        // the screen closes.
        edit.commit();

        String url = "http://" + ip + ":" + port;
        IniConfig.setIP(url, this);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navBack) {
            onBackPressed();
        } else if (id == R.id.btnSave) {
            SaveServerIP();
        } else if (id == R.id.btnCancel) {
            // Cancel closes the screen without saving anything.
            finish();
        }
    }
}
