/*
 * Shows one notice passed in the starting intent's extras and sends its id through UpdateStateInf.
 * The title, time and content appear only after MyHandler receives the success reply; failure
 * replies show a toast instead.
 */
package com.welvitor.jsdw.activities.notice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.jsdw.R;
import com.welvitor.jsdw.interfaces.UpdateStateInf;

import java.util.Map;

public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout back;
    private TextView title;
    private TextView time;
    private TextView content;
    private TextView manage;
    private MyHandler myHandler;
    private int noticeId;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // Views are bound before initData starts the request, since the handler writes into them.
        initView();
        initData();
        back.setOnClickListener(this);
    }

    private void initData() {
        myHandler = new MyHandler();
        // Extras are filled by NoticeActivity with title, effectTime, content and noticeId; getInt
        // returns 0 when noticeId is absent.
        bundle = getIntent().getExtras();
        noticeId = bundle.getInt("noticeId");
        new UpdateStateInf(NoticeDetailActivity.this, myHandler).updata(noticeId);
    }

    private void initView() {
        back = (LinearLayout)findViewById(R.id.knowledge_detail_back);
        title = (TextView)findViewById(R.id.notice_detail_title);
        time = (TextView)findViewById(R.id.notice_detail_time);
        content = (TextView)findViewById(R.id.notice_detail_content);
        manage = (TextView)findViewById(R.id.notice_detail_manage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.knowledge_detail_back:
                finish();
                break;
        }
    }
    /**
     * Code 1 is the success reply, 2 a failure map whose "msg" is shown, and 3 a plain error
     * string shown as is; other codes are ignored.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String,Object> dataOne = (Map<String,Object>)msg.obj;
                    dataOne.get("msg").toString();
                    // The text comes from the intent's bundle, not from the reply; the reply only
                    // decides whether it is shown, so after a failure the fields keep their layout
                    // contents.
                    title.setText(bundle.getString("title"));
                    time.setText(bundle.getString("effectTime"));
                    content.setText(bundle.getString("content"));
                    break;
                case 2:
                    Map<String,Object> dataFail = (Map<String,Object>)msg.obj;
                    String strFail = dataFail.get("msg").toString();
                    Toast.makeText(NoticeDetailActivity.this,strFail,Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    String errFail = (String)msg.obj;
                    Toast.makeText(NoticeDetailActivity.this,errFail,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
