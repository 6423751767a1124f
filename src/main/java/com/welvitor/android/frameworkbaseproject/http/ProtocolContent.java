/*
 * Abstract request builder and response parser that HttpThread's protocol path sends once and
 * parses.
 */
package com.welvitor.android.frameworkbaseproject.http;

import org.json.JSONException;

public abstract class ProtocolContent {

	abstract public int responseParser(String responseString)
			throws JSONException;

	abstract public String requestContent() throws JSONException;

}
