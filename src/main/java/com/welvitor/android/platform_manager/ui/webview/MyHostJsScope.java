/*
 * Static entry points that page script running in a WebView calls into, each taking the calling
 * WebView as its first argument. The view's Context is the link back to the host: it is used to
 * show toasts and dialogs, read preferences and system services, and start other screens, and many
 * methods cast it to Activity. Pages opened through WebActivity.startActivity are handed
 * MyHostJsScope.class again, so they can call the same methods. Results go back by return value,
 * by a callback name passed in an intent extra, by a javascript: URL loaded into the view, or by a
 * value stored under JSCallbackReturnValue/returnValue in shared preferences.
 */
package com.welvitor.android.platform_manager.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.util.TaskExecutor;
import com.welvitor.android.frameworkbaseproject.web.JsCallback;
import com.welvitor.android.frameworkbaseproject.web.WebActivity;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.ImageGalleryActivity;
import com.welvitor.android.platform_manager.ui.LoginActivity;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.ui.label.LabelPreviewActivity;
import com.welvitor.android.platform_manager.ui.photoOrVideo.UploadListActivity;
import com.welvitor.android.platform_manager.ui.stationSearch.StationSearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHostJsScope {
	/**
	 * Short toast shown at the platform's default position.
	 */
	public static void toast(final WebView webView, String msg) {
		Toast.makeText(webView.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(final WebView webView, String msg, int duration) {
		Toast.makeText(webView.getContext(), msg, duration).show();
	}

	/**
	 * Short toast centred on screen with zero offsets.
	 */
	public static void centertoast(final WebView webView, String msg) {
		Toast toast = Toast.makeText(webView.getContext(), msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
	 * Activity; the gallery gets the JSON string unparsed.
	 */
	public static void showFullScreenImage(final WebView view, String imgJsonStr) {
		Intent i = new Intent(view.getContext(), ImageGalleryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("imgJsonStr", imgJsonStr);
		view.getContext().startActivity(i);
	}

	public static void showFullVideo(final WebView view, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(uri, "video/*");
		view.getContext().startActivity(it);
	}

	/**
	 * Works out how many items the upload screen may pick. Type 0 allows 9 in total and at most 3
	 * per pick: currentCount 7 gives 2, and currentCount 4 gives 5, capped to 3. Type 1 allows one
	 * item per pick, and the picker is not opened when currentCount is 3. Any other type leaves
	 * the count at 0.
	 */
	public static void takePhoto(final WebView view, String jsonStr){
		JSONObject obj;
		try {
			obj = new JSONObject(jsonStr);
			int type = obj.getInt("type");
			int currentCount = obj.getInt("currentCount");
			int availableCount = 0;
			switch (type) {
			case 0:
				if(currentCount==9){
					return;
				}else{
					availableCount = 9-currentCount;
					if(availableCount > 3){
						availableCount = 3;
					}
				}
				break;
			case 1:
				if(currentCount==3){
					return;
				}else{
					availableCount = 1;
				}
				break;
			default:
				break;
			}
			// This guard also stops the launch for unknown types and for a type 0 currentCount
			// above 9, which gives a negative count.
			if(availableCount>0){
				Context context = view.getContext();
				Intent i = new Intent(context, UploadListActivity.class);
				i.putExtra("maxCount", availableCount);
				i.putExtra("type", type);
				// The callback is read with getString, so a missing "callback" throws
				// JSONException before the activity starts, and nothing opens.
				i.putExtra("callback", obj.getString("callback"));
				((Activity)(view.getContext())).startActivityForResult(i, 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the milliseconds between the page-supplied epoch timestamp and now; for a time taken
	 * 250 ms earlier the alert reads "250".
	 */
	public static void testLossTime(final WebView view, long time) {
		alert(view, "" + (System.currentTimeMillis() - time));
	}

	/**
	 * Modal dialog: it cannot be cancelled with back or an outside touch, so only the confirm
	 * button dismisses it.
	 */
	public static void alert(WebView view, String content) {
		Context context = view.getContext();
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(content);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setCancelable(false);
		builder.create().show();
		
	}

	/**
	 * 获得sdk版本號
	 *
	 * @return SDK版本號
	 */
	public static int getOsSdk(WebView view) {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 獲得系統型號
	 */
	public static String getModel(WebView view) {
		
		return android.os.Build.MODEL;
	}
	
	/**
	 * This finishes the activity only when the context is an Activity; otherwise the call does
	 * nothing.
	 */
	public static void goBack(WebView view) {
		if(view.getContext() instanceof Activity)
			((Activity)view.getContext()).finish();
	}

	/**
	 * The URL is opened exactly as given, with no ticket and no base prefix.
	 */
	public static void jumpNewView(WebView view, String url, String title) {
		WebActivity.startActivity(view.getContext(), url, null,
				MyHostJsScope.class, title);
	}

	/**
	 * The login flag and ticket are appended with ? or & depending on whether the relative URL
	 * already has a query, and the resource base is prefixed afterwards. For example, "a.html"
	 * becomes base + "a.html?isAppLogin=true&ticket=T", and "a.html?x=1" becomes base +
	 * "a.html?x=1&isAppLogin=true&ticket=T".
	 */
	public static void jumpNewPage(WebView view, String url, String title) {
		if (url.lastIndexOf("?") == -1) {
			url = url + "?isAppLogin=true&ticket="+ DataSource.getTicket();
		} else {
			url = url + "&isAppLogin=true&ticket="+ DataSource.getTicket(); // 传ticket
		}
		url = DataSource.getInstance().getResUrl() + url;
		WebActivity.startActivity(view.getContext(), url, null,
				MyHostJsScope.class, title);
	}

	/**
	 * 跳转新页面，并传递各种参数
	 * @param view
	 * @param paramsJson : url,isFresh,title
	 */
	public static void jumpNewPage(WebView view, String paramsJson) {
		// "url" and "title" are required, because getString throws and the catch below then opens
		// nothing; the other keys default to false or "".
		try {
			JSONObject json = new JSONObject(paramsJson);
			String url = json.getString("url");
			String title = json.getString("title");
			boolean isFresh = json.optBoolean("isFresh", false);
			boolean isPullDownFresh = json.optBoolean("isPullDownFresh", false);
			boolean isShowLoading = json.optBoolean("isShowLoading", false);
			String callback = json.optString("callback");
			
			StringBuffer buffer = new StringBuffer();
			// The base is prepended first here, but the ? test still looks only at the relative
			// url, so a ? inside the base address does not affect the separator.
			buffer.append(DataSource.getInstance().getResUrl()).append(url);
			if (url.lastIndexOf("?") == -1) {
				buffer.append("?isAppLogin=true&ticket=").append(DataSource.getTicket());
			} else {
				buffer.append("&isAppLogin=true&ticket=").append(DataSource.getTicket());
			}
			
			WebActivity.startActivity(view.getContext(), buffer.toString(), null,
					MyHostJsScope.class, title, isPullDownFresh, isShowLoading, callback, isFresh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 资源详情跳转
     *
     * @param view
     * @param paramsJson : url,isFresh,title, resId, resTypeId, callback
     */
    public static void jumpResDetailNewPage(WebView view, String paramsJson) {
        // Builds the URL the same way as jumpNewPage and also forwards resId and resTypeId, which
        // become "" when absent.
        try {
            JSONObject json = new JSONObject(paramsJson);
            String url = json.getString("url");
            String title = json.getString("title");
            boolean isFresh = json.optBoolean("isFresh", false);
            String callback = json.optString("callback");
            
            String resId = json.optString("resId");
            String resTypeId = json.optString("resTypeId");

            StringBuffer buffer = new StringBuffer();
            buffer.append(DataSource.getInstance().getResUrl()).append(url);
            if (url.lastIndexOf("?") == -1) {
            	buffer.append("?isAppLogin=true&ticket=").append(DataSource.getTicket());
            }
            else {
            	buffer.append("&isAppLogin=true&ticket=").append(DataSource.getTicket());
            }

            MainActivity.startResDetailActivity(view.getContext(), buffer.toString(), title,
                    callback, isFresh, resId, resTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * 跳转新页面，并传递各种参数
	 * @param view
	 * @param paramsJson : url,title,callback,data{自定义}
	 */
	public static void jumpNewPageWithData(WebView view, String paramsJson) {
		try {
			JSONObject json = new JSONObject(paramsJson);
			String url = json.getString("url");
			String resUrl = DataSource.getInstance().getResUrl();
			// The ticket is added only to URLs that already start with the resource base; other
			// URLs pass through untouched and are never prefixed.
			if (resUrl != null && url.startsWith(resUrl)) {
				if (url.lastIndexOf("?") == -1) {
					url = url + "?isAppLogin=true&ticket="+ DataSource.getTicket();
				} else {
					url = url + "&isAppLogin=true&ticket="+ DataSource.getTicket();
				}
			}
			
			String title = json.getString("title");
			String callback = json.optString("callback");
			// If "data" holds a nested object, optString yields its JSON text, so the target
			// receives the whole object as a string.
			String data = json.optString("data");
			WebActivity.startActivity(view.getContext(), url, null,
					MyHostJsScope.class, title, false, true, callback, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**set方法后， 返回上一个WebActivity**/
	public static void setReturnValueAndGoBack(WebView view, String value){
		// This writes the same preference slot as setReturnValue and kcallback, overwriting any
		// earlier value, before WebActivity.triggeFinish closes the page.
		SharedPreferencesUtil.getInstance().setValue(view.getContext(), "JSCallbackReturnValue", "returnValue", value, 0);
		WebActivity.triggeFinish(view.getContext());
	}

	/**保存返回值**/
	public static void setReturnValue(WebView view, String value){
		SharedPreferencesUtil.getInstance().setValue(view.getContext(), "JSCallbackReturnValue", "returnValue", value, 0);
	}
	
	/**
	 * The current context is used with no extra intent flags.
	 */
	public static void openLoginActivity(WebView view) {
		Context context = view.getContext();
		Intent i = new Intent(context, LoginActivity.class);
		context.startActivity(i);
	}
	
	/**
	 * Only the first key the iterator yields is reported, as "key: value", so {"a":1} gives "a:
	 * 1". An empty object, or a failing getString, returns null.
	 */
	public static String passJson2Java(WebView webView, JSONObject obj) {
		Iterator<String> it = obj.keys();
		if (it.hasNext()) {
			try {
				String key = it.next();
				return key + ": " + obj.getString(key);
			} catch (JSONException e) {
			}
		}
		return null;
	}
	
	/**
	 * A one-element list holding fixed values.
	 */
	public static List<RetJavaObj> retJavaObject(WebView webView) {
		RetJavaObj obj = new RetJavaObj();
		obj.intField = 1;
		obj.strField = "mine str";
		obj.boolField = true;
		List<RetJavaObj> list = new ArrayList<RetJavaObj>();
		list.add(obj);
		return list;
	}
	
	public static void delayJsCallBack(WebView webView, int second, final String backMsg, final JsCallback jsCallback) {
		// The delay is second×1000 ms, so 3 gives 3000 ms, computed as an int. The callback runs
		// on the UI thread, and a failure in apply is only printed.
		TaskExecutor.scheduleTaskOnUiThread(1000*second, new Runnable() {
			@Override
			public void run() {
				try {
					jsCallback.apply(backMsg);
				} catch (JsCallback.JsCallbackException e) {
					e.printStackTrace();
				}
			}	
		});
	}
	
	/**
	 * 从HTML5返回按键
	 * @param view
	 */
	public static void backKeyFromHtml5(WebView view) {
		// The cast is unconditional, unlike goBack, so the view must be hosted directly by an
		// Activity.
		Activity activity = (Activity) view.getContext();
		activity.finish();
	}
	
	/**
	 * 资源删除完成回调
	 * @param view
	 * @param ifDeleteSuccess
	 */
	public static void onResDeleteComplete(WebView view, boolean ifDeleteSuccess) {
		Activity activity = (Activity) view.getContext();
		Intent data = new Intent();
		data.putExtra("ifDeleteSuccess", ifDeleteSuccess);
		// The result code is always RESULT_OK, so the caller learns the outcome only from the
		// ifDeleteSuccess extra.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
	
	// 跳转到资源站址类型选择(pushIRESBaseStationViewController)页面
	public static void pushIRESBaseStationViewController(WebView view,String jsonData) {
		Intent intent=new Intent(view.getContext(),StationSearchActivity.class);
		// The category id is a fixed constant. Request code 2 is shared with takePhoto,
		// getPersonOrOrger and jumpLocationPage, so the host must tell them apart by the returned
		// data.
		intent.putExtra("JsonData",jsonData);
		intent.putExtra("categoryId","f5bfe073-abbf-428f-bc0e-9ce1685c6978");
		((Activity)view.getContext()).startActivityForResult(intent, 2);
		
	}
	// 接口，点击后直接回调到native进行跳转
		public static void kcallback(WebView view,String jsonData) {
			// The payload is stored in preferences first. The callback name is then read under
			// "callBack" from this activity's own "data" extra and returned as "callback". If
			// parsing fails, the result is still set, without that extra.
			SharedPreferencesUtil.getInstance().setValue(view.getContext(), "JSCallbackReturnValue", "returnValue", jsonData, 0);
			Log.d("jsbridge",jsonData.toString());
			Activity activity=(Activity)view.getContext();
			Intent i=activity.getIntent();
			String params=i.getStringExtra("data");
			JSONObject param;
			Intent intent=new Intent();
			try {
				param = new JSONObject(params);
				String callback=param.getString("callBack");
				intent.putExtra("callback",callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			
		}
		
		public static String getStaffId(WebView view) {
			return DataSource.getInstance().getSuserId();
		}
		
		
		/**
		 * 跳转到选择人员和组织的界面
		 * @param view
		 * @param JsonStr json字符串
		 */
		public static void getPersonOrOrger(WebView view, String JsonStr) {
			try {
				Log.e("跳转到选择人员和组织的入参：", JsonStr + " ");
				
				Intent intent = new Intent(view.getContext(), PersonOrDepartmentFragmentActivity.class);
				intent.putExtra("JsonData", JsonStr);
				((Activity)view.getContext()).startActivityForResult(intent, 2);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Returns 0 only for a connected Wi-Fi network; mobile data and no connection both give 1.
		 */
		public static int getNetworkInfo(WebView view){
			ConnectivityManager conMan = (ConnectivityManager)view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info =  conMan.getActiveNetworkInfo();
			//判断网络连接方式
			if (info != null && info.isConnected()) { 
				if (info.getType() == ConnectivityManager.TYPE_WIFI) { 
					return 0;
				} 
			}
			 return 1;
		}
		
		/**
		 * Returns a JSON string with staffId and loginName taken from DataSource.
		 */
		public static String getStaffInfo(WebView view){
			JSONObject json = new JSONObject();
			String staffId = DataSource.getInstance().getSuserId();
			String loginName = DataSource.getInstance().getSuerName();
			try {
				json.put("staffId", staffId);
				json.put("loginName", loginName);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			return json.toString();
		}
		
		public static String getLocInfo(WebView view){
			SharedPreferences locPreference = view.getContext().getSharedPreferences("uploadlocation",  
                     Activity.MODE_PRIVATE);
			// Missing coordinates come back as empty strings rather than as absent keys.
			String longitude = locPreference.getString("Location_longitude", "");
			String latitude = locPreference.getString("Location_latitude", "");
			JSONObject json = new JSONObject();
			
			
			try {
				json.put("longitude", longitude);
				json.put("latitude", latitude);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			return json.toString();
		}
		
		/**
		 * "msg" and "callback" are both required. Confirming calls the page function named by
		 * callback with an empty string argument, and cancelling only closes the dialog.
		 */
		public static void confirmAlert(final WebView webView, String json) {
			JSONObject param;
			try {
				param = new JSONObject(json);
				String msg = param.getString("msg");
				final String callback = param.getString("callback");
				Context context = webView.getContext();
				CommonDialog.Builder builder = new CommonDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage(msg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 
						// For callback "onOk", this builds javascript:onOk(""), which is posted to
						// the view's thread and loaded there.
						final String updateCache = "javascript:" + callback + "(\"" + "" + "\")";
						webView.post(new Runnable() {
							@Override
							public void run() {
								webView.loadUrl(updateCache);
							}
						});
					}
				});
				
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override  
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		/**
		 * The page's JSON is returned untouched under "condition" with RESULT_OK, and this screen
		 * closes.
		 */
		public static void setCondition(WebView view, String json) {
			Activity activity = (Activity) view.getContext();
			Intent data = new Intent();
			data.putExtra("condition", json);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
		
		public static void jumpLocationPage(WebView view, String json) {
			try {
			Context context = view.getContext();
			JSONObject param = new JSONObject(json);
			String originalX = param.getString("originalX");
			String originalY = param.getString("originalY");
			// Empty coordinates are replaced by "0", so the map gets numeric text either way.
			if(originalX.equals("")) {
				originalX = "0";
			}
			if(originalY.equals("")) {
				originalY = "0";
			}
			String callback = param.getString("callback");
			
			// The map screen is resolved by name at run time, so if the class is absent the
			// ClassNotFoundException is caught below and nothing opens.
			Class<?> activity = Class.forName("com.welvitor.android.gis.UI.platform.ArcGIS.MapChoicePoint.GISArcgisMapChoiceActivity");
			Intent i = new Intent(context, activity);
		    i.putExtra("staffId", DataSource.getInstance().getSuserId());
		    i.putExtra("sessionId",
		    		DataSource.getInstance().getSessionId());
		    i.putExtra("userName", DataSource.getInstance()
		    		.getStaffName());
		    i.putExtra("resAreaList", MobliePlatform_GlobalVariable.regionList);
		    i.putExtra("callback", callback);
		    i.putExtra("x", originalX);
		    i.putExtra("y", originalY);
		    // "regionId" is read after the intent is built, so if it is missing the JSONException
		    // skips the launch.
		    i.putExtra("areaid", param.getString("regionId"));
		    ((Activity)context).startActivityForResult(i, 2);
		    
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} 
		}
		
		/**
		 * Both ids are required, because either getString failure opens nothing.
		 */
		public static void toLabelPreview(WebView view, String json) {
			try {
				Context context = view.getContext();
				JSONObject param = new JSONObject(json);
				String resTypeId = param.getString("resTypeId");
				String resId = param.getString("resId");
				Intent intent = new Intent(context, LabelPreviewActivity.class);
				intent.putExtra("resTypeId", resTypeId);
				intent.putExtra("resId", resId);
				context.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The overloads, like passLongType and retBackPassJson, return their argument unchanged.
		 */
		public static int overloadMethod(WebView view, int param) {
		    return param;
		}

		public static String overloadMethod(WebView view, String param) {
		    return param;
		}
		
		public static long passLongType(WebView view, long param) {
		    return param;
		}
		
		public static JSONObject retBackPassJson(WebView view, JSONObject obj) {
		    return obj;
		}

		/**
		 * A plain holder with public fields, returned inside retJavaObject's list.
		 */
		public static class RetJavaObj {
			public int intField;
			public String strField;
			public boolean boolField; 
		}
}
