/*
 * Sets up the app process: on creation it passes a saved server address to a reflectively loaded
 * IniConfig class, parses the bundled demo.json asset into the static JsonDemo.GlobalJson, stores
 * the app version in GlobalVariable and then starts the log service, which onTerminate stops. Each
 * step catches its own errors, so a failure in one still lets the later steps run. Static helpers
 * convert between dp and pixels using the screen density.
 */
package com.welvitor.android.frameworkbaseproject;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonDemo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {
	private static final String TAG= "BaseApplication";
	@Override
	public void onCreate() {
		super.onCreate();

		config();
		initData();

		BufferedReader reader = null;  
        try {  
            InputStream in = getApplicationContext().getAssets().open("demo.json");  
     
            // The asset is decoded as GBK, so it must be saved in that encoding for non-ASCII text
            // to survive.
            reader = new BufferedReader(new InputStreamReader(in, "gbk"));  
            StringBuffer buffer = new StringBuffer("");  
            String str;  
            // readLine drops line breaks, so lines are joined with nothing between them; JSON does
            // not need whitespace between tokens.
            while ((str = reader.readLine()) != null) {  
                buffer.append(str);  
            }  
            String json = buffer.toString(); 
            // On a missing asset or bad JSON, GlobalJson keeps its previous value and the error is
            // only logged.
            JsonDemo.GlobalJson = new JSONObject(json);
        } catch (Exception e) {  
            Log.e(TAG, "onCreate exception", e);
        }  
        finally  
        {  
            try {  
                if (reader != null)  
                    reader.close();  
            } catch (IOException e) {  
               e.printStackTrace();  
            }  
        }  
        
		otherInit();
		
		Log.startService();		
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		Log.stopService();		
	}
	
	// 将配置中保存的ip:port设置到IniConfig
	public void config()
	{
		
		try
		{
			// 获取配置文件中保存的ip:port
			SharedPreferences setting = getSharedPreferences(
					getString(R.string.sharedPreference_config),
					MODE_PRIVATE);
			// "-1" is the default that marks a value as never saved.
			String ip = setting.getString(getString(R.string.sharedPreference_ip),"-1");
			String port = setting.getString(getString(R.string.sharedPreference_port),"-1");
			if (ip.equals("-1") || port.equals("-1"))
			{
				// 获取IniConfig类
				Class classType = Class
						.forName("com.welvitor.android.platform_manager.config.IniConfig");

				// 获取方法即准备反射
				Method setIPM = classType.getDeclaredMethod("setIP",
						new Class[]
						{ String.class ,Context.class});

				// 调用方法即将方法反射，args 为要调用的方法的传入值
				setIPM.invoke(classType,"",this);
			} else
			{
				// 获取IniConfig类
				Class classType = Class
						.forName("com.welvitor.android.platform_manager.config.IniConfig");

				// 获取方法即准备反射
				Method setIPM = classType.getDeclaredMethod("setIP",
						new Class[]
						{ String.class ,Context.class});

				// 调用方法即将方法反射，args 为要调用的方法的传入值
				setIPM.invoke(classType,"http://"+ip+":"+port,this);
			}	
		}
		catch (Exception e)
		{
			// Any failure here, such as the class or method not being found, only prints a trace
			// and startup continues.
			e.printStackTrace();
		}
	}
	
	private void initData()
	{
		 
	}
	
	private void otherInit() {
		GlobalVariable.CLIENT_VERSION = getVersionName();


	}
	
	private void getDeviceInfo() {
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		GlobalVariable.DEVICE_HEIGHT = dm.heightPixels;
		GlobalVariable.DEVICE_WIDTH = dm.widthPixels;
		GlobalVariable.DEVICE_DENSITY = dm.density;		
	}
	
	/**
	 * Returns an empty string when the package lookup throws.
	 */
	private String getVersionName() {
		String proName = "";
		try {
			proName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch(Exception e) {
			Log.e(TAG, "getVersionName exception", e);
		}
		
		return proName;
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 5px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
