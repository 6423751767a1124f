/*
 * Shows a single text line built from the "majorId" extra passed in by the opener.
 */
package com.welvitor.csdw.activities.feedback;

import android.os.Bundle;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;

/**
 * 测试资源点页面：隐患上报页面以所选专业 "majorId" 打开。页面内容在现有代码中没有依据，只显示所选专业。
 */
public class ResourcePointActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // If the extra is missing, string concatenation prints the word "null" after the label.
        textView.setText("资源点 专业：" + getIntent().getStringExtra("majorId"));
        setContentView(textView);
    }
}
