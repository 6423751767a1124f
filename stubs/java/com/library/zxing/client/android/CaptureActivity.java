// Stand-in for the com.library.zxing capture screen: no camera; the user types the code, which is returned as "codedContent".
package com.library.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean barType = getIntent().getBooleanExtra("barType", false);
        setTitle(barType ? "条形码" : "二维码");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("输入编码");
        input.setId(getResources().getIdentifier("et_code", "id", getPackageName()));  // a field the steps can name
        input.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("确定");
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                // An empty or blank entry ends with RESULT_CANCELED and no data intent, so the
                // caller gets no codedContent extra; only a trimmed, non-empty code is returned.
                if (code.length() == 0) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putExtra("codedContent", code);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
