/*
 * Builds the app's main screen as five tabs in a TabHost, each running its own activity, and uses
 * a bottom row of five buttons to switch between them. Each button click greys out all five
 * buttons, then highlights the clicked one and selects its tab. onCreate builds the tabs,
 * registers this activity as the global push-arrival callback and starts the application's
 * location task; onDestroy clears that callback only if it still points here. When a push
 * notification arrives, a dialog opens that cannot be dismissed; its OK button opens LoginActivity
 * and finishes this screen. The Back key exits only when pressed twice within 2000 ms, and the
 * home page's more-order callback switches to the to-do tab.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.OSSApplication;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.gis.UI.platform.ArcGIS.ArcGISMain.GISArcgisMainActivity;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.interfacelist.BaiduPushCallBack;
import com.welvitor.android.platform_manager.ui.tabui.personui.PersonInfoPageActivity;

import java.util.Date;

/**
 * Acts as the click listener for the bottom buttons, as the push-arrival receiver and as the home
 * page's more-order listener.
 */
public class MainTabActivity extends MyManagerActivity implements View.OnClickListener,BaiduPushCallBack,HomePageActivity.OnMoreOrderImgClickListener {

	public TabHost tabHost;
	public RadioGroup mbtGroup;
	private Button btnHome, btnClassify, btnMytofo, btnMap,btnPerson;
	private TabHost.TabSpec tabSpec1;
	private TabHost.TabSpec tabSpec2;
	private TabHost.TabSpec tabSpec3;
	private TabHost.TabSpec tabSpec4;
	private TabHost.TabSpec tabSpec5;
	private TabHost.TabSpec tabSpec_ResSearch;

	/**
	 * Each tag is also the tab's indicator text. setCurrentTabByTag in onClick and
	 * onMoreOrderClick finds tabs by these exact strings.
	 */
	public static final String TAB1 = "tab1";
	public static final String TAB2 = "tab2";
	public static final String TAB3 = "tab3";
	public static final String TAB4 = "tab4";
	public static final String TAB5 = "tab5";
	public static final String TAB_RES_SEARCH = "tab_res_search";

	private OSSApplication mAppContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_res);
		iniViews();
		// Stores this activity in a static field, so onDestroy must clear it to stop the destroyed
		// activity from being called later.
		MobliePlatform_GlobalVariable.baiduPushArriveCallBack = this;
		
		// Must be assigned before initLocationService runs, because that method dereferences
		// mAppContext.
		mAppContext = (OSSApplication) getApplication();

		initLocationService();
	}

	@Override
	public void onBaiduNotificationArrived(final String title,final String message) {
		// Shows the pushed title and message in a dialog whose only exit is OK, which dismisses
		// it, opens the login screen and finishes this activity.
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		// Inside the anonymous listener, this refers to the listener, so the activity is captured
		// here for setClass, the start call and finish.
		final Context mContext = this;
		builder.setPositiveButton(Res.UIString.STR_OK,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent();
						i.setClass(mContext,
								com.welvitor.android.platform_manager.ui.LoginActivity.class);
						Utilities.startSingleActivity(i, (Activity) mContext);
						((Activity) mContext).finish();
					}
				});
		// With cancelable set to false, Back or an outside touch cannot close the dialog, so OK is
		// the only way out.
		builder.setCancelable(false);
		builder.create().show();

	}

	/**
	 * 创建tab，设置其监听器
	 */
	private void iniViews() {

		btnHome = (Button) findViewById(R.id.bottom_homePage_Btn);
		btnClassify = (Button) findViewById(R.id.bottom_classifyPage_Btn);
		btnMytofo= (Button) findViewById(R.id.bottom_mytodoPage_Btn);
		btnMap = (Button) findViewById(R.id.bottom_mapPage_Btn);
		btnPerson = (Button) findViewById(R.id.bottom_personPage_Btn);
	
		btnHome.setOnClickListener(this);
		btnClassify.setOnClickListener(this);
		btnMytofo.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnPerson.setOnClickListener(this);
		tabHost = (TabHost) findViewById(R.id.rsmTabHost);
		// Tab contents are given as Intents. The TabHost must be set up with the local activity
		// manager first, or adding such tabs fails.
		tabHost.setup(getLocalActivityManager()); // 初始化TabHost容器
		tabSpec1 = tabHost.newTabSpec(TAB1).setIndicator(TAB1); 
		tabSpec2 = tabHost.newTabSpec(TAB2).setIndicator(TAB2);
		tabSpec3 = tabHost.newTabSpec(TAB3).setIndicator(TAB3);
		tabSpec4 = tabHost.newTabSpec(TAB4).setIndicator(TAB4); 
		tabSpec5 = tabHost.newTabSpec(TAB5).setIndicator(TAB5); 
		tabSpec1.setContent(new Intent(this, HomePageActivity.class)); 
		tabSpec2.setContent(new Intent(this, ClassifyPageActivity.class)); 
		tabSpec3.setContent(new Intent(this, MyToDoPageActivity.class)); 
		//直接使用arcgis中的地图
		Intent intent = new Intent(this, GISArcgisMainActivity.class);
		/*传送到arcgisGIS*/
		intent.putExtra("staffId", DataSource.getInstance().getSuserId());
		intent.putExtra("sessionId", DataSource.getInstance().getSessionId());
		intent.putExtra("userName", DataSource.getInstance().getSuerName());
		intent.putExtra("resAreaList", MobliePlatform_GlobalVariable.regionList);
		intent.putExtra("ticket", DataSource.getTicket());
		intent.putExtra("resurl", DataSource.getInstance().getResUrl());
		
		// The GIS URL is added only when it is non-empty, so the map activity finds no "gisurl"
		// extra at all instead of an empty one.
		if(!TextUtils.isEmpty(DataSource.getInstance().getGISUrl())){
			intent.putExtra("gisurl", DataSource.getInstance().getGISUrl());
		}
		intent.putExtra("isfromtab", true);
		tabSpec4.setContent(intent);
		tabSpec5.setContent(new Intent(this, PersonInfoPageActivity.class)); 
	
		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabSpec2);
		tabHost.addTab(tabSpec3);
		tabHost.addTab(tabSpec4);
		tabHost.addTab(tabSpec5);

		// Opens on the home tab. The initial button styling comes from the layout, because onClick
		// is not called here.
		tabHost.setCurrentTabByTag(TAB1);
	}

	/**
	 * Starts at 0, so the first Back press always gives a difference far above 2000 ms and shows
	 * the prompt instead of exiting.
	 */
	private long mPressTime=0;

	  //  双击退出的代码
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 当发现按下返回键时
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			long currentTime = (new Date()).getTime();
			// Example: a press at 10000 ms shows the prompt and stores 10000. A press at 11500
			// gives 1500, which is not above 2000, so the app exits. A press at 12500 instead
			// gives 2500, so the prompt shows again and 12500 is stored.
			if (currentTime - mPressTime > 2000) {
				// 双击退出的时间阀值
				showToast("再按一次退出程序");
				mPressTime = currentTime;
			} else {
				// Notifies the analytics agent that the process is ending before exitFinish runs.
				MobclickAgent.onKillProcess(this);

				exitFinish();

			}
			// The first Back press returns true, which consumes it, so super never sees it and the
			// activity is not closed by the default Back handling.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	
	@Override
	public void onClick(View v) {
		// Every button is first reset to its grey icon and color, so after the switch only the
		// clicked button looks selected. A view id that matches no case leaves all five grey and
		// keeps the current tab.
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon1_2), null, null);
		btnClassify.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon2_2), null, null);
		btnMytofo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon3_2), null, null);
		btnMap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon4_2), null, null);
		btnPerson.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon5_2png), null, null);
		
		btnHome.setTextColor(getResources().getColor(R.color.huise_tab));
		btnClassify.setTextColor(getResources().getColor(R.color.huise_tab));
		btnMytofo.setTextColor(getResources().getColor(R.color.huise_tab));
		btnMap.setTextColor(getResources().getColor(R.color.huise_tab));
		btnPerson.setTextColor(getResources().getColor(R.color.huise_tab));
		
		switch (v.getId()) {
		case R.id.bottom_homePage_Btn: {
			btnHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon1_new), null, null);
			btnHome.setTextColor(getResources().getColor(R.color.blue_tab));
			tabHost.setCurrentTabByTag(TAB1);
			break;
		}
		case R.id.bottom_classifyPage_Btn: {
			btnClassify.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon2_new), null, null);
			btnClassify.setTextColor(getResources().getColor(R.color.blue_tab));
			tabHost.setCurrentTabByTag(TAB2);
			break;
		}
		case R.id.bottom_mytodoPage_Btn: {
			btnMytofo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon3), null, null);
			btnMytofo.setTextColor(getResources().getColor(R.color.blue_tab));
			tabHost.setCurrentTabByTag(TAB3);
			break;
		}
		case R.id.bottom_mapPage_Btn: {
			btnMap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon4), null, null);
			btnMap.setTextColor(getResources().getColor(R.color.blue_tab));
			tabHost.setCurrentTabByTag(TAB4);
			break;
		}
		case R.id.bottom_personPage_Btn: {
			btnPerson.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon5), null, null);
			btnPerson.setTextColor(getResources().getColor(R.color.blue_tab));
			tabHost.setCurrentTabByTag(TAB5);
			break;
		}
		default:
			break;
		}
	}

	private void initLocationService(){
		
		// Starts the location task held by the application object, so it is tied to the
		// application rather than to this activity's views.
		mAppContext.openLocationTask();
		
	}

	@Override
	protected void onDestroy() {
		// Another instance may have registered itself since this one did, so the field is cleared
		// only when it still holds this activity.
		if (MobliePlatform_GlobalVariable.baiduPushArriveCallBack == this) {
			MobliePlatform_GlobalVariable.baiduPushArriveCallBack = null;
		}
		super.onDestroy();
	}


	@Override
	public void onMoreOrderClick() {
		btnHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon1_2), null, null);
		btnClassify.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon2_2), null, null);
		btnMytofo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon3_2), null, null);
		btnMap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon4_2), null, null);
		btnPerson.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon5_2png), null, null);
		
		btnHome.setTextColor(getResources().getColor(R.color.huise_tab));
		btnClassify.setTextColor(getResources().getColor(R.color.huise_tab));
		btnMytofo.setTextColor(getResources().getColor(R.color.huise_tab));
		btnMap.setTextColor(getResources().getColor(R.color.huise_tab));
		btnPerson.setTextColor(getResources().getColor(R.color.huise_tab));
		
		
		btnMytofo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.bottom_bar_icon3), null, null);
		btnMytofo.setTextColor(getResources().getColor(R.color.blue_tab));
		tabHost.setCurrentTabByTag(TAB3);
		
	}
	
}
