/*
 * Decides which URLs a WebView loads itself and sends every other scheme to whichever app handles
 * ACTION_VIEW.
 */
package com.welvitor.android.frameworkbaseproject.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

/**
 * 网页中非网页地址（tel:、mailto:、sms: 等）交给系统处理。
 */
public class UrlBridge {

	/** @return true 表示已处理，WebView 不再加载该地址 */
	public static boolean overrideUrl(Activity activity, String url) {
		if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAssetUrl(url)
				|| URLUtil.isJavaScriptUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url)) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// 没有能打开的应用时忽略
		}
		// Returns true even when no app was found, so the WebView never tries to load such a URL.
		return true;
	}
}
