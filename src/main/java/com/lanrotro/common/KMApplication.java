/*
 * Gives static access to the running Application and its package data, a process-wide bit-flag set
 * that broadcasts its changes, and checks for a debug build. The constructor stores the instance
 * in sApp, and getApplication falls back to a reflective lookup while it is still null; getContext
 * and the getPackageInfo overloads build on it. The debug checks read sApp directly, so they
 * return false until it is set.
 */
package com.lanrotro.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.quameFen.R;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class KMApplication extends Application {
	
	public static final KMLog Log = KMLog.getLog("KMApplication");
	protected static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
	
	protected static Application sApp;
	/**
	 * Caches the instance. When no KMApplication constructor has run, it calls
	 * ActivityThread.currentApplication by reflection; any failure is logged, null is returned,
	 * and the lookup is retried on the next call.
	 */
	public static Application getApplication() {
		if (sApp == null) {
	        try {
	            Method method = KMClass.getMethod(Class.forName("android.app.ActivityThread"), "currentApplication", (Class[]) null);
	            if (method == null)
	            	Log.e("Get method android.app.ActivityThread.currentApplication failed!");
	            else
	            	sApp = (Application) method.invoke(null, (Object[]) null);
	        } catch (ClassNotFoundException e) {
	            Log.e("ClassNotFoundException: android.app.ActivityThread");
	        } catch (Throwable e) {
	        	Log.e("", "KMApplication.getApplication() failed for %s", e.toString());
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
		return context == null ? null : getPackageInfo(context, context.getPackageName());
	}
	
	public static PackageInfo getPackageInfo(String packageName) {
		return getPackageInfo(null, packageName);
	}
	
	/**
	 * A null context falls back to the application context. An empty package name, no available
	 * context or an unknown package gives null.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName))
			return null;
		if (context == null) {
			context = getContext();
			if (context == null)
				return null;
		}
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
        	Log.e("", "KMApplication.getPackageInfo(%s) failed for NameNotFoundException", packageName);
		}
		return null;
	}
	
	////////////////////////////////////////////////////////////////////////
	///  Global flags
	////////////////////////////////////////////////////////////////////////
	
	public static final int WhatGI_FlagsChanged = 1;
	public static final ProcessIntent GlobalIntent = new ProcessIntent();
	/**
	 * Bit set guarded by the class lock in the three methods below.
	 */
	protected static volatile int sFlags = 0;
	
	/**
	 * True only when every requested bit is set, so hasFlag(0) is always true.
	 */
	public static synchronized boolean hasFlag(int flags) {
		return (sFlags & flags) == flags;
	}
	
	public static synchronized void setFlag(int flags) {
		int flags_old = sFlags;
		sFlags |= flags;
		// Broadcasts only when a bit actually changed, passing the newly set bits. Example: old
		// 0101 with flags 0110 gives 0111, and ~0101 & 0111 = 0010 is sent.
		if (flags_old != sFlags) {
			GlobalIntent.sendBroadcast(WhatGI_FlagsChanged, ~flags_old & sFlags, 0);
		}
	}
	
	public static synchronized void resetFlag(int flags) {
		int flags_old = sFlags;
		sFlags &= ~flags;
		// Passes the cleared bits as the last argument: old 0111 with flags 0011 gives 0100, so
		// 0111 & ~0100 = 0011 is sent.
		if (flags_old != sFlags) {
			GlobalIntent.sendBroadcast(WhatGI_FlagsChanged, 0, flags_old & ~sFlags);
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	///  Is Debug version?
	////////////////////////////////////////////////////////////////////////
	
	public static boolean isDebuggable() {
		if (sApp == null)
			return false;
		// Short-circuits: the signing certificates are examined only when neither the manifest
		// flag nor the resource string reports a debug build.
		return isAppInfoDebuggable() || isStringDebuggable() || isSignKeyDebuggable();
	}
	
	public static boolean isAppInfoDebuggable() {
		if (sApp == null)
			return false;
		try {
			return (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Throwable e) {
			return false;
		}
	}
	
	public static boolean isStringDebuggable() {
		if (sApp == null)
			return false;
		try {
			// The debuggable string resource is parsed by KMBoolean.valueOf; a missing resource or
			// any other exception gives false.
			return KMBoolean.valueOf( sApp.getResources().getString(R.string.debuggable) );
		} catch (Throwable e) {
			return false;
		}
	}
	
	public static boolean isSignKeyDebuggable() {
		if (sApp == null)
			return false;
		try {
			PackageInfo pi = sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = pi.signatures;
			// Returns true as soon as any signing certificate's subject equals DEBUG_DN; parsing
			// errors are swallowed and give false.
			for (int i = 0; i < signs.length; i++) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				ByteArrayInputStream is = new ByteArrayInputStream(signs[i].toByteArray());
				X509Certificate cert = (X509Certificate)cf.generateCertificate(is);
				if (cert.getSubjectX500Principal().equals(DEBUG_DN))
					return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}
	
	////////////////////////////////////////////////////////////////////////
	///  Application Events
	////////////////////////////////////////////////////////////////////////
	
	public KMApplication() {
		// Sets the static instance as soon as the application object is built, so getApplication
		// then needs no reflection.
		sApp = this;
	}
	
	@Override
	public void onCreate() {
		// Log levels are set before the base onCreate runs and before the first log call below.
		KMLog.initDefaultLogLevel();
		super.onCreate();
		Log.d("Application onCreate()");
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("Application onLowMemory()");
	}
	
	@Override
	public void onTerminate() {
		Log.d("Application onTerminate()");
		super.onTerminate();
	}

}
