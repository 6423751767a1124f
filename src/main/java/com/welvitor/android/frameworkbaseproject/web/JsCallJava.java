/*
 * Builds, once per instance, a map from call signatures to reflective methods and the JavaScript
 * that installs the matching stubs. The stub turns a page call into type codes and values and
 * sends them through prompt(). call() matches them against the map, converts each argument and
 * invokes the method with the WebView first. response() wraps the outcome in the JSON the stub
 * parses. Function arguments stay in the page's queue and reach Java only as indexes.
 */
package com.welvitor.android.frameworkbaseproject.web;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.android.frameworkbaseproject.log.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * JS 调 Java 的桥：把 injectedCls 中第一个参数为 WebView 的 public static 方法以 window.&lt;injectedName&gt;.方法名 暴露给页面。
 * 页面调用时通过 prompt 传入 {method, types, args}，由 InjectedChromeClient.onJsPrompt 交给 call() 执行，
 * 返回 {code, result}。参数类型：S 字符串，N 数字，B 布尔，O JSON 对象，F 回调函数（Java 端为 JsCallback）。
 */
public class JsCallJava {

	private static final String TAG = "JsCallJava";

	private final String injectedName;
	/**
	 * Holds two kinds of key: name plus type codes, such as foo_SNF, for dispatch, and name plus
	 * underscore for every exposed name.
	 */
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final String preloadInterfaceJS;

	public JsCallJava(String injectedName, Class injectedCls) {
		this.injectedName = injectedName;
		StringBuilder functions = new StringBuilder();
		if (injectedCls != null) {
			for (Method method : injectedCls.getDeclaredMethods()) {
				String sign = signature(method);
				if (sign == null) {
					continue;
				}
				// Emits one JS function per method name, so overloads share a stub and are told
				// apart at call time by their type codes.
				if (!methods.containsKey(method.getName() + "_")) {
					functions.append("a.").append(method.getName()).append("=function(){return a.call(\"")
							.append(method.getName()).append("\",arguments);};");
				}
				// Overloads whose parameters map to the same codes, such as int and double, share
				// one signature, and the method put last is kept.
				methods.put(method.getName() + "_", method);
				methods.put(sign, method);
			}
		}
		// The stub's callback(index, keep, ...args) calls queue[index] with the remaining
		// arguments and deletes it unless keep is truthy. call(m, f) encodes each argument,
		// sending null and undefined as S null, and throws in the page when the reply's code is
		// not 200.
		preloadInterfaceJS = "javascript:(function(b){if(b." + injectedName + "){return;}"
				+ "var a={queue:[],"
				+ "callback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();"
				+ "this.queue[c].apply(this,d);if(!e){delete this.queue[c];}},"
				+ "call:function(m,f){var t=[],v=[];for(var i=0;i<f.length;i++){var x=f[i],y=typeof x;"
				+ "if(y==\"function\"){var k=a.queue.length;a.queue[k]=x;t.push(\"F\");v.push(k);}"
				+ "else if(y==\"string\"){t.push(\"S\");v.push(x);}"
				+ "else if(y==\"number\"){t.push(\"N\");v.push(x);}"
				+ "else if(y==\"boolean\"){t.push(\"B\");v.push(x);}"
				+ "else if(x===null||y==\"undefined\"){t.push(\"S\");v.push(null);}"
				+ "else{t.push(\"O\");v.push(x);}}"
				+ "var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:v})));"
				+ "if(r.code!=200){throw \"Java bridge call error, code:\"+r.code+\", message:\"+r.result;}"
				+ "return r.result;}};"
				+ functions
				+ "b." + injectedName + "=a;})(window);";
	}

	public String getPreloadInterfaceJS() {
		return preloadInterfaceJS;
	}

	/**
	 * 执行页面传来的调用
	 * @param jsonStr {method, types:[..], args:[..]}
	 * @return {code:200, result} 或 {code:500, result:错误信息}
	 */
	public String call(WebView webView, String jsonStr) {
		try {
			JSONObject call = new JSONObject(jsonStr);
			String name = call.getString("method");
			JSONArray types = call.getJSONArray("types");
			JSONArray args = call.getJSONArray("args");
			// Rebuilds the signature from the page's codes: foo("a", 3, function(){}) arrives with
			// types S, N, F and looks up foo_SNF.
			StringBuilder sign = new StringBuilder(name).append("_");
			for (int i = 0; i < types.length(); i++) {
				sign.append(types.getString(i));
			}
			Method method = methods.get(sign.toString());
			if (method == null) {
				return response(500, "not found method(" + sign + ") with valid parameters");
			}
			Class<?>[] params = method.getParameterTypes();
			Object[] values = new Object[params.length];
			// Slot 0 always holds the WebView, so page argument i-1 fills parameter i.
			values[0] = webView;
			for (int i = 1; i < params.length; i++) {
				values[i] = convert(webView, params[i], args, i - 1);
			}
			Object result = method.invoke(null, values);
			return response(200, result);
		} catch (Exception e) {
			Log.e(TAG, "call", e);
			// invoke wraps an exception thrown by the method in InvocationTargetException; its
			// cause carries the method's own message.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			return response(500, "method execute error:" + cause.getMessage());
		}
	}

	private Object convert(WebView webView, Class<?> type, JSONArray args, int index) throws Exception {
		if (type == String.class) {
			// A JS null or undefined sent with code S becomes a Java null.
			return args.isNull(index) ? null : args.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return args.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return args.getLong(index);
		} else if (type == double.class || type == Double.class) {
			return args.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return (float) args.getDouble(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return args.getBoolean(index);
		} else if (type == JSONObject.class) {
			return args.isNull(index) ? null : args.getJSONObject(index);
		} else if (type == JsCallback.class) {
			// The number sent with code F is the function's index in the page's queue.
			return new JsCallback(webView, injectedName, args.getInt(index));
		}
		return null;
	}

	private static String response(int code, Object result) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		// org.json values are re-parsed into Gson trees so they are embedded as JSON rather than
		// strings. A null result leaves out the result field, which the stub then returns as
		// undefined.
		if (result instanceof JSONObject || result instanceof JSONArray) {
			json.add("result", JsonParser.parseString(result.toString()));
		} else if (result != null) {
			json.add("result", new Gson().toJsonTree(result));
		}
		return json.toString();
	}

	// 方法名_参数类型码；第一个参数不是 WebView 或有不支持的参数类型时为 null
	private static String signature(Method method) {
		int mod = method.getModifiers();
		Class<?>[] params = method.getParameterTypes();
		// Only public static methods whose first parameter is exactly WebView are exposed.
		if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod) || params.length == 0 || params[0] != WebView.class) {
			return null;
		}
		StringBuilder sign = new StringBuilder(method.getName()).append("_");
		for (int i = 1; i < params.length; i++) {
			Class<?> type = params[i];
			if (type == String.class) {
				sign.append("S");
			} else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
					|| type == double.class || type == Double.class || type == float.class || type == Float.class) {
				sign.append("N");
			} else if (type == boolean.class || type == Boolean.class) {
				sign.append("B");
			} else if (type == JSONObject.class) {
				sign.append("O");
			} else if (type == JsCallback.class) {
				sign.append("F");
			} else {
				return null;
			}
		}
		return sign.toString();
	}
}
