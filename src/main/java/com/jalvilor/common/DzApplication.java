/*
 * Keeps a process-wide Application reference for static helpers. The constructor stores it in
 * sApp, and getApplication falls back to calling ActivityThread.currentApplication by reflection
 * while sApp is still null. The package-info, version and BLE lookups build on that context and
 * return null when no context or package is found. The debug checks combine the manifest
 * debuggable flag, a string check and a scan of the signing certificates for the debug subject.
 * Static flag and visibility fields are read through hasFlag and getVisibility.
 */
package com.jalvilor.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.x500.X500Principal;

@SuppressLint("NewApi")
public class DzApplication extends Application {
	protected static Application sApp = null;
	
	/**
	 * isSignKeyDebuggable compares each signing certificate's subject against this name.
	 */
	protected static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
	
	
		
	 public static final DzLog Log = DzLog.getLog("DzApplication");

	/**
	 * Bit set read by hasFlag; it is volatile so that a read sees the latest write from any
	 * thread.
	 */
	protected static volatile int sFlags = 0;
	
	public static final int WhatGI_FlagsChanged = 1;
	
	public static final int WhatGI_VisibilityChanged = 2;
	
	public static enum Visibility {Hidden, Visible, Locked}

	/**
	 * Starts as Visible; getVisibility returns it unchanged.
	 */
	protected static Visibility sVisibility = Visibility.Visible;
	
	/**
	 * A successful reflective lookup is cached in sApp. On any failure the error is logged, null
	 * is returned, and the lookup is tried again on the next call.
	 */
	public static Application getApplication() {
		if (sApp == null) {
			try {
				Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
				Method method = DzClass.getMethod(ActivityThread, "currentApplication", new Class[0]);
				if (method == null) {
					Log.error("Get method android.app.ActivityThread.currentApplication failed!");
				}
				else {
					sApp = (Application)method.invoke(null, new Object[0]);
				}
			}
			catch (ClassNotFoundException notFound) {
				Log.error("ClassNotFoundException: android.app.ActivityThread");
			}
			catch (Throwable e) {
				Log.error("", "DzApplication.getApplication() failed for %s", e.toString());
			}
		}
		return sApp;
	}
	

	public static Context getContext() {
		return getApplication();
	}
	
	public static PackageInfo getPackageInfo() {
		return getPackageInfo(getContext());
	}

	public static PackageInfo getPackageInfo(Context context) {
		if (context == null) {
			return null;
		}
		return getPackageInfo(context, context.getPackageName());
	}

	public static PackageInfo getPackageInfo(String packageName) {
		return getPackageInfo(null, packageName);
	}
	
	/**
	 * A null context falls back to getContext. Flags 0 requests the basic package info; an unknown
	 * package name is logged and yields null.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		if (context == null) {
			context = getContext();
		}
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				return pm.getPackageInfo(packageName, 0);
			}
			catch (Exception e) {
				Log.error("", "DzApplication.getPackageInfo(%s) failed for NameNotFoundException", packageName);
			}
		}
		return null;
	}
	

	public static String getVersion() {
		PackageInfo pi = getPackageInfo();
		// Returns null when the package info can't be obtained.
		return (pi == null ? null : pi.versionName);
	}
	
	public static Visibility getVisibility() {
		return sVisibility;
	}
	/**
	 * Calls getApplication without a null check, so the application must be available.
	 */
	public static boolean isSupportBLE() {
		return getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * True only if every bit of flag is set. With sFlags 0b0110, flag 0b0010 gives true but 0b0011
	 * gives false; flag 0 always gives true.
	 */
	public static synchronized boolean hasFlag(int flag) {
		return (sFlags & flag) == flag;
	}

	/**
	 * Returns false while sApp is unset; the signature scan runs only when both cheaper checks
	 * return false.
	 */
	public static boolean isDebuggable() {
		if (sApp == null) {
			return false;
		}

		if (isAppInfoDebuggable() || isStringDebuggable()) {
			return true;
		}
		
		return isSignKeyDebuggable();
	}
	
	public static boolean isAppInfoDebuggable() {
		if (sApp == null) {
			return false;
		}
		
		int flags = 0;
		try {
			ApplicationInfo ai = sApp.getApplicationInfo();
			flags = ai.flags;
		}
		catch (Throwable e) {
			return false;
		}

		return ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
	
	/**
	 * With sApp set this returns true, so isDebuggable returns true whenever sApp is set.
	 */
	public static boolean isStringDebuggable() {
		if (sApp == null) {
			return false;
		}

		return true;
	}
	
	/**
	 * Any failure while fetching or parsing the signatures yields false.
	 */
	public static boolean isSignKeyDebuggable() {
		if (sApp == null) {
			return false;
		}
		
		PackageManager pm = sApp.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(sApp.getPackageName(), PackageManager.GET_SIGNATURES);

			Signature[] signArray = packageInfo.signatures;

			Certificate cert = null;
			X509Certificate x509Cert = null;
			X500Principal x500Principal = null;
			for (int i = 0; i < signArray.length; i++) {
				Signature sign = signArray[i];

				// Each signature's bytes are parsed as an X.509 certificate; the first certificate
				// whose subject equals DEBUG_DN ends the scan with true.
				cert = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
				if (cert instanceof X509Certificate) {
					x509Cert = (X509Certificate) cert;
					x500Principal = x509Cert.getSubjectX500Principal();
					if (x500Principal.equals(DEBUG_DN)) {
						return true;
					}
				}
			}

		}
		catch (Throwable e) {
			return false;
		}
		
		return false;
	}
	
	/**
	 * Storing this in sApp lets the static helpers reach the application without reflection.
	 */
	public DzApplication() {
		super();
		sApp = this;
		Log.debug("Application initialized.");	
	}
	
	/**
	 * The first process whose name equals this package decides the result, and only
	 * IMPORTANCE_BACKGROUND counts as background. If no process matches, the result is false.
	 */
	public static boolean isAppBackground(){
	      Context context = getContext();
	      ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
	      List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();  
	      for (RunningAppProcessInfo appProcess : appProcesses) {  
		       if (appProcess.processName.equals(context.getPackageName())) {  
			        if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {  
				         return true;  
			        } else {  
				         return false;  
			        }  
		       }
	       }
	       return false;
	}
	
	@Override
	public void onCreate() {
		// The default log level is set before super.onCreate runs.
		DzLog.initDefaultLogLevel();
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.debug("Application onLowMemory()");
	}
	
	@Override
	public void onTerminate() {
		Log.debug("Application onTerminate()");
		super.onTerminate();
	}

}
