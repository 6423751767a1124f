/*
 * Reads JSON either from app asset files decoded as GBK or from a preloaded static object, and
 * returns it as an object, an array or a string. Each method logs any failure and returns null
 * instead of throwing, so callers must check for null.
 */
package com.welvitor.android;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDemo {
    private static final String TAG = JsonDemo.class.getSimpleName();
    
    /**
     * Must be assigned before the one-argument getJson is called; while it is null, that call logs
     * and returns null.
     */
    public static JSONObject GlobalJson;
    
    public static String getJson(String name) {
        String jsonStr = null;
        try {
            // getJSONObject throws when the key is missing or its value is not an object, so the
            // method returns null in those cases.
            jsonStr = GlobalJson.getJSONObject(name).toString();
        } catch (Exception e) {
            Log.e(TAG, "getJson exception", e);
        }
        return jsonStr;
    }

    public static String getJson(Context context, String fileName, String name) {
        String jsonStr = null;
        try {
        	JSONObject json = getJsonFromFile(context, fileName);
        	// A null or empty name returns the whole file's JSON as text.
        	if (name != null && !name.equals("")) {
        		json = json.getJSONObject(name);
        	}
        	jsonStr = json.toString();
        } catch (Exception e) {
        	Log.e(TAG, "getJson exception", e);
        }
        return jsonStr;
    }
    
    public static JSONObject getJsonFromFile(Context context, String fileName) {
    	JSONObject json = null;
    	try {
    		// open throws when the asset does not exist; the outer catch logs it and null is
    		// returned.
    		InputStream inputStream = context.getAssets().open(fileName);;
    		String encode = "gbk";
    		BufferedReader bf = null;
    		
    		try {
    			bf = new BufferedReader(new InputStreamReader(inputStream, encode));
    			StringBuffer buffer = new StringBuffer();
    			String lineTxt = null;
    			while ((lineTxt = bf.readLine()) != null) {
    				// readLine strips the line breaks and the lines are joined with no separator,
    				// so the text is parsed as one continuous string decoded as GBK.
    				buffer.append(lineTxt);
    			}
				json = new JSONObject(buffer.toString());
			} catch (Exception e) {
				Log.e(TAG, "getJsonFromFile exception", e);
			} finally {
				try {
					if (bf != null) {
						bf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	} catch (Exception e) {
    		Log.e(TAG, "getJsonFromFile exception", e);
    	}
    	return json;
    }
    
    /**
     * Works like getJsonFromFile, but the top-level value must be an array; an object at the top
     * fails to parse and the method returns null.
     */
    public static JSONArray getJsonArrayFromFile(Context context, String fileName) {
    	JSONArray json = null;
    	try {
    		InputStream inputStream = context.getAssets().open(fileName);;
    		String encode = "gbk";
    		BufferedReader bf = null;
    		
    		try {
    			bf = new BufferedReader(new InputStreamReader(inputStream, encode));
    			StringBuffer buffer = new StringBuffer();
    			String lineTxt = null;
    			while ((lineTxt = bf.readLine()) != null) {
    				buffer.append(lineTxt);
    			}
    			json = new JSONArray(buffer.toString());
    		} catch (Exception e) {
    			Log.e(TAG, "getJsonArrayFromFile exception", e);
    		} finally {
    			try {
    				if (bf != null) {
    					bf.close();
    				}
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	} catch (Exception e) {
    		Log.e(TAG, "getJsonArrayFromFile exception", e);
    	}
    	return json;
    }
}
