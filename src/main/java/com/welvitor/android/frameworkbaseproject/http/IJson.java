/*
 * Contract HttpThread uses to build request content, supply canned replies, and receive parsed
 * responses or error messages.
 */
package com.welvitor.android.frameworkbaseproject.http;

import java.util.HashMap;

public interface IJson {

	public void onParseResponse(int type, String mResponseString);

	public void onHttpError(String errorString);

	public HashMap<String, String> getRequestContent();

	public boolean parseResponse(int type, String mResponseString);

	public String getRequestContent(int requestType);

	public String getDemoString(int requestType);

}
