/*
 * Requests runtime permissions through a small builder: with() binds the activity, then the
 * request code and permissions are set before request(). request() collects the permissions not
 * yet granted; if none are missing it calls the success handler at once, otherwise it asks the
 * system. The activity must forward its own onRequestPermissionsResult to the static method here,
 * which picks success or failure and reflectively calls the activity's no-argument methods
 * annotated with PermissionSuccess or PermissionFail whose requestCode matches.
 */
package com.welvitor.android.frameworkbaseproject.help.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvitor.android.frameworkbaseproject.help.permission.internal.ValidateUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：Permission.with(activity).addRequestCode(code).permissions(...).request()。
 * 已有全部权限时直接调用 @PermissionSuccess(requestCode) 方法；否则向系统申请，
 * 结果由 Activity.onRequestPermissionsResult 交给 onRequestPermissionsResult 分派。
 */
public class Permission {

	private Activity activity;
	private int requestCode;
	private String[] permissions;

	private Permission(Activity activity) {
		this.activity = activity;
	}

	public static Permission with(Activity activity) {
		return new Permission(activity);
	}

	public Permission addRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public Permission permissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public void request() {
		List<String> denied = new ArrayList<String>();
		// Below Android 6.0 nothing is checked, so the denied list stays empty and the success
		// handler runs immediately.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					denied.add(permission);
				}
			}
		}
		if (denied.isEmpty()) {
			invoke(activity, PermissionSuccess.class, requestCode);
		} else {
			// Only the missing permissions are requested; the answer arrives later through the
			// activity's onRequestPermissionsResult.
			activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
		}
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		// The success handler runs only when ValidateUtil.verifyGrants accepts grantResults;
		// otherwise the failure handler runs with the same request code.
		if (ValidateUtil.verifyGrants(grantResults)) {
			invoke(activity, PermissionSuccess.class, requestCode);
		} else {
			invoke(activity, PermissionFail.class, requestCode);
		}
	}

	private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
		// getDeclaredMethods sees only methods declared on the activity's own class, not inherited
		// ones, and every method that matches is called.
		for (Method method : target.getClass().getDeclaredMethods()) {
			Annotation annotation = method.getAnnotation(type);
			if (annotation == null) {
				continue;
			}
			// The annotation found is always of the type passed in, so the cast matches it.
			int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
					: ((PermissionFail) annotation).requestCode();
			if (code == requestCode) {
				try {
					// Allows private handler methods; they are called with no arguments.
					method.setAccessible(true);
					method.invoke(target);
				} catch (Exception e) {
					// Errors thrown by the handler, or from reflective access, come out unchecked.
					throw new RuntimeException(e);
				}
			}
		}
	}
}
