/*
 * Base helper that screens extend to send HTTP requests through the Ion library and turn their
 * results into UI feedback. The public-facing get, post and postHttps methods build a URL or body
 * and pass it to an ajax variant. Each variant increments a shared in-flight counter, can show one
 * shared progress dialog, and registers an HttpHandler as the Ion callback.
 * HttpHandler.onCompleted decrements that counter and routes the outcome to success or fail, or to
 * a login-timeout dialog. It then dismisses the progress dialog once no requests remain and posts
 * message 1001 to the optional Handler.
 */
package com.welvitor.appcore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.welvitor.appcore.R;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.entity.RequestEntity;
import com.welvitor.appcore.widget.dialog.BaseDialog;
import com.welvitor.appcore.widget.dialog.MultiDialog;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractUtils implements Constants {
	final String TAG = AbstractUtils.class.getName();
	protected Context context;
	/**
	 * Optional. When set, it receives a Message with what = 1001 after every completed request,
	 * whether it succeeded or failed.
	 */
	protected Handler handler;
	/**
	 * Counts requests in flight. Every ajax variant adds one before registering its callback and
	 * each handler completion subtracts one, so the shared progress dialog closes only when this
	 * reaches zero.
	 */
	private int requestCount = 0;
	/**
	 * One dialog shared by all requests from this instance, created lazily by progress().
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Created on the first showError call and reused afterwards, so later errors only replace its
	 * message.
	 */
	protected BaseDialog baseDialog;
	protected AlertDialog alertDialog;
	protected AbstractUtils(Context context) {
		super();
		this.context = context;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 服务接口地址拼接
	 * 
	 * @param url
	 *            接口路径
	 * @return 完整地址
	 */
	protected String serviceUrl(String url) {
		// No separator is added, so the path should start with "/": "/a/b" gives the fixed base
		// followed by "/a/b".
		return "https://203.0.113.12:28801/esb/json" + url;
	}

	/**
	 * 网上营业厅接入地址
	 * 
	 * @param url
	 *            接口路径
	 * @return 完整地址
	 */
	protected String shopOl(String url) {
		// Same joining rule as serviceUrl, on the shop base address.
		return "http://shop.example/store-manage/restAPI" + url;
	}

	/**
	 * Http请求：GET
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 * @param showProgressDialog
	 *            是否显示等待
	 */
	protected void get(String url, Object[] params, HttpHandler haddler,
			boolean showProgressDialog) {
		// Passes an empty map rather than null, so ajax still sets a JSON body of {} on the GET.
		ajax(restful(url, params), new HashMap<String, Object>(), haddler,
				"GET", showProgressDialog);
		// Rebuilds the same URL only for the log line.
		Log.e(TAG, restful(url, params));
	}

	/**
	 * Http请求：GET
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 */
	protected void get(String url, Object[] params, HttpHandler haddler) {
		// Same as the four-argument get, with the progress dialog always shown.
		ajax(restful(url, params), new HashMap<String, Object>(), haddler,
				"GET", true);
		Log.e(TAG, restful(url, params));
	}

	/**
	 * REST的URL地址拼装
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @return REST风格的URL地址
	 */
	protected String restful(String url, Object[] params) {
		// A null array returns the URL unchanged. Otherwise each element is appended with String
		// concatenation: restful("/user", {"a", 5}) gives "/user/a/5", and a null element adds
		// "/null".
		if (params != null) {
			for (Object val : params) {
				url += "/" + val;
			}
		}
		return url;
	}

	/**
	 * Http请求：POST
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 */
	protected void post(String url, RequestEntity params,
			HttpHandler haddler, boolean showProgressDialog) {
		// Ion serializes the entity as the JSON body, and Gson serializes it a second time only
		// for the log.
		ajax(url, params, haddler, "POST", showProgressDialog);
		Log.e(TAG, url + "\n" + new Gson().toJson(params));
	}

	/**
	 * Http请求：POST
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 */
	protected void post(String url, Map<String, Object> params,
			HttpHandler haddler, boolean showProgressDialog) {
		ajax(url, params, haddler, "POST", showProgressDialog);
		Log.e(TAG, url + "\n" + new Gson().toJson(params));
	}

	/**
	 * Http请求：POST
	 * 
	 * @param url
	 *            请求地址
	 * @param action
	 *            服务名
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 */
	protected void postHttps(String url, String action,
							 Map<String, Object> params,
							 HttpHandler haddler, boolean showProgressDialog) {
		// Wraps the caller's params in an envelope; the service name goes in service_name and the
		// caller's data in request_data.
		Map<String, Object> mp=new HashMap<>();
		mp.put("platform_type","CUNT");
		mp.put("ret_type","json");
		// The token is read at call time, so it carries whatever value AppDomain holds when the
		// request is built.
		mp.put("token",AppDomain.serviceUrlToken);

		// The serial is a 17-digit timestamp, then "portal", then floor(random × 10^7), which lies
		// in 0..9999999 and is not zero-padded. For example, a draw of 0.0000421 adds "421", so
		// the length of the serial varies.
		mp.put("serial_number",
				new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "portal" + String.valueOf((int) Math.floor(Math.random()*1E07)));
		mp.put("request_data", params);
		mp.put("channel","portal");
		mp.put("service_name", action);
		mp.put("timeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ajaxHttps(url, mp, haddler,
				 showProgressDialog);
		// Logs only the caller's params, not the envelope that holds the token.
		Log.e(TAG, url + "\n" + new Gson().toJson(params));
	}

	/**
	 * Http请求：POST
	 * 
	 * @param url
	 *            请求地址
	 * @param headers
	 *            请求头部参数
	 * @param bodyParams
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 */
	protected void post(String url, Map<String, Object> headers,
			Map<String, Object> bodyParams, HttpHandler haddler,
			boolean showProgressDialog) {
		// Defaults are applied only when headers is null; a map supplied by the caller is sent
		// without a token or version being added.
		if (headers == null) {
			headers = new HashMap<String, Object>();
			headers.put("token", AppDomain.shopOlToken);
			headers.put("version", "1.0");
		}
		Map<String, Object> mp=new HashMap<>();
		// The body is nested under a single "body" key.
		mp.put("body",bodyParams);

		ajax(url, headers, mp, haddler, "POST", showProgressDialog);
		// 头部含令牌，不写入日志
		Log.e(TAG, url + bodyParams);
	}

	/**
	 * 系统运行连接HTTP操作
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 * @param method
	 *            请求方式
	 * @param showProgressDialog
	 *            是否显示加载等待
	 */
	protected void ajax(String url, Map<String, Object> params,
			HttpHandler haddler, String method, boolean showProgressDialog) {
		// The variant for map bodies; Ion encodes params as JSON only when it is non-null.
		final Builders.Any.B b = Ion.with(context).load(method, url);
		// The increment happens before the callback is registered, so every decrement in
		// onCompleted has a matching increment.
		requestCount++;
		if (showProgressDialog) {
			// progress() shows the dialog at once (for a live Activity), and the same dialog is
			// handed to Ion to report progress.
			b.progressDialog(progress());
		}
		if (params != null) {
			b.setJsonPojoBody(params);
		}
		// The target type comes from the handler's generic parameter. withResponse makes Ion
		// deliver a Response wrapper, whose headers and exception onCompleted inspects.
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}

	/**
	 * Same flow as the map overload, with a RequestEntity serialized as the JSON body.
	 */
	protected void ajax(String url, RequestEntity params,
			HttpHandler haddler, String method, boolean showProgressDialog) {
		final Builders.Any.B b = Ion.with(context).load(method, url);
		requestCount++;
		if (showProgressDialog) {
			b.progressDialog(progress());
		}
		if (params != null) {
			b.setJsonPojoBody(params);
		}
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}

	/**
	 * 系统运行连接HTTP操作
	 * 
	 * @param url
	 *            请求地址
	 * @param headParams
	 *            请求头部参数
	 * @param params
	 *            请求参数
	 * @param haddler
	 *            请求回调句柄
	 * @param method
	 *            请求方式
	 * @param showProgressDialog
	 *            是否显示加载等待
	 */
	protected void ajax(final String url, Map<String, Object> headParams,
			final RequestEntity params, final HttpHandler haddler,
			final String method, final boolean showProgressDialog) {

		// Header-aware variant for RequestEntity bodies on the default Ion instance.
		LogUtil.e("url", url);
		requestCount++;
		Ion ion = Ion.getDefault(context);

		// 解决Https信任证书的问题
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				System.out.println(authType);
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				System.out.println(authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} };
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, null);
			ion.getHttpClient().getSSLSocketMiddleware().setSSLContext(sc);
			ion.getHttpClient().getSSLSocketMiddleware()
					.setConnectAllAddresses(true);
			ion.getHttpClient().getSSLSocketMiddleware()
					.setTrustManagers(trustAllCerts);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		final Builders.Any.B b = ion.build(context).load(method, url);

		// With no headers only Content-Type: application/json is sent. A map supplied by the
		// caller is used as it is, with no Content-Type added.
		if (headParams == null) {
			headParams = new HashMap<String, Object>();
			headParams.put("Content-Type", "application/json");
		}

		if (headParams != null) {
			for (String key : headParams.keySet()) {
				Object value = headParams.get(key);
				// Null header values are skipped, not sent.
				if (value != null) {
					b.addHeader(key, value.toString());
				}
			}
		}
		if (params != null) {
			b.setJsonPojoBody(params);
		}
		if (showProgressDialog) {
			b.progressDialog(progress());
		}
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}

	/**
	 * Map variant with headers. Every header value must be non-null, since toString is called on
	 * each one.
	 */
	protected void ajax(String url, Map<String, Object> headers,
			Map<String, Object> params, HttpHandler haddler, String method,
			boolean showProgressDialog) {
		requestCount++;
		final Builders.Any.B b = Ion.with(context).load(method, url);
		if (showProgressDialog) {
			b.progressDialog(progress());
		}

		if (params != null) {
			b.setJsonPojoBody(params);
		}
		if (headers != null) {
			for (String key : headers.keySet()) {
				b.addHeader(key, headers.get(key).toString());
			}
		}
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}


	/**
	 * Sends params as form body parameters, not JSON. params must be non-null and hold no null
	 * values, because the loop calls keySet and toString on them.
	 */
	protected void ajaxForPhotos(String url, Map<String, Object> headers,
								Map<String, Object> params, HttpHandler haddler, String method,
								boolean showProgressDialog) {
		requestCount++;
		final Builders.Any.B b = Ion.with(context).load(method, url);
		if (showProgressDialog) {
			b.progressDialog(progress());
		}

        for (String key : params.keySet()) {
            b.setBodyParameter(key, params.get(key).toString());
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                b.addHeader(key, headers.get(key).toString());
            }
        }
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}

	/**
	 * Always sends Content-Type: application/json with params as the JSON body; callers cannot add
	 * other headers.
	 */
	protected void ajaxHttps(String url, Map<String, Object> params,
			HttpHandler haddler, boolean showProgressDialog) {
		requestCount++;
		Ion ion = Ion.getDefault(context);

		// 解决Https信任证书的问题
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
										   String authType) throws CertificateException {
				System.out.println(authType);
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				System.out.println(authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} };
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, null);
			ion.getHttpClient().getSSLSocketMiddleware().setSSLContext(sc);
			ion.getHttpClient().getSSLSocketMiddleware()
					.setConnectAllAddresses(true);
			ion.getHttpClient().getSSLSocketMiddleware()
					.setTrustManagers(trustAllCerts);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		final Builders.Any.B b = ion.build(context).load(url);
		// A fixed map, rebuilt on each call.
		Map<String, Object> headParams = new HashMap<String, Object>();
		headParams.put("Content-Type", "application/json");

		if (headParams != null) {
			for (String key : headParams.keySet()) {
				b.addHeader(key, headParams.get(key).toString());
			}
		}
		if (params != null) {
			b.setJsonPojoBody(params);
		}
		if (showProgressDialog) {
			b.progressDialog(progress());
		}
		b.as(haddler.getResultClass()).withResponse().setCallback(haddler);
	}

	/**
	 * Shows nothing and returns null unless the context is an Activity that is not finishing.
	 */
	protected BaseDialog showError(String msg) {
		if (context instanceof Activity && !((Activity)context).isFinishing()) {
			// The first call sets the title and makes the dialog non-cancelable. Later calls reach
			// only the setMessage below.
			if (baseDialog == null){
				BaseDialog dialog = new BaseDialog(context);
				dialog.setTitle(context.getResources().getString(R.string.error)).setMessage(msg).cancelable(false);
				baseDialog = dialog;
			}
			baseDialog.setMessage(msg);
			// show is guarded so that a window error is printed, not passed on to the request
			// callback.
			try {
				baseDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. Each call schedules its own dismissal after 2000 ms, so an older timer
			// can close a dialog that a newer error has just shown.
			new Handler(){
				@Override
				public void handleMessage(Message msg){
					switch (msg.what){
						case 1:
							if (baseDialog != null)
							baseDialog.dismiss();
							break;
					}
				}
			}.sendEmptyMessageDelayed(1, 2000);
			return baseDialog;
		}
		return null;
	}


	/**
	 * 系统转菊花，弹框等待
	 * 
	 * @return 等待框
	 */
	protected ProgressDialog progress() {
		// Returns the shared dialog even when it was not shown, for example when the context is
		// not an Activity. It is null only if creating it threw.
		try {
			if (progressDialog == null) {
				progressDialog = new CustomerProgressDialog(context);
			}
			if (context instanceof Activity && !((Activity)context).isFinishing()) {
				// The isShowing check stops overlapping requests from showing the dialog again.
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;

	}

	/**
	 * Http回调句柄
	 */
	public abstract class HttpHandler<T extends Response<?>> implements
			FutureCallback<T> {
		/**
		 * Reads X from the subclass's declared superclass HttpHandler<Response<X>>. For example,
		 * new HttpHandler<Response<JsonObject>>(){} gives JsonObject.class. X must be a plain
		 * class, and T must be fixed by a concrete or anonymous subclass, or these casts fail when
		 * the handler is constructed.
		 */
		Class<?> resultClass = ((Class<?>) ((ParameterizedType) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0])
				.getActualTypeArguments()[0]);

		Class<?> getResultClass() {
			return resultClass;
		}

		@Override
		public void onCompleted(Exception e, T response) {
			// The decrement comes first so that the dismissal check at the end sees the updated
			// count.
			requestCount--;
			if (e == null) {
				// The transport succeeded but the response carries an exception. The e passed to
				// fail here is null.
				if (response.getException() != null) {
					String msg = context
							.getString(R.string.error_message_request_response_fail);
					Log.e(TAG, msg + response.getException());
					fail(e, response, msg);
				} else {
					LogUtil.e("result",response.getResult()==null?"null":response.getResult().toString());
					// Only status 200 is parsed. Any other status goes to fail with the status
					// message.
					if (response.getHeaders().code() == 200) {
						Log.d(HttpHandler.class.getName(),
								"result:"
										+ ((response.getResult() != null) ? response
												.getResult().toString()
												: "Nothing data return"));
						try {
							// If parseJsonObject returns null or the JSON has no resultCode, the
							// next line throws. The catch below turns that into fail with "解析错误".
							JsonObject result = parseJsonObject(response);
							// 2001 表示登录超时
							if (result.get("resultCode").getAsString()
									.equals("2001")) {
								List<DialogInfo> dialogList = new ArrayList<DialogInfo>();
								DialogInfo dialogInfo=new DialogInfo();
								dialogInfo.setCode("textCode");
								dialogInfo.setType("text");
								dialogInfo.setDefaultValue("登录超时，请重新登录！");
								dialogList.add(dialogInfo);

								MultiDialog dialog = new MultiDialog(context);
								dialog.initDialog(dialogList);
								dialog.setTitle("提示");
								dialog.setConfirmBtn(
										context.getResources().getString(
												R.string.confirm),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.setAction("com.andly.bro");
												context.sendBroadcast(intent);
											}
										});

								dialog.show();
							} else {
								success(response);
							}
						} catch (Exception e2) {
							e2.printStackTrace();
							fail(null, response, "解析错误");
						}
					} else {
						String msg = context
								.getString(R.string.error_message_http_status_not_permit);
						Log.e(TAG,
								context.getString(R.string.error_message_http_status_not_permit));
						fail(null, response, msg);
					}
				}
			} else {
				// Exception types other than the three tested here leave msg empty, so the error
				// dialog shows an empty message.
				String msg = "";
				if (e instanceof UnknownHostException) {
					msg = context
							.getString(R.string.error_message_unknown_host);
				} else if (e instanceof ConnectException) {
					msg = context
							.getString(R.string.error_message_socket_connect_fail);
				} else if (e instanceof TimeoutException) {
					msg = context
							.getString(R.string.error_message_socket_tiemout);
				}
				Log.e(TAG, msg);
				fail(e, response, msg);
			}
			// Closes the shared dialog only when no other request is still in flight. <= 0 also
			// covers a count that has gone below zero.
			if (progressDialog != null && requestCount <= 0) {
				progressDialog.dismiss();
			}
			// Sent after success or fail has run, for every outcome.
			if (handler != null) {
				Message message = new Message();
				message.what = 1001;
				handler.sendMessage(message);
			}
		}

		/**
		 * 成功后回调
		 * 
		 * @param response
		 *            响应
		 */
		protected void success(T response) {

		}

		/**
		 * 失败后回调
		 * 
		 * @param e
		 *            异常
		 * @param response
		 *            响应
		 * @param msg
		 *            错误信息
		 */
		protected void fail(Exception e, T response, String msg) {
			// The default reaction shows the error dialog. An override replaces it.
			showError(msg);
		}

		/**
		 * 解析JsonObject对象，先对REP字段解密
		 * 
		 * @param response
		 *            响应
		 * @return 解析结果，失败时为null
		 */
		@SuppressWarnings("unused")
		protected JsonObject parseJsonObject(T response) {
			JsonObject content = null;

			// Expects the result to be a JsonObject with a string field "REP", which is decrypted
			// with Des3Util and then parsed. Any failure along the way, such as a wrong type, a
			// missing field or a decrypt error, is printed and yields null.
			try {
				JsonObject jsonResponse = (JsonObject) response.getResult();

				String jsonBody = Des3Util.decrypt(jsonResponse.get("REP").getAsString());

				JsonObject jsonObject = new Gson().fromJson(jsonBody,
						JsonObject.class);
				LogUtil.i("response", jsonObject.toString());
				content = jsonObject;

            } catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}
	}

	/**
	 * Repeats HttpHandler.onCompleted step for step and differs only in parseJsonObject, so a
	 * change to either onCompleted has to be made in both.
	 */
	public abstract class HttpHandlerWithoutDecode<T extends Response<?>> extends HttpHandler<T> {
		/**
		 * Hides the parent's field of the same name. Both initializers run on the same generic
		 * superclass, so both hold the same class.
		 */
		Class<?> resultClass = ((Class<?>) ((ParameterizedType) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0])
				.getActualTypeArguments()[0]);

		Class<?> getResultClass() {
			return resultClass;
		}

		@Override
		public void onCompleted(Exception e, T response) {
			requestCount--;
			if (e == null) {
				if (response.getException() != null) {
					String msg = context
							.getString(R.string.error_message_request_response_fail);
					Log.e(TAG, msg + response.getException());
					fail(e, response, msg);
				} else {
					LogUtil.e("result",response.getResult()==null?"null":response.getResult().toString());
					if (response.getHeaders().code() == 200) {
						Log.d(HttpHandler.class.getName(),
								"result:"
										+ ((response.getResult() != null) ? response
										.getResult().toString()
										: "Nothing data return"));
						try {
							JsonObject result = parseJsonObject(response);
							// 2001 表示登录超时
							if (result.get("resultCode").getAsString()
									.equals("2001")) {
								List<DialogInfo> dialogList = new ArrayList<DialogInfo>();
								DialogInfo dialogInfo=new DialogInfo();
								dialogInfo.setCode("textCode");
								dialogInfo.setType("text");
								dialogInfo.setDefaultValue("登录超时，请重新登录！");
								dialogList.add(dialogInfo);

								MultiDialog dialog = new MultiDialog(context);
								dialog.initDialog(dialogList);
								dialog.setTitle("提示");
								dialog.setConfirmBtn(
										context.getResources().getString(
												R.string.confirm),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.setAction("com.andly.bro");
												context.sendBroadcast(intent);
											}
										});

								dialog.show();
							} else {
								success(response);
							}
						} catch (Exception e2) {
							e2.printStackTrace();
							fail(null, response, "解析错误");
						}
					} else {
						String msg = context
								.getString(R.string.error_message_http_status_not_permit);
						Log.e(TAG,
								context.getString(R.string.error_message_http_status_not_permit));
						fail(null, response, msg);
					}
				}
			} else {
				String msg = "";
				if (e instanceof UnknownHostException) {
					msg = context
							.getString(R.string.error_message_unknown_host);
				} else if (e instanceof ConnectException) {
					msg = context
							.getString(R.string.error_message_socket_connect_fail);
				} else if (e instanceof TimeoutException) {
					msg = context
							.getString(R.string.error_message_socket_tiemout);
				}
				Log.e(TAG, msg);
				fail(e, response, msg);
			}
			if (progressDialog != null && requestCount <= 0) {
				progressDialog.dismiss();
			}
			if (handler != null) {
				Message message = new Message();
				message.what = 1001;
				handler.sendMessage(message);
			}
		}

		/**
		 * 成功后回调
		 * 
		 * @param response
		 *            响应
		 */
		protected void success(T response) {

		}

		/**
		 * 失败后回调
		 * 
		 * @param e
		 *            异常
		 * @param response
		 *            响应
		 * @param msg
		 *            错误信息
		 */
		protected void fail(Exception e, T response, String msg) {
			showError(msg);
		}

		/**
		 * 解析JsonObject对象，不解密
		 *
		 * @param response
		 *            响应
		 * @return 解析结果，失败时为null
		 */
		@SuppressWarnings("unused")
		protected JsonObject parseJsonObject(T response) {
			JsonObject content = null;

			try {
				// The handler's type must be Response<JsonObject>. Any other result type fails
				// this cast, null is returned, and onCompleted then reports a parse error.
				JsonObject jsonResponse = (JsonObject) response.getResult();
				content = jsonResponse;
				LogUtil.i("response", content.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}
	}

	/**
	 * 等待框
	 */
	static class CustomerProgressDialog extends ProgressDialog {
		/**
		 * Uses the BaseDialog style.
		 */
		public CustomerProgressDialog(Context context) {
			super(context, R.style.BaseDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Set after super.onCreate, so this layout replaces the views that ProgressDialog
			// builds.
			setContentView(R.layout.progress_dialog);
		}
	}

	/**
	 * 按系统默认的主机名校验器校验主机名
	 */
	public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		// Captured once, when the class initializes. Every check is passed on to this platform
		// default verifier.
		private final HostnameVerifier standard = HttpsURLConnection.getDefaultHostnameVerifier();

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return standard.verify(hostname, session);
		}
	};


	public static void trustAllHosts(){
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
			public java.security.cert.X509Certificate[] getAcceptedIssuers() {
				return new java.security.cert.X509Certificate[] {};
			}

			public void checkClientTrusted(X509Certificate[] chain,
										   String authType) throws CertificateException {
			}

			public void checkServerTrusted(X509Certificate[] chain,
										   String authType) throws CertificateException {
			}
		} };

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc
					.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
