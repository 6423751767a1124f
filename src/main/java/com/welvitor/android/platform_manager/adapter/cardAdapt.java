/*
 * Shows each CardInfoBean as a list row that holds a WebView loading the card's page URL. Rows
 * reuse their WebView through the HolderView tag. The default zoom is set from the screen density,
 * with 240 dpi giving FAR, 160 giving MEDIUM and any other density CLOSE. MyWebViewClient catches
 * navigation inside a card and opens the target URL in MyWebViewActivity, so the card itself keeps
 * showing its own page.
 */
package com.welvitor.android.platform_manager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.commondto.CardInfoBean;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class cardAdapt extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<CardInfoBean> cardList;

	/**
	 * Starts with an empty list, so getCount returns 0.
	 */
	public cardAdapt(Context mContext) {
		this.mContext = mContext;
		this.cardList = new ArrayList<CardInfoBean>();
		inflater = LayoutInflater.from(mContext);

	}

	public cardAdapt(Context mContext, List<CardInfoBean> cardList) {
		this.mContext = mContext;
		this.cardList = cardList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class HolderView {
		public WebView myWebView;
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A layout is inflated only when there is no recycled view; a recycled view brings its
		// holder back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_webview, null);

			holderView = new HolderView();
			holderView.myWebView = (WebView) convertView
					.findViewById(R.id.webView_wv);

			convertView.setTag(holderView);

		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Every bind reloads the card URL, even on a reused WebView that already shows it.
		String url = cardList.get(position).getCardPageUrl();
		holderView.myWebView.getSettings().setJavaScriptEnabled(true);
		holderView.myWebView.getSettings().setSupportZoom(true);
		DisplayMetrics meetrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = meetrics.densityDpi;
        // Only exact densities 240 and 160 get FAR and MEDIUM; every other density, such as 320 or
        // 480, falls through to CLOSE.
        if(densityDpi==240){
            holderView.myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if(densityDpi==160){
            holderView.myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else{
        	holderView.myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        holderView.myWebView.loadUrl(url);
		holderView.myWebView.setWebViewClient(new MyWebViewClient());
		holderView.myWebView.setVerticalScrollBarEnabled(false);
		holderView.myWebView.setHorizontalScrollBarEnabled(false);
		holderView.myWebView.getSettings().setJavaScriptEnabled(true);

		holderView.myWebView.getSettings().setUseWideViewPort(true);
		holderView.myWebView.getSettings().setLoadWithOverviewMode(true);
		return convertView;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("WebView-url---->>>>", url);
			Intent mywebview = new Intent(mContext, MyWebViewActivity.class);
			mywebview.putExtra("WebUrl", url);
			mContext.startActivity(mywebview);
			return true;
		}

	}

}
