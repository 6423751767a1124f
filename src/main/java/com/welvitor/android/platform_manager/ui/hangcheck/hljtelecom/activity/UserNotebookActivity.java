/*
 * Shows the bundled user manual, an HTML file from the app's assets, in a WebView with JavaScript
 * enabled. Links clicked inside the page open in the same WebView.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

/**
 * 用户手册
 * 
 */
public class UserNotebookActivity extends MyManagerActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_notebook);
		initView();

	}

	private void initView() {
		((TextView) findViewById(R.id.txtTitle)).setText("用户手册");
		((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.webView);
		//加载需要显示的网页  
		webView.loadUrl("file:///android_asset/UserNotebook.html");  
		//设置Web视图  
		WebSettings webSettings  = webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		// Uses cached content whenever it exists, even if expired, and only goes to the network
		// when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                //在WebView中而不是默认浏览器中显示页面  
                view.loadUrl(url);  
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                return true;  
            }  
        });  
        webView.setWebChromeClient(new WebChromeClient() {  
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
			}  
        });  
	}

}
