/*
 * Connects a WebView to one JsCallJava. Progress updates load the bridge script once per page
 * load, and bridged prompt() calls are answered with JsCallJava's JSON reply.
 */
package com.welvitor.android.frameworkbaseproject.web;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 注入 JsCallJava 的 WebChromeClient：页面加载到 25% 以上时注入接口脚本，
 * 接口调用经 prompt 到达 onJsPrompt 后执行并把结果返回页面。
 */
public class InjectedChromeClient extends WebChromeClient {

	private JsCallJava mJsCallJava;
	private boolean mIsInjectedJS;

	public InjectedChromeClient(String injectedName, Class injectedCls) {
		mJsCallJava = new JsCallJava(injectedName, injectedCls);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress at or below 25 marks a new load, so the flag is cleared and the script is
		// injected again.
		if (newProgress <= 25) {
			mIsInjectedJS = false;
		} else if (!mIsInjectedJS) {
			view.loadUrl(mJsCallJava.getPreloadInterfaceJS());
			mIsInjectedJS = true;
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// The bridge script's JSON.stringify output always begins with this prefix. confirm makes
		// the JSON reply the value that prompt() returns in the page.
		if (message != null && message.startsWith("{\"method\":")) {
			result.confirm(mJsCallJava.call(view, message));
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	/** 旧版本 WebView 的文件选择（Android 4.1-4.4），子类覆盖 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// Answers with null, meaning no file was chosen.
		uploadMsg.onReceiveValue(null);
	}
}
