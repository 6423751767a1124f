/*
 * Base FragmentActivity that locks screens to portrait, runs one-time app initialization, reports
 * resume and pause to MobclickAgent, and offers title, screen size and unit helpers. An HTTP reply
 * delivered through the IJson callback onParseResponse is posted to responseHandler, which calls
 * parseResponse. Subclasses override parseResponse and the request-content methods, and can call
 * super.parseResponse to learn whether the reply was an error already shown to the user.
 */
package com.welvitor.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.http.HttpThread;
import com.welvitor.android.frameworkbaseproject.http.IJson;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.platform_manager.config.DataSource;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用Activity父类，实现框架功能
 */
public class ManagerFragmentActivity extends FragmentActivity implements IJson,
		View.OnClickListener {
	/**
	 * The cast in onCreate requires the application class to be OSSApplication; any other class
	 * throws ClassCastException.
	 */
	protected OSSApplication mAppContext; // 整个应用程序全局变量

	private static final String TAG = ManagerFragmentActivity.class
			.getSimpleName();
	/** ----DataSource 全局变量------ BEGIN --------------------------------- */
	protected DataSource mDataSource = DataSource.getInstance(); // 全局单例变量

	/** 标志是否设置过标题，默认为false,没有设置标题 */
	private boolean bSetTitle = false;

	/**
	 * Static, and set only during the first full initialization; getWidth and getHeight need it to
	 * be set.
	 */
	private static WindowManager wm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mAppContext = (OSSApplication) this.getApplication();

		try {
			// initAPP runs on every creation, while the resource loading and window manager lookup
			// below run only while IS_INIT is still false after it.
			GlobalVariable.initAPP(this, getApplicationContext());
			if (GlobalVariable.IS_INIT) {
				return;
			}
			
			Res.loadJsonData(GlobalVariable.currentCONTEXT);
			// 屏幕宽度
			wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			// Set last, so if loadJsonData throws, the flag stays false and the next activity
			// tries again.
			GlobalVariable.IS_INIT = true;
		} catch (Exception ex) {
			Log.e(TAG, "onCreate", ex);
		}
	}
	
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 修改窗口标题样式
	 * 
	 * @param title
	 */
	public void setWindowTitle(String title) {
		ChangeTitle(title);
	}

	public void ChangeTitle(String title) {

		// The custom title layout is installed only on the first call for this activity instance;
		// later calls only update the text.
		if (!bSetTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title);
			// 设置Layout
			bSetTitle = true;
		}
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(title);
	}

	public int getWidth() {
		return wm.getDefaultDisplay().getWidth();
	}

	public int getHeight() {
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds non-negative values to the nearest integer: 11 dp at
		// density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 25 px at density 2 gives 12.5 + 0.5 = 13 dip.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 隐藏虚拟键盘
	 */
	public void HideSoftInput() {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so the method returns without
		// hiding anything.
		if (getCurrentFocus() == null) {
			return;
		}
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onParseResponse(int requestId, String response) {
		Handler h = responseHandler;
		Message msg = null;
		// requestId travels in arg1 and the response text in obj; the handler unpacks them in that
		// same layout.
		msg = Message.obtain(h, RESPONSE_NEW_INTERFACE, requestId, 0, response);
		responseHandler.sendMessage(msg);
	}

	/** -----响应函数主Handler------BEGIN------------- */
	/** 全局响应返回函数处理标识 */
	public static final int RESPONSE_NEW_INTERFACE = 13;

	@SuppressLint("HandlerLeak")
	private Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_NEW_INTERFACE:
				parseResponse(msg.arg1, (String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean parseResponse(int requestId, String response) {
		// 提取返回次信息处理
		try {
			JSONObject jObject = new JSONObject(response);
			// result must be a numeric string. "000" parses as 0 and counts as success; a
			// non-numeric value goes to the NumberFormatException branch.
			int result = Integer.parseInt(jObject.getString("result"));
			String errorDesc = null;
			if (jObject.has("body")) {
				JSONObject bodyObject = jObject.optJSONObject("body");
				// errorDesc stays null when body is missing, so the toast then reads, for example,
				// "5:null".
				errorDesc = bodyObject != null ? bodyObject.optString("errorDesc") : null;
			}
			// Returns true when an error toast was shown and false only when result is 0.
			if (result != 0) {
				Toast.makeText(this, result + ":" + errorDesc, Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		} catch (JSONException e) {
			Toast.makeText(this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			android.util.Log.e(TAG, "parseResponse", e);
			return true;
		} catch (NumberFormatException e) {
			Toast.makeText(this, "http返回值解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return true;
		}
	}
	
    public void onHttpError(String errorStr) {
        
    }

	@Override
	public void onClick(View v) {
	}

	/**@param requestCode 请求类型
	 * @param listener 请求监听者
	 */
	public void sendRequest(IJson listener, int requestCode, int protocolType) {
		// Each request creates its own HttpThread, and listener receives the callbacks.
		HttpThread httpThread = new HttpThread();
		httpThread.sendHttpRequest(listener, requestCode, protocolType);
	}
	
	/**@description 根据请求类型，返回请求报文(适用GET方式)
     */
	@Override
	public String getRequestContent(int requestCode) {
	    return null;
	}

	/**@description 根据请求类型，返回请求报文(适用POST方式)
     */
	@Override
	public HashMap<String, String> getRequestContent() {
	    return null;
	}
	
	/**@description 根据接口名称，返回接口报文demo内容
     */
	@Override
	public String getDemoString(int requestCode) {
	    return null;
	}
}
