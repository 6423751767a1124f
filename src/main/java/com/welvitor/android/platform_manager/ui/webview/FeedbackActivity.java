/*
 * Shows a web page in a WebView, loading the address passed in the "WebUrl" intent extra under a
 * title bar reading 反馈 whose back control closes the screen. The hardware back key steps back
 * through the WebView's history before it leaves the activity. Each link the page follows is
 * loaded in the same WebView unless it equals one fixed address, which finishes the activity
 * instead.
 */
package com.welvitor.android.platform_manager.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;

/** 反馈 */
public class FeedbackActivity extends Activity 
{
	private WebView myWebView = null;
	private TextView navBack_tx; // 返回Button
	private TextView txtTitle; // title
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		initTitle();
		Intent intent = getIntent();
		// No default is supplied, so the caller must put the address in this extra.
		String url = intent.getStringExtra("WebUrl");

		myWebView = (WebView) findViewById(R.id.webViewFeedback);
		myWebView.getSettings().setJavaScriptEnabled(true);  
		myWebView.requestFocus(); 
		myWebView.getSettings().setSupportZoom(true); 
		myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		myWebView.getSettings().setBuiltInZoomControls(true); 
		
		myWebView.loadUrl(url);
		myWebView.setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * 初始化TiTle相关控件
	 */
	private void initTitle()
	{
		navBack_tx = (TextView) this.findViewById(R.id.navBack_tx);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		
		navBack_tx.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		
		txtTitle.setText("反馈");
		
		navBack_tx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Unlike the back key handler below, this control closes the activity at once
				// without stepping back through web history.
				FeedbackActivity.this.finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
		// The key is consumed only while the WebView has history; otherwise the default handling
		// runs, which finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) 
		{   
			myWebView.goBack();//goBack()表示返回WebView的上一页面   
			return true;  
		}   
		return super.onKeyDown(keyCode, event);  
	}
	
	private class MyWebViewClient extends WebViewClient 
	{  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    {  
	    	Log.e("返回的Url地址", url + " ");
	    	// 到达此地址时关闭页面
	    	String destUrl = "http://203.0.113.10:18083/EomsMobile/module/phone/eomsurl";
            // The comparison is exact, so the same address with a trailing slash or a query string
            // is loaded as a page instead of closing the screen.
            if (url.equals(destUrl)) 
            {
            	FeedbackActivity.this.finish();
            }
	    	else
	    	{
	    		view.loadUrl(url);  
	    	}
	    	
	    	// Returning true tells the WebView the host has handled the navigation, so the
	    	// non-matching case depends on the manual loadUrl above.
	    	return true;  
	    } 
	}
}
