/*
 * Receives an HTTP outcome as one of the state constants, with its response text and a request
 * site id.
 */
package com.welvitor.android.frameworkbaseproject.http;

public interface HttpCallBack {
	int SUCCESS=0;
    int RESPONSE_EMPTY=1;
    int JSON_EXCEPTION=2;
    int RESULT_ERR=3;
    int HTTP_TIME_OUT=4;
    int HTTP_EXCEPTION=5;
	public void onResponse(int state,String response,int reqSiteId) throws Exception;
	public String getDemoResponse(int reqSiteId);

}
