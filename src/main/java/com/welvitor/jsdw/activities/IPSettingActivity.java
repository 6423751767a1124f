package com.welvitor.jsdw.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.Constants;
import com.welvitor.jsdw.R;

public class IPSettingActivity extends BaseActivity implements View.OnClickListener,
        Constants {

    private EditText edtIP;
    private EditText edtPort;
    private Button btnSave;
    private EditText edt_http;

    private Button btnCancel;
    private static final String TAG = "IPSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_settings);

        edtIP = (EditText) findViewById(R.id.edtIP);
        edtPort = (EditText) findViewById(R.id.edtPort);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        edt_http = (EditText) findViewById(R.id.edt_http);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        iniValue();
    }

    private void iniValue() {
        SharedPreferences preferences = this.getSharedPreferences(
                getString(R.string.sharedPreference_config),
                Context.MODE_PRIVATE);
        edtIP.setText(preferences.getString(
                getString(R.string.sharedPreference_ip), "0.0.0.0"));
        edtPort.setText(preferences.getString(
                getString(R.string.sharedPreference_port), "8080"));


        edt_http.setText(preferences.getString(
                getString(R.string.sharedPreference_http), ""));
    }

    private void SaveServerIP() {
        String http = edt_http.getText().toString().trim();

        // Only the exact lowercase "http" or "https" after trimming passes; "HTTP" or the empty
        // default is rejected.
        if (!http.equals("http") && !http.equals("https")) {
            showToast("请正确输入http或https");
            return;
        }
        String ip = edtIP.getText().toString().trim();
        String port = edtPort.getText().toString().trim();

        if (ip.equals("") || port.equals("")) {
            showToast("IP地址和端口不能为空");
            return;
        }

        // Rejects the load default, so an untouched IP field cannot be saved.
        if (ip.equals("0.0.0.0")) {
            showToast("请输入正确的IP地址");
            return;
        }
        SharedPreferences.Editor preferences = this.getSharedPreferences(
                getString(R.string.sharedPreference_config),
                Context.MODE_PRIVATE).edit();
        preferences.putString(getString(R.string.sharedPreference_http), http);

        preferences.putString(getString(R.string.sharedPreference_ip), ip);
        preferences.putString(getString(R.string.sharedPreference_port), port);

        // commit writes synchronously, so the values are stored before finish closes the screen.
        preferences.commit();
        finish();
    }

    @Override
    public void onClick(View v) {

        // Save validates and may stay open on bad input; Cancel always closes without writing.
        switch (v.getId()) {
            case R.id.btnSave:
                SaveServerIP();
                break;
            case R.id.btnCancel:
                finish();
                break;
            default:
                break;
        }

    }

}
