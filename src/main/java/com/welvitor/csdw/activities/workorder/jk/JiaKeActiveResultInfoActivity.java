/*
 * Shows the "resultReason" string from the launching intent's extras in a single text view; with
 * no extras, the text view stays as the layout defines it.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.os.Bundle;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;

public class JiaKeActiveResultInfoActivity extends BaseActivity {
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_active_result_info);
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            content = bd.getString("resultReason");
            TextView contentTV = (TextView)findViewById(R.id.content_tv);
            contentTV.setText(content);

        }
    }
}
