/*
 * Thin fastjson wrappers that convert beans to JSON text and back. Failures are printed and
 * reported as "" or null rather than thrown, except in the paths noted.
 */
package com.welvitor.android.frameworkbaseproject.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtil {

	/**
	 * Bean to Json
	 */
	public static String toJson(Object obj){
		// Returns "" rather than null when serialization fails.
		String json = "";
		try {
			json = JSON.toJSONString(obj);
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Json to Bean
	 * @param cls 是要替换的类
	 */
	public static <T> T fromJson(String json, Class<T> cls){
		T obj = null;
		try {
			if(cls == null){
				// The cast is unchecked, so a caller expecting another type fails only where it
				// uses the result.
				obj = (T) JSON.parseObject(json);
			} else {
				obj = JSON.parseObject(json, cls);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Json to List<Bean>
	 */
	public static <T> T fromJson(String json, TypeReference<T> type){
		T  obj = null;
		if(type == null){
			// There is no try here, so parse errors propagate when type is null.
			obj = (T) JSON.parseObject(json);
		} else {
			try {
				obj = JSON.parseObject(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				// Retries with the raw Type. Any exception from this retry propagates.
				obj = JSON.parseObject(json, type.getType());
			}
		}
		return obj;
	}
}
