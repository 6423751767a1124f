/*
 * Sends encrypted requests and returns decrypted replies. The three-argument postRequest splits a
 * "URL@body" string, appends a ticket fetched by reflection, encrypts the body with AddFusion and
 * hands off to the four-argument overload. That overload reads the reply from postRequestStream,
 * keeps its JSON "result" field and decrypts it. postRequestStream builds an Apache HttpClient
 * request and, off WiFi per getNetType, routes it through the proxy from getProxy.
 */
package com.welvitor.android.frameworkbaseproject.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

public class HttpBase {

	private static final String TAG = "HttpBase";
	
	/**
	 * postRequestStream compares against "POST"; any other method string is sent as GET.
	 */
	public final static String POST="POST";
	public final static String GET="GET";
	
    //client->wap 
	private static int  WAP_INT= 2;
	//client->wifi 
	private static int  WIFI_INT= 1;	
	
	
	public static String postRequest(String urlStr,String method,BasicHeader[] headers) throws ClientProtocolException,
	IOException, NoSuchPaddingException, InvalidAlgorithmParameterException,
	NoSuchAlgorithmException, IllegalBlockSizeException,
	BadPaddingException, InvalidKeyException, InvalidKeySpecException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		if(urlStr.equals("")){
			return "";
		}	
		//对所有请求都拼接数字好中心ticket
		String url=urlStr.substring(0,urlStr.indexOf('@'));
		String ticketString=null;
		// getTicket is a static method on a class loaded by name, so invoke ignores the Class
		// passed as receiver. A missing class or method throws, and a null ticket throws on
		// toString.
		Class c=Class.forName("com.welvitor.android.platform_manager.config.DataSource");
		Method m1 = c.getDeclaredMethod("getTicket",new Class[]{});
		ticketString=m1.invoke(c).toString();

		// 第一种iResource文件夹  第二种skipcas==true  这两种情况中没有ticket
		if (!TextUtils.isEmpty(ticketString)&&!url.contains("/zgs-res-sample/")&&!url.contains("skipcas=true")) {
			url+="&ticket="+ticketString+"&isAppLogin=true";
		}
		String body=urlStr.substring(urlStr.indexOf('@')+1);
		Log.d("reqlog", "request:"+urlStr.substring(0,urlStr.indexOf('@'))+body);
		return postRequest(url, AddFusion(body), method, headers);
	}
	public static String postRequest(String urlStr,String body,String method, BasicHeader[] headers) throws ClientProtocolException, IOException, UnsupportedEncodingException, NoSuchPaddingException, InvalidKeyException,  NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeySpecException{
		if(urlStr.equals("")){
			return "";
		}			
		// postRequestStream returns null for any status other than 200, and that null goes
		// straight to convertStreamToString.
		InputStream inputStream = postRequestStream(urlStr, body,method,headers);
		String result = Utilities.convertStreamToString(inputStream);	
		// If the reply isn't JSON with a "result" string, the exception is printed and the whole
		// reply text is decrypted instead.
		try{
			JSONObject json = new JSONObject(result);
			result=json.getString("result");
		}catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("reqlog", "response:"+Des3Util.decryptTransportResponse(result)+"for request:"+urlStr);
		return Des3Util.decryptTransportResponse(result);
	}	
	public static InputStream postRequestStream(String urlStr,String body,String method, BasicHeader[] headers) throws ClientProtocolException, IOException{
		//BasicHttpParams 为HttpClient 定义默认参数
		BasicHttpParams httpParams = new BasicHttpParams();
		//设置http请求链接超时 60s
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		//设置http响应读取数据超时时间 30s
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		//设置http默认的客户端名称
		HttpProtocolParams.setUserAgent(httpParams, "IResource");	
		// For POST the body is URL-encoded once and sent as the raw entity, not as a form field,
		// so "a b" goes out as "a+b".
		StringEntity strEntity = new StringEntity(URLEncoder.encode(body,"UTF-8"));
		HttpRequestBase httpTmeth=null;
		if (method.equals("POST")) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();     
	        	params.add(new BasicNameValuePair("params", URLEncoder.encode(body,"UTF-8")));
	        	UrlEncodedFormEntity entity;
	        	try {
	        		entity = new UrlEncodedFormEntity(params, "UTF-8");
	        		HttpPost post = new HttpPost(urlStr);
	        		post.setEntity(entity);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new RuntimeException(e.getMessage(), e);
				}
			httpTmeth = new HttpPost(urlStr);
			((HttpPost)httpTmeth).setEntity(strEntity);
		}else {
			String b = URLEncoder.encode(body);
			Log.e("httpbase", b);
			httpTmeth = new HttpGet(urlStr+(urlStr.contains("?")?"&":"?")+"param="+b);
		}

		if (headers != null) {
			for (BasicHeader tmp : headers) {
				httpTmeth.addHeader(tmp);
			}
		}
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		// Any non-WiFi state, including no active network, uses the system default proxy when one
		// is set.
		if(getNetType()!=WIFI_INT){
			InetSocketAddress proxy_1= getProxy();
			if(proxy_1!= null ) {
				//设置代理IP、端口
				HttpHost proxy = new HttpHost(proxy_1.getHostName(), proxy_1.getPort());		
			
				//把代理设置到请求配置
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	
		// Each call makes a new client; on 200 the caller gets the unread entity stream and must
		// consume it.
		HttpResponse httpRes = httpClient.execute(httpTmeth);
		if (httpRes.getStatusLine().getStatusCode() == 200) {
			return httpRes.getEntity().getContent();
		}
		return null;
	}
	public static int getNetType() {       
	  // GlobalVariable.currentCONTEXT must be set before any request, since it is dereferenced
	  // directly.
	  ConnectivityManager cManager= (ConnectivityManager) GlobalVariable.currentCONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);    
	  NetworkInfo activeInfo = cManager.getActiveNetworkInfo();
	  if (activeInfo == null) {
		  return WAP_INT;
	  }
	  String typeName= activeInfo.getTypeName();    
	  Log.e("tag", "NetworkType="+typeName);        
	  // Only the exact type name "WIFI" counts; mobile, other types and no network all map to
	  // WAP_INT.
	  if(typeName.equals("WIFI")){              
		  return WIFI_INT;    
	  }else          
	  {            
		  return WAP_INT;    
		}      
	} 
	public static HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection urlConnection;
		InetSocketAddress inetAddress=getProxy();
		// Uses the same default proxy as postRequestStream, but regardless of network type.
		if(inetAddress!=null){
			Proxy proxy1=new Proxy(Proxy.Type.HTTP,inetAddress);
			urlConnection=(HttpURLConnection)url.openConnection(proxy1);}
		else{
			urlConnection=(HttpURLConnection)url.openConnection();}
		return urlConnection;
	}
    //POST请求拼接URL参数
	private static String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		// Joins UTF-8-encoded name=value pairs with '&': [(a, "b c"), (d, "e")] gives "a=b+c&d=e",
		// and an empty list gives "".
		StringBuilder query = new StringBuilder();
		boolean first = true;
		for (NameValuePair nvp : params) {
			if (first) {
				first = false;
			} else {
				query.append("&");
			}
			query.append(URLEncoder.encode(nvp.getName(), "UTF-8"));
			query.append("=");
			query.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
		}
		return query.toString();
	}
	
	//获得代理IP的函数，如果ScrIP为null的话，就表示不用代理，直接连接了
	public static InetSocketAddress getProxy()
	{
	    // A null or blank host means a direct connection, signalled by returning null.
	    String ScrIP=android.net.Proxy.getDefaultHost();
	    int port= android.net.Proxy.getDefaultPort();
	    return  ScrIP==null||ScrIP.trim().length()<=0?null:
	    new InetSocketAddress(ScrIP, port);

	} 

	/**
	 * 为报文增加融合报文
	 * */
	public static String AddFusion(String body){
		// If encryption throws, the error is logged and the plain body is returned, so the request
		// is sent unencrypted.
		try {
			return Des3Util.encryptTransportRequest(body.toString());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return body;
		
	}

	
	

}
