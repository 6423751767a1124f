/*
 * Static helpers that turn resource names into R-class ids and values, convert between px, dp and
 * sp, and query the package manager. Each name lookup reads a public static field of the matching
 * generated R inner class by reflection. When the name is missing it logs the error and returns 0
 * instead of throwing. The String-name overloads of getString, getDimension, getColor and
 * getDrawable do that lookup first and then hand the id to the context's Resources.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.welvitor.android.frameworkbaseproject.R;

import java.util.List;

public class ResUtil {
	
	public static int getIdRes(String resName) {
		int id = 0;
		try {
			// getDeclaredField finds a field only by its exact name, for example "title". The
			// field is static, so the argument to getInt is not used for the read.
			id = R.id.class.getDeclaredField(resName).getInt(R.id.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.id." + resName + " not found", e);
		}
		return id;
	}

	public static int getAnimationRes(String resName) {
		int id = 0;
		try {
			id = R.anim.class.getDeclaredField(resName).getInt(R.anim.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.anim." + resName + " not found", e);
		}
		return id;
	}

	public static int getDimensionRes(String resName) {
		int id = 0;
		try {
			id = R.dimen.class.getDeclaredField(resName).getInt(R.dimen.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.dimen." + resName + " not found", e);
		}
		return id;
	}

	public static int getLayoutRes(String resName) {
		int id = 0;
		try {
			id = R.layout.class.getDeclaredField(resName).getInt(R.layout.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.layout." + resName + " not found", e);
		}
		return id;
	}
	
	public static int getStringRes(String resName) {
		int id = 0;
		try {
			id = R.string.class.getDeclaredField(resName).getInt(R.string.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.string." + resName + " not found", e);
		}
		return id;
	}

	public static int getDrawableRes(String resName) {
		int id = 0;
		try {
			id = R.drawable.class.getDeclaredField(resName).getInt(R.drawable.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.drawable." + resName + " not found", e);
		}
		return id;
	}

	public static int getColorRes(String resName) {
		int id = 0;
		try {
			id = R.color.class.getDeclaredField(resName).getInt(R.color.class);

		} catch (Exception e) {
			Log.e("ResUtil", "R.color." + resName + " not found", e);
		}
		return id;
	}

	public static int getResourceIdInTheme(String resName, Class<?> c) {
		int id = 0;
		try {
			// Same reflective lookup as the typed getters, but against any caller-given class. A
			// failure prints the stack trace rather than logging it, and returns 0.
			id = c.getDeclaredField(resName).getInt(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public static String getString(String resName, Context context) {
		// A name that is not found leaves id 0, which is still passed to Resources unchanged.
		int id = getStringRes(resName);
		String str = context.getResources().getString(id);
		return str;
	}
	
	public static String getString(int id, Context context) {
		String str = context.getResources().getString(id);
		return str;
	}
	
	public static float getDimension (int id, Context context) {
		return context.getResources().getDimension(id);
	}
	
	public static float getDimension (String resName, Context context) {
		int id = getDimensionRes(resName);
		return context.getResources().getDimension(id);
	}
	
	
	
	public static int getColor(String resName, Context context) {
		int id = getColorRes(resName);
		return context.getResources().getColor(id);
	}
	
	public static int getColor(int colorId, Context context) {
		return context.getResources().getColor(colorId);
	}
	
	public static Drawable getDrawable(int resId, Context context) {
		return context.getResources().getDrawable(resId);
	}
	
	public static Drawable getDrawable(String resName, Context context) {
		int id = getDrawableRes(resName);
		return context.getResources().getDrawable(id);
	}
	public static final int px2dip(float pxValue, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest whole number for positive input.
		// For example, 45px at density 2.0 gives 22.5 + 0.5 = 23.
		return (int) (pxValue / density + 0.5f);
	}

	public static final int dip2px(float dipValue, Context context) {
		float scale =context.getResources().getDisplayMetrics().density;
		// For example, 11dp at density 1.5 gives 16.5 + 0.5 = 17.0, which casts to 17px.
		return (int) (dipValue * scale + 0.5f);
	}

	public static final int sp2px(float spValue, Context context) {
		// scaledDensity is density multiplied by the user's font-size setting, so sp results
		// follow that setting while dp results do not.
		final float scale =context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	public static final int px2sp(float pxValue, Context context) {
		final float fontScale =context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
	
	public static boolean isAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
		// startActivity uses. The result is true when at least one such activity matches.
		return list.size() > 0;
	}
	
	
	/**
	 * 获取应用程序版本（versionName）
	 * @return 当前应用的版本号
	 */
	public static String getAppVersionName(Context context) {
		// Starts as "" so that a failed getPackageInfo call still returns an empty string rather
		// than null.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

			// A null versionName becomes "" here, so callers never receive null.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}

		return versionName;
	}
}
