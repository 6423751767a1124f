/*
 * Shows one web page inside the app: onCreate reads the address and title from the launching
 * Intent and loads the page, and the back arrow walks the page history before it closes the
 * screen.
 */
package com.welvitor.android.platform_manager.ui.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;

/** 网页：打开 WebUrl，标题为 Title */
@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewActivity extends MyManagerActivity
{
	private WebView myWebView = null;
	private TextView txtTitle; // title

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_webview);

		Intent intent = getIntent();
		String url = intent.getStringExtra("WebUrl");
		String title = intent.getStringExtra("Title");

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		// A missing or empty Title extra gives a blank title rather than null.
		txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
		findViewById(R.id.navBack).setOnClickListener(this);

		myWebView = (WebView) findViewById(R.id.webView1);
		myWebView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, links open inside this view instead of being handed to
		// an external browser.
		myWebView.setWebViewClient(new WebViewClient());
		// With no WebUrl extra, the view stays empty.
		if (!TextUtils.isEmpty(url)) {
			myWebView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.navBack) {
			// Back steps through pages visited in this view first; the activity closes only when
			// there is no history left.
			if (myWebView.canGoBack()) {
				myWebView.goBack();
			} else {
				finish();
			}
		}
	}
}
