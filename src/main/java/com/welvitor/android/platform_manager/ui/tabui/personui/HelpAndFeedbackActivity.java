/*
 * Offers help and feedback rows that open web pages in HelpActivity or FeedbackActivity, passing
 * the address in the WebUrl extra. Both URLs start from DataSource's resource URL plus a
 * StaticData path, and carry isAppLogin=true and the login ticket. The feedback URL also carries
 * the user id as staffId and the session id. Values are read from DataSource on each tap, so they
 * reflect the current session.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.webview.FeedbackActivity;
import com.welvitor.android.platform_manager.ui.webview.HelpActivity;

/**
 * 帮助与反馈
 */
public class HelpAndFeedbackActivity extends MyManagerActivity {

	private LinearLayout helpLinearLatout,feedbackLinearLayout;
	private LinearLayout navBack;
	private TextView txtTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback);
		// initView and initTitle look up separate views, so their order does not matter; both must
		// run before a tap reaches onClick.
		initView();
		initTitle();
	}
	private void initView() {
		helpLinearLatout = (LinearLayout)findViewById(R.id.helpurl__linearLayout);
		feedbackLinearLayout = (LinearLayout)findViewById(R.id.feedback_linearLayout);
		feedbackLinearLayout.setOnClickListener(this);
		helpLinearLatout.setOnClickListener(this);
	}
	private void initTitle() {
		navBack = (LinearLayout)findViewById(R.id.navBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("帮助与反馈");
		navBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.navBack:
			this.finish();
			break;
		case R.id.helpurl__linearLayout:
			intent = new Intent();
			intent.setClass(this,HelpActivity.class);
            intent.putExtra("WebUrl", DataSource.getInstance().getResUrl()+ StaticData.HELP_WEB_URL+"?isAppLogin=true&ticket="+DataSource.getTicket());
			startActivity(intent);
			break;
		case R.id.feedback_linearLayout:
		    // Example: base B and feedback path F give B
		    // F?staffId=U&sessionId=S&isAppLogin=true&ticket=T.
		    String  feedbackUrl = DataSource.getInstance().getResUrl()+ StaticData.APP_FEEDBACK_WEB_URL+"?staffId=" +
                    DataSource.getInstance().getSuserId()+"&sessionId="+DataSource.getInstance().getSessionId()+"&isAppLogin=true&ticket="+DataSource.getTicket();
		    Intent intent_feedBock = new Intent();
            intent_feedBock.putExtra("WebUrl", feedbackUrl);
            intent_feedBock.setClass(this,FeedbackActivity.class);
            startActivity(intent_feedBock);
			break;
		}
	}

}
