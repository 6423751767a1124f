/*
 * Shows the About screen: it fills in the installed client version and the version reported by
 * DataSource, and routes taps on its rows. The check-update row passes that reported version to
 * isNeedUpdate. If an update is needed, it hands the new download URL to UpdateManager with this
 * activity as callback. Otherwise it shows a dialog saying the app is current. The other rows open
 * the guide page, or help and feedback web pages whose URLs are built from DataSource values at
 * tap time.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.interfacelist.UpdateAppCallBack;
import com.welvitor.android.platform_manager.ui.InitActivity;
import com.welvitor.android.platform_manager.ui.webview.FeedbackActivity;
import com.welvitor.android.platform_manager.ui.webview.HelpActivity;
import com.welvitor.android.platform_manager.util.UpdateManager;

public class AboutMeActivity extends MyManagerActivity implements UpdateAppCallBack{//关于我们

	/**
	 * 基本控件
	 */
	private TextView 	newestVersion_textview,    //最新版本号
				      	nowVersion_textview,	   //当前版本号
				      	txtTitle;
	private LinearLayout feedbackLinearLayout,	//意见反馈
						maboutMe_help_linearLayout,	//帮助
						aboutMe_leadPage;	//引导页
	private RelativeLayout 	aboutMe_leadPage_linearLayout, //引导页
			                checkUpdate_linearLayout;	   //检查更新
	private LinearLayout     navBack;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		// initView must run before initData, because initData writes into the text views that
		// initView looks up; reversing them would dereference null fields.
		initView();
		initData();
		initTitle();
	}
	/**
	 * 加载数据
	 */
	private void initData() {
		nowVersion_textview.setText(GlobalVariable.CLIENT_VERSION);
		// This engine version is the same value the check-update tap passes to isNeedUpdate.
		newestVersion_textview.setText(DataSource.getInstance().getEngineVersion());
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		navBack = (LinearLayout)findViewById(R.id.navBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("关于我们");
		navBack.setOnClickListener(this);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		aboutMe_leadPage          =   (LinearLayout) findViewById(R.id.aboutMe_leadPage_linearLayout);
		aboutMe_leadPage.setOnClickListener(this);
		newestVersion_textview	  =   (TextView)findViewById(R.id.newestVersion_textview);
		nowVersion_textview		  =  (TextView)findViewById(R.id.nowVersion_textview);
		checkUpdate_linearLayout  = (RelativeLayout)findViewById(R.id.checkUpdate_linearLayout);
		checkUpdate_linearLayout.setOnClickListener(this);
		maboutMe_help_linearLayout  =  (LinearLayout)findViewById(R.id.aboutMe_help_linearLayout);
		maboutMe_help_linearLayout.setOnClickListener(this);
		feedbackLinearLayout      = 	(LinearLayout)findViewById(R.id.feedback_linearLayout);
		feedbackLinearLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.navBack:   // 点击返回				 
			AboutMeActivity.this.finish();
			break;
		case R.id.checkUpdate_linearLayout:// 检查更新
			// Only when isNeedUpdate accepts the engine version is the DataSource download URL
			// passed on, with UPDATE_Edition as the version argument.
			if(isNeedUpdate(DataSource.getInstance().getEngineVersion())){		
				UpdateClient(DataSource.getInstance().getNewEngineUrl()
						, MobliePlatform_GlobalVariable.UPDATE_Edition);
			}else{
				/**
				 * 进行界面提示
				 */
				final CommonDialog.Builder  builder = new CommonDialog.Builder(AboutMeActivity.this);
				builder.setMessage("已经是最新版本");
				builder.setTitle("提示");
				builder.setPositiveButton(Res.UIString.STR_OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							dialog.dismiss();
					}
				});
				// Marked non-cancelable; the OK listener above is what dismisses the notice.
				builder.setCancelable(false);
				builder.create().show();
			}
			break;
			
		case R.id.aboutMe_leadPage_linearLayout:
			intent = new Intent(this, InitActivity.class);
			// InitActivity receives the boolean extra ISABOUTMETO set to true and is started
			// through Utilities.startSingleActivity rather than startActivity.
			intent.putExtra("ISABOUTMETO", true);
			Utilities.startSingleActivity(intent, this);
			break;
		case R.id.aboutMe_help_linearLayout:
			intent = new Intent();
			intent.setClass(this,HelpActivity.class);
            // The help URL is the resource base URL plus HELP_WEB_URL plus a query of
            // isAppLogin=true and the current ticket, all read from DataSource on each tap.
            intent.putExtra("WebUrl", DataSource.getInstance().getResUrl()+StaticData.HELP_WEB_URL+"?isAppLogin=true&ticket="+DataSource.getTicket());
			startActivity(intent);
			break;
		case R.id.feedback_linearLayout:
		    // The feedback URL adds staffId (the user id) and sessionId ahead of isAppLogin and
		    // ticket, e.g. base B and path F give B
		    // F?staffId=U&sessionId=S&isAppLogin=true&ticket=T, passed in the WebUrl extra.
		    String  feedbackUrl = DataSource.getInstance().getResUrl()+StaticData.APP_FEEDBACK_WEB_URL+"?staffId=" +
                    DataSource.getInstance().getSuserId()+"&sessionId="+DataSource.getInstance().getSessionId()+"&isAppLogin=true&ticket="+DataSource.getTicket();
		    Intent intent_feedBock = new Intent();
		    intent_feedBock.putExtra("WebUrl", feedbackUrl);
		    intent_feedBock.setClass(this,FeedbackActivity.class);
            startActivity(intent_feedBock);

			break;
		}
	}

	/**
	 * Delegates to the shared UpdateManager, passing this activity both as the dialog's context
	 * and as the UpdateAppCallBack.
	 */
	public void UpdateClient(String updateUrl,String version) {
		UpdateManager.getUpdateManager().showNoticeDialog(AboutMeActivity.this
				 						, updateUrl,version, this);
	}

	@Override
	public void MakeSure() {
		
	}

	@Override
	public void Cancel() {
		
	}
}
