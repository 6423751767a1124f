/*
 * Runs HTTP GET or POST requests with Apache HttpClient and hands the response body, or null, to
 * an HttpConnectCallback. asyncConnect only starts a thread that calls syncConnect, so the
 * callback runs on that thread. syncConnect picks a fixed proxy for wap APNs from the active
 * network's extra info. It then builds the request through getRequest and reads the body only on
 * status 200. Params travel as headers for POST and as query parameters for GET.
 */
package com.welvitor.android.frameworkbaseproject.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * @ClassName: HttpConnectUtil
 * @Description: http连接工具类
 */
public class HttpConnectUtil {

	/**
	 * 
	 * @method: asyncConnect
	 * @param: @param mContext
	 * @param: @param url
	 * @param: @param method
	 * @param: @param listener
	 * @return: void
	 * @Description: 异步连接
	 */
	public static void asyncConnect(final Activity mContext, final String url,
			HttpMethod method, final HttpConnectCallback listener) {
		// Delegates with no params and no upload file.
		asyncConnect(mContext, url, null, null, method, listener);
	}

	/**
	 * 
	 * @method: syncConnect
	 * @param: @param mContext
	 * @param: @param url
	 * @param: @param method
	 * @param: @param listener
	 * @return: void
	 * @Description: 同步连接
	 */
	public static void syncConnect(Activity mContext, String url,
			HttpMethod method, HttpConnectCallback listener) {
		syncConnect(mContext, url, null, null, method, listener);
	}

	/**
	 * 
	 * @method: asyncConnect
	 * @param: @param mContext
	 * @param: @param url
	 * @param: @param params
	 * @param: @param method
	 * @param: @param listener
	 * @return: void
	 * @Description: 异步连接
	 */
	public static void asyncConnect(final Activity mContext, final String url,
			final Map<String, String> params, final File uploadFile,
			final HttpMethod method, final HttpConnectCallback listener) {
		// A new thread is started per call and listener.execute runs on it, so work touching the
		// Activity's views must be posted back to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				syncConnect(mContext, url, params, uploadFile, method, listener);
			}
		}).start();
	}

	/**
	 * 
	 * @method: syncConnect
	 * @param: @param mContext
	 * @param: @param url
	 * @param: @param params
	 * @param: @param method
	 * @param: @param listener
	 * @return: void
	 * @Description: 同步连接
	 */
	public static void syncConnect(Context mContext, String url,
			Map<String, String> params, File uploadFile, HttpMethod method,
			HttpConnectCallback listener) {


		HttpClient httpclient;
		BufferedReader br = null;
		// json stays null unless the status is 200 and the body is read, so the listener gets null
		// for HTTP errors and caught IO failures.
		String json = null;

		try {

			// 1. 获取网络连接
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			// 2.处理连接为wap头的请求
			httpclient = new DefaultHttpClient();
			HttpResponse response = null;
			// Extra info is compared case-sensitively with the lowercase APN names; networks
			// without extra info connect directly.
			if (info != null && info.getExtraInfo() != null) {
				Log.d("info", "检测到网络 -- >> " + info.getExtraInfo());
				if (info.getExtraInfo().equals(APNNet.CMWAP)
						|| info.getExtraInfo().equals(APNNet.UNIWAP)) {
					// Fixed proxy host, port 80, for the cmwap and uniwap APNs; ctwap gets a
					// different host below.
					String ip = "10.0.0.172";
					HttpHost proxy = new HttpHost(ip, 80, "http");
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				if (info.getExtraInfo().equals(APNNet.CTWAP)) {
					String ip = "10.0.0.200";
					HttpHost proxy = new HttpHost(ip, 80, "http");
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
			// 3.发起请求
			
			response = httpclient.execute(getRequest(url, params, uploadFile,
					method));
			
			// 检查是否连接上了
			if (response.getStatusLine().getStatusCode() == 200) {
				// InputStreamReader uses the platform default charset, and readLine drops line
				// breaks, so a body "a\nb" becomes "ab".
				br = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				StringBuilder sb = new StringBuilder();
				String str = br.readLine();
				while (str != null) {
					sb.append(str);
					str = br.readLine();
				}
				json = sb.toString();
				Log.d("info", "json--> " + json);
			}
		} catch (ClientProtocolException e) {
			// Only ClientProtocolException and IOException are caught; a RuntimeException from
			// getRequest leaves the method without calling the listener.
			Log.e("HttpConnectionUtil", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("HttpConnectionUtil", e.getMessage(), e);
		} finally {
			// 释放资源
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		// The listener is called after every caught outcome, and anything it throws is printed and
		// swallowed.
		if (listener != null) {
			try {
				listener.execute(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 得到请求
	 * 
	 * @param actionUrl
	 *            动作请求的url地址
	 * @param params
	 *            请求参数（POST时作为报文头）
	 * @param uploadFile
	 *            如果有文件需要上传
	 * @param method
	 *            请求方式
	 * @return
	 */
	private static HttpUriRequest getRequest(String actionUrl,
			Map<String, String> params, File uploadFile, HttpMethod method) {
		HttpUriRequest request = null;
		// method must be non-null. POST sends each param as a header with a UTF-8 URL-encoded
		// value and, when uploadFile exists, the file as the body; otherwise there is no body.
		if (method.equals(HttpMethod.POST)) {
			try {
				HttpPost httppost = new HttpPost(actionUrl);
				// 1.设置标头数据
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpProtocolParams.setUserAgent(httpParams, "IResource");
				httppost.setParams(httpParams);
				if (params != null) {
					for (String key : params.keySet()) {
						Log.e("报文头"+key, params.get(key));
						httppost.setHeader(key,
								URLEncoder.encode(params.get(key), "UTF-8"));
					}
				}
				// 2.设置报文主体,如有文件上传则处理文件
				if (uploadFile != null && uploadFile.exists()) {
					FileEntity entity = new FileEntity(uploadFile,
							"binary/octet-stream");
					httppost.setEntity(entity);
				}
				request = httppost;
			} catch (Exception e) {
				// Any failure building the POST, such as an unsupported encoding, surfaces as an
				// unchecked RuntimeException.
				throw new RuntimeException(e.getMessage(), e);
			}

		} else {
			if (actionUrl.indexOf("?") < 0)
				actionUrl = actionUrl + "?";
			if (params != null) {
				for (String key : params.keySet()) {
					actionUrl = actionUrl + "&" + key + "="
							+ URLEncoder.encode(params.get(key));
				}
			}
			// 得到请求
			request = new HttpGet(actionUrl);
		}
		return request;
	}

	/**
	 * 
	 * 
	 * @ClassName: HttpMethod
	 * @Description: 定义请求方式枚举
	 */
	public static enum HttpMethod {
		GET, POST
	};

	/**
	 * 
	 * 
	 * @ClassName: APNNet
	 * @Description: APN类型,如CMNET,CMWAP
	 */
	public static class APNNet {
		/**
		 * Matched against NetworkInfo extra info in syncConnect; only CMWAP, UNIWAP and CTWAP
		 * change routing.
		 */
		public static String CMNET = "cmnet";
		public static String CMWAP = "cmwap";
		public static String GNET_3 = "3gnet";
		public static String GWAP_3 = "3gwap";
		public static String UNINET = "uninet";
		public static String UNIWAP = "uniwap";
		public static String CTWAP = "ctwap";
	}
}
