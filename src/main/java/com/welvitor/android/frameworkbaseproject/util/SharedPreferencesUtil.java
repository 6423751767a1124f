/*
 * Stores, reads, removes and clears string entries in a named SharedPreferences file through one
 * lazily created shared instance. Every write builds its own Editor and commits it synchronously.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

public class SharedPreferencesUtil {

	private static SharedPreferencesUtil instance;

	public static SharedPreferencesUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesUtil();
		}
		return instance;
	}
	
	public void setValue(Context context,String file_name,String key,String value,int mode){
		SharedPreferences preferences=context.getSharedPreferences(file_name,mode);
		Editor editor=preferences.edit();
		editor.putString(key, value);
		// commit writes to disk before returning.
		editor.commit();
	}
	
	public void setValues(Context context,String file_name,Map<String,String> values,int mode){
		// A null map returns before the file is opened, so nothing is written.
		if(values==null||!(values instanceof Map)){
			return ;
		}
		
		SharedPreferences preferences = context.getSharedPreferences(file_name,mode);
		Editor editor = preferences.edit();
		for(String key : values.keySet()){
			editor.putString(key, values.get(key));
		}
		editor.commit();
	}
	
	public String getValue(Context context,String file_name,String key,int mode){
		SharedPreferences preferences = context.getSharedPreferences(file_name,mode);
		// A key that is absent reads as "".
		return preferences.getString(key,"");
	}
	public String getValue(Context context,String file_name,String key){
		// Uses MODE_PRIVATE, so the file is readable only by this app.
		return getValue(context,file_name,key,Context.MODE_PRIVATE);
	}
	
	public void remove(Context context,String file_name,String key,int mode){
		SharedPreferences preferences=context.getSharedPreferences(file_name,mode);
		Editor editor=preferences.edit();
		editor.remove(key);
		editor.commit();
	}
	
	public void clearAll(Context context,String file_name,int mode){
		SharedPreferences preferences = context.getSharedPreferences(file_name,mode);
		Editor editor = preferences.edit();
		// clear removes every key in this one file.
		editor.clear();
		editor.commit();
	}
}
