/*
 * Calls back into a page function that the bridge stub queued, using the bridge name and queue
 * index received from JsCallJava.
 */
package com.welvitor.android.frameworkbaseproject.web;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 页面传给 Java 的回调函数；apply() 在页面中调用它（一次性，调用后页面端删除）。
 */
public class JsCallback {

	/**
	 * Held weakly so that a stored callback does not keep the WebView alive.
	 */
	private final WeakReference<WebView> webViewRef;
	private final String injectedName;
	private final int index;

	public JsCallback(WebView view, String injectedName, int index) {
		this.webViewRef = new WeakReference<WebView>(view);
		this.injectedName = injectedName;
		this.index = index;
	}

	public void apply(Object... args) throws JsCallbackException {
		WebView view = webViewRef.get();
		if (view == null) {
			throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
		}
		StringBuilder js = new StringBuilder("javascript:").append(injectedName).append(".callback(")
				.append(index).append(",false");
		for (Object arg : args) {
			js.append(",");
			if (arg instanceof String) {
				// quote yields an escaped, quoted literal; other values go in as their toString
				// text.
				js.append(JSONObject.quote((String) arg));
			} else {
				js.append(String.valueOf(arg));
			}
		}
		js.append(")");
		view.loadUrl(js.toString());
	}

	public static class JsCallbackException extends Exception {
		public JsCallbackException(String msg) {
			super(msg);
		}
	}
}
