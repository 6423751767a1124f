/*
 * Wraps one request. The constructor stores the business JSON, encrypted with Des3Util unless told
 * otherwise, and the setters fill the envelope fields around it. The encrypt flag records which
 * form params holds, and getParams returns that stored form as is.
 */
package com.welvitor.appcore.entity;

import com.welvitor.appcore.util.Des3Util;

/**
 * 请求报文实体：业务参数(params)为json串，默认以Des3加密后传送
 */
public class RequestEntity {

	/**
	 * 业务参数json串（加密时为Des3密文）
	 */
	private String params;

	/**
	 * 业务参数是否加密
	 */
	private boolean encrypt;

	/**
	 * Boxed Long, so it stays null until setTimestamp is called.
	 */
	private Long timestamp;

	private String method;

	private String signMethod;

	private String appKey;

	private String session;

	private String accessToken;

	private String appToken;

	public RequestEntity(String params) {
		this(params, true);
	}

	/**
	 * Any failure from Des3Util.encrypt, including the NullPointerException a null params causes,
	 * is rethrown unchecked as IllegalArgumentException; with encrypt false a null params is
	 * stored unchanged.
	 */
	public RequestEntity(String params, boolean encrypt) {
		this.encrypt = encrypt;
		if (encrypt) {
			try {
				this.params = Des3Util.encrypt(params);
			} catch (Exception e) {
				throw new IllegalArgumentException("参数加密失败", e);
			}
		} else {
			this.params = params;
		}
	}

	public String getParams() {
		return params;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getSignMethod() {
		return signMethod;
	}

	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}
}
