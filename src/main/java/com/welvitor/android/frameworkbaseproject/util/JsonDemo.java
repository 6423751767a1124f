/*
 * Reads JSON text from the app's assets, decoded as GBK, and returns it as a parsed object or
 * array, or returns a sub-object as a string. GlobalJson is shared static state and must be
 * assigned before getJson(key) is used. Every failure is logged and returns null instead of
 * throwing.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDemo {
	private static final String TAG = "JsonDemo";

	public static JSONObject GlobalJson = null;
	
	public static String getJson(String key){
		String json = null;
		try {
			// A null GlobalJson, a missing key, or a value that is not an object all end up in the
			// catch and return null.
			json = GlobalJson.getJSONObject(key).toString();
		} catch (Exception e) {
			Log.e(TAG,"getJson exception",e);
		}
		return json;
	}
	
	public static String getJson(Context context,String fileName,String key){
		String json = null;
		try {
			// If the asset fails to load, jsonObj is null and the NullPointerException is logged.
			JSONObject jsonObj = getJsonFromFile(context,fileName);
			// A null or empty key returns the whole file's object.
			if(key!=null && !key.equals("")){
				jsonObj = jsonObj.getJSONObject(key);
			}
			json = jsonObj.toString();
		} catch (Exception e) {
			Log.e(TAG,"getJson exception",e);
		}
		return json;
	}
	
	public static JSONObject getJsonFromFile(Context context,String fileName){
		JSONObject j = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "gbk"));
			StringBuffer buffer = new StringBuffer();
			String temp = "";
			// readLine strips line breaks, so lines are appended directly. A token split across
			// two lines would merge.
			while ( (temp=reader.readLine()) != null) {
				buffer.append(temp);
			}
			j = new JSONObject(buffer.toString());
		} catch (Exception e) {
			Log.e(TAG,"getJsonFromFile exception", e);
		}
		finally{
			// Closing in finally releases the asset stream even when parsing fails.
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return j;
	}
	
	public static JSONArray getJsonArrayFromFile(Context context,String fileName){
		JSONArray j = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "gbk"));
			StringBuffer buffer = new StringBuffer();
			String temp = "";
			while ( (temp=reader.readLine()) != null) {
				buffer.append(temp);
			}
			// Same flow as getJsonFromFile, but the root must be a JSON array.
			j = new JSONArray(buffer.toString());
		} catch (Exception e) {
			Log.e(TAG,"getJsonArrayFromFile exception", e);
		}
		finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return j;
	}

}
