/*
 * Base fragment that gives every IJson callback an empty or null default. A response that arrives
 * through onParseResponse is posted to a Handler, so parseResponse runs on the thread that built
 * the fragment. parseResponse shows a toast for any error and returns true, so subclasses can stop
 * on true and go on with the body on false.
 */
package com.welvitor.android.frameworkbaseproject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.http.HttpThread;
import com.welvitor.android.frameworkbaseproject.http.IJson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements IJson{

	private static final String TAG= "BaseFragment";
	public static final int RESPONSE_NEW_INTERFACE = 13;
	
	private Activity mActivity;
	
	@Override
	public void onHttpError(String errString) {
	}
	
	@Override
	public String getDemoString(int cmdID) {
		return null;
	}
	
	@Override
	public String getRequestContent(int cmdID) {
		return null;
	}

	@Override
	public HashMap<String, String> getRequestContent() {
		return null;
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the toasts shown in parseResponse.
		this.mActivity = getActivity();
	}
	
	/**
	 * A Handler built with no Looper binds to the thread that creates the fragment.
	 */
	private Handler responseHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == RESPONSE_NEW_INTERFACE)
			{
				parseResponse(msg.arg1, (String)msg.obj);
			}
			
			super.handleMessage(msg);
		}
	};

	/**
	 * 重写接口onParseResponse
	 */
	@Override
	public void onParseResponse(int cmdID, String response) {
		// arg1 carries cmdID and obj carries the raw response; arg2 is unused.
		Message msg = Message.obtain(responseHandler, RESPONSE_NEW_INTERFACE, cmdID, 0, response);
		responseHandler.sendMessage(msg);

	}
	
	@Override
	public boolean parseResponse(int cmdID, String response){
		boolean ret = false;
		try {
			JSONObject jo = new JSONObject(response);
			// A missing "result" key throws JSONException; a non-numeric value throws
			// NumberFormatException. Both are caught below.
			int result = Integer.parseInt(jo.getString("result"));
			String errorDesc = null;
			// body存在时才读取errorDesc
			if(jo.optJSONObject("body") != null){
				errorDesc = jo.optJSONObject("body").optString("errorDesc");
			}
			// Only result 0 returns false. For example {"result":"3","body":{"errorDesc":"x"}}
			// shows "3:x", and without a body the toast shows "3:null".
			if(result != 0){
				Toast.makeText(mActivity, result + ":" + errorDesc, Toast.LENGTH_SHORT).show();
				ret = true;
			}
		} catch (JSONException e) {
			Toast.makeText(mActivity, "服务器未知错误", Toast.LENGTH_SHORT).show();
			Log.e(TAG, "parseResponse", e);
			ret = true;
		}catch(NumberFormatException e){
			Toast.makeText(mActivity, "http返回值解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			ret = true;
		}
		
		return ret;
	}
	
	public void sendRequest(IJson observer, int cmdID, int listIndex){
		new HttpThread().sendHttpRequest(observer, cmdID, listIndex);
	}
	
	public void showToast(@StringRes int resId){
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
}
