/*
 * Collects a device name and code, requires at least one, and opens DevSearchActivity with them as
 * the "name" and "no" extras. When that search returns RESULT_OK, its result Intent carrying the
 * chosen ids is forwarded unchanged to this screen's caller and the screen closes. Any other
 * result leaves this form open for another search.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

public class DevSearchConditionActivity extends MyManagerActivity {
    TextView titleTV;
    EditText nameET, noET;
    private static final int REQ_CODE_CHOICE_DEV = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_search_condition);
        titleTV = (TextView)findViewById(R.id.txtTitle);
        nameET = (EditText)findViewById(R.id.nameET);
        noET = (EditText)findViewById(R.id.noET);
        initView();
    }
    
    private void initView() {
        titleTV.setText("设备查询");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Inputs are trimmed, so whitespace-only fields count as empty; an empty field is
                // still sent and DevSearchActivity adds no condition for it.
                String name = nameET.getText().toString().trim();
                String no = noET.getText().toString().trim();
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(no)) {
                    showToast("名称和编码不能全为空");
                } else {
                    Intent intent = new Intent(DevSearchConditionActivity.this,DevSearchActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("no", no);
                    startActivityForResult(intent, REQ_CODE_CHOICE_DEV);
                }
            }
        });
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed selection closes this screen; returning from the result list without
        // one keeps the form open.
        if (requestCode == REQ_CODE_CHOICE_DEV && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
    
    

}
