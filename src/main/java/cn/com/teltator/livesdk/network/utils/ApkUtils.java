/*
 * Static helpers that query PackageManager about the running app, about other installed packages
 * and about APK archives on disk, and that launch the system installer. Most lookups wrap one
 * PackageManager call and turn a NameNotFoundException or other failure into null, 0 or false,
 * logging some of them through Logger.debug. getPackageName, getPackageInfo and the private
 * getPackageManager form the base that the other queries build on. The signature helpers return
 * either the first certificate as a hex char string or its SHA-1 as colon-separated uppercase hex
 * pairs. installApk(File) picks a content or a file Uri by platform level and forwards it to
 * installApk(Uri).
 */
package cn.com.teltator.livesdk.network.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.com.teltator.livesdk.network.bean.ApkInfo;
import cn.com.teltator.livesdk.network.provider.FileProvider;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApkUtils
{
	// Returns the label of the current package as a String despite the Object return type, or null
	// when the package lookup fails.
	public static
	@Nullable
	Object getAppName (@Nullable Context context)
	{
		PackageManager pm = getPackageManager(context);

		try
		{
			PackageInfo pi = pm.getPackageInfo(getPackageName(context), 0);
			return pi.applicationInfo.loadLabel(pm).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * 获取ApplicationInfo
	 *
	 * @param context context
	 *
	 * @return ApplicationInfo
	 */
	@Nullable
	public static ApplicationInfo getApplicationInfo (@Nullable Context context)
	{
		// Any exception, not only NameNotFoundException, is logged and yields null.
		try
		{
			PackageManager manager = getPackageManager(context);

			return manager.getApplicationInfo(context.getPackageName(), 0);
		}
		catch (Exception e)
		{
			Logger.debug(e);
			return null;
		}
	}

	/**
	 * 获取安装包文件信息
	 *
	 * @param context context
	 * @param apkFile apk文件
	 *
	 * @return 包文件信息
	 */
	@Nullable
	public static ApkInfo getArchiveInfo (@Nullable Context context, @Nullable File apkFile)
	{
		// A null context yields null before the file is checked.
		if (context == null)
			return null;

		// A null, missing or non-regular file is logged and yields null before the archive is
		// parsed.
		if (apkFile == null || !apkFile.exists() || !apkFile.isFile())
		{
			Logger.debug(new Exception("File not found : " + apkFile));
			return null;
		}

		ApkInfo info;

		try
		{
			// The first parse uses only GET_ACTIVITIES to fill the package name, versions and
			// icon; a null parse result is turned into an exception so the shared catch returns
			// null.
			info = new ApkInfo(apkFile);
			PackageManager manager = getPackageManager(context);
			PackageInfo packageInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

			if (packageInfo == null)
			{
				throw new Exception("The archive is invalid.");
			}
			else
			{
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				info.setPackageName(appInfo.packageName);
				info.setVersionName(packageInfo.versionName);
				info.setVersionCode(packageInfo.versionCode);
				info.setIcon(manager.getApplicationIcon(appInfo));
				// sign holds the first certificate as a hex char string, read by a separate parse
				// inside getSignatureFromFile.
				info.setSign(ApkUtils.getSignatureFromFile(context, apkFile.getAbsolutePath()));
			}

			// A second parse adds GET_SIGNATURES so the first certificate can be fingerprinted; if
			// this parse returns null, signSHA1 stays unset but the info is still returned.
			packageInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

			if (packageInfo != null)
			{
				byte[] cert = packageInfo.signatures[0].toByteArray();
				byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
				StringBuffer hexString = new StringBuffer();

				for (int i = 0; i < sha1.length; i++)
				{
					// Masking with 0xFF maps a negative byte into 0..255; for example byte 0x0A
					// gives "a", upper-cased to "A", and the padding below turns it into "0A".
					String appendString = Integer.toHexString(0xFF & sha1[i]).toUpperCase(Locale.US);

					if (appendString.length() == 1)
					{
						hexString.append("0");
					}

					hexString.append(appendString);
					// Each pair is followed by a colon, so 20 digest bytes give 40 hex digits and
					// 20 colons before the trim.
					hexString.append(":");
				}

				String result = hexString.toString();
				// Dropping the trailing colon leaves 59 characters in the form "0A:1F:...".
				info.setSignSHA1(result.substring(0, result.length() - 1));
			}
		}
		catch (Exception e)
		{
			// Any failure, including an empty signature array or a missing digest algorithm,
			// discards the partly filled info and returns null.
			Logger.debug(e);
			return null;
		}

		return info;
	}

	/**
	 * 获取应用图标
	 *
	 * @param context context
	 *
	 * @return 应用图标
	 */
	public static
	@Nullable
	Drawable getIcon (@Nullable Context context)
	{
		// Unlike getApplicationInfo, this reads the package name straight from the context; any
		// exception is logged and yields null.
		try
		{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);

			return applicationInfo.loadIcon(pm);
		}
		catch (Exception e)
		{
			Logger.debug(e);
			return null;
		}
	}

	/**
	 * 获取已经安装的APK文件路径，未安装时返回null
	 *
	 * @param context     context
	 * @param packageName 包名
	 *
	 * @return apk文件路径
	 */
	@Nullable
	public static String getInstalledApkPath (@Nullable Context context, @Nullable String packageName)
	{
		try
		{
			PackageManager pm = context.getPackageManager();

			// sourceDir is the path of the installed base APK; an unknown package is logged and
			// yields null.
			return pm.getApplicationInfo (packageName, 0).sourceDir;
		}
		catch(PackageManager.NameNotFoundException e)
		{

			Logger.debug(e);
			return null;
		}
	}

	/**
	 * 获取KeyStore的SHA1
	 *
	 * @param context context
	 *
	 * @return KeyStore的SHA1
	 */
	@SuppressLint("PackageManagerGetSignatures")
	public static
	@Nullable
	String getKeyStoreSHA1 (Context context)
	{
		try
		{
			// Fingerprints the first signing certificate of the running app in the same
			// colon-separated uppercase SHA-1 form as getArchiveInfo, 59 characters for a 20-byte
			// digest.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			byte[] cert = packageInfo.signatures[0].toByteArray();
			byte[] sha1 = MessageDigest.getInstance("SHA1").digest(cert);
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < sha1.length; i++)
			{
				String appendString = Integer.toHexString(0xFF & sha1[i]).toUpperCase(Locale.US);

				if (appendString.length() == 1)
				{
					hexString.append("0");
				}

				hexString.append(appendString);
				hexString.append(":");
			}

			String result = hexString.toString();
			return result.substring(0, result.length() - 1);

		}
		catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
		{
			Logger.debug(e);
			return null;
		}
	}

	/**
	 * 获取当前的桌面应用包名
	 *
	 * @param context context
	 * @return PackageName
	 */
	public static String getLauncherPackageName(Context context)
	{
		// Resolves the default handler of the home intent.
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
		if(resolveInfo.activityInfo == null)
		{
			return null;
		}
		else if(resolveInfo.activityInfo.packageName.equals("android"))
		{
			return null;
		}
		else
		{
			return resolveInfo.activityInfo.packageName;
		}
	}

	// GET_META_DATA is needed for metaData to be filled; the result is null when the activity is
	// not declared or declares no meta-data.
	@Nullable
	public static Bundle getMetaDataFromActivity (@Nullable Context context, Class<? extends Activity> cls)
	{
		try
		{
			ComponentName cn = new ComponentName (context, cls);
			ActivityInfo info = context.getPackageManager().getActivityInfo (cn, PackageManager.GET_META_DATA);
			return info.metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	// Reads the application-level meta-data of the current package, or null when the lookup fails.
	@Nullable
	public static Bundle getMetaDataFromApplication (@Nullable Context context) {
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
			return info.metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	// Reads the meta-data declared on the provider entry; installApk(File) takes the
	// FILE_PROVIDER_AUTHOR authority from this bundle.
	@Nullable
	public static Bundle getMetaDataFromProvider (@Nullable Context context, Class<? extends FileProvider> cls)
	{
		try
		{
			ComponentName cn = new ComponentName (context, cls);
			ProviderInfo info = context.getPackageManager().getProviderInfo (cn, PackageManager.GET_META_DATA);
			return info.metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	// Same lookup as for activities, but through the receiver table.
	@Nullable
	public static Bundle getMetaDataFromReceiver (@Nullable Context context, Class<? extends BroadcastReceiver> cls)
	{
		try
		{
			ComponentName cn = new ComponentName (context, cls);
			ActivityInfo info = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
			return info.metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	// Same lookup as for activities, but through the service table.
	@Nullable
	public static Bundle getMetaDataFromService (@Nullable Context context, Class<? extends Service> cls)
	{
		try
		{
			ComponentName cn = new ComponentName (context, cls);
			ServiceInfo info = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
			return info.metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * 获取PackageInfo
	 *
	 * @param context context
	 *
	 * @return PackageInfo
	 *
	 * @throws PackageManager.NameNotFoundException 异常
	 */
	public static PackageInfo getPackageInfo (@Nullable Context context) throws PackageManager.NameNotFoundException
	{
		// NameNotFoundException goes to the caller; getPackageName, getVersionCode and
		// getVersionName catch it.
		PackageManager manager = getPackageManager(context);

		return manager.getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * 获取PackageManager
	 *
	 * @param context context
	 *
	 * @return PackageManager
	 */
	private static PackageManager getPackageManager (@Nullable Context context)
	{
		return context.getPackageManager();
	}

	/**
	 * 获取当前应用的包名
	 *
	 * @param context *
	 *
	 * @return 包名
	 */
	public static
	@Nullable
	String getPackageName (@Nullable Context context)
	{
		// A null context yields null; if the PackageInfo lookup throws, the name is read straight
		// from the context instead.
		if (context == null)
			return null;

		String packageName;

		try
		{
			PackageInfo packageInfo = getPackageInfo (context);

			packageName = packageInfo.packageName;
		}
		catch (Exception e)
		{
			Logger.debug(e);
			packageName = context.getPackageName ();
		}

		return packageName;
	}

	/**
	 * 获取当前应用的签名
	 *
	 * @param context context
	 *
	 * @return 签名
	 */
	@Nullable
	public static String getSignature (@Nullable Context context)
	{
		// Delegates to the installed-package scan with the context's own package name.
		return getSignatureFromInstalledPackage (context, context.getPackageName ());
	}

	/**
	 * 获取APK的签名
	 *
	 * @param filePath 文件路径
	 *
	 * @return 签名
	 */
	@SuppressLint("PackageManagerGetSignatures")
	@Nullable
	public static String getSignatureFromFile (@Nullable Context context, @NonNull String filePath)
	{
		PackageManager manager = getPackageManager (context);
		// Both flags are passed but only signatures are read; null comes back when the archive
		// cannot be parsed or carries no signatures.
		PackageInfo packageInfo = manager.getPackageArchiveInfo (filePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

		if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0)
		{
			return packageInfo.signatures[0].toCharsString ();
		}

		return null;
	}

	/**
	 * 获取已安装应用的签名
	 *
	 * @param packageName 包名
	 *
	 * @return 签名
	 */
	@SuppressLint("PackageManagerGetSignatures")
	@Nullable
	public static String getSignatureFromInstalledPackage (@Nullable Context context, String packageName)
	{
		// A null or empty name returns null without querying.
		if (!TextUtils.isEmpty (packageName))
		{
			PackageManager pm = context.getPackageManager ();
			// Scans every installed package with its signatures and returns the first certificate
			// of the first name match; no match yields null.
			List<PackageInfo> packages = pm.getInstalledPackages (PackageManager.GET_SIGNATURES);

			for (PackageInfo packageInfo : packages)
			{
				if (packageInfo.packageName.equals (packageName))
				{
					return packageInfo.signatures[0].toCharsString ();
				}
			}
		}

		return null;
	}

	/**
	 * 获取版本代码
	 *
	 * @param context *
	 *
	 * @return 如果失败返回0
	 */
	public static int getVersionCode (@Nullable Context context)
	{
		// Stays 0 when the lookup throws.
		int versionCode = 0;

		try
		{
			PackageInfo packageInfo = getPackageInfo (context);
			versionCode = packageInfo.versionCode;
		}
		catch (Exception e)
		{
			Logger.debug(e);
		}

		return versionCode;
	}

	/**
	 * 获取版本名称
	 *
	 * @param context *
	 *
	 * @return 版本名称，如果失败返回null
	 */
	@Nullable
	public static String getVersionName (
			@Nullable Context context)
	{
		// Stays null when the lookup throws.
		String versionName = null;

		try
		{
			PackageInfo packageInfo = getPackageInfo (context);
			versionName = packageInfo.versionName;
		}
		catch (Exception e)
		{
			Logger.debug(e);
		}
		return versionName;
	}

	/**
	 * 安装Apk
	 *
	 * @param context context
	 * @param apkUri  apk文件URI
	 *
	 * @return 是否安装成功
	 */
	public static boolean installApk (@Nullable Context context, @Nullable Uri apkUri)
	{
		// A null context or Uri returns false without starting anything.
		if (context == null) return false;
		if (apkUri == null) return false;

		try
		{
			Intent intent = new Intent (Intent.ACTION_VIEW);
			// The MIME type comes from the platform extension table for "apk".
			String type = MimeTypeMap.getSingleton ().getMimeTypeFromExtension ("apk");
			intent.setDataAndType (apkUri, type);
			// NEW_TASK lets the installer start from a context that is not an Activity.
			intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			// Grants the installer read access to a content Uri such as one produced by
			// FileProvider.
			intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
			// true means the installer activity was launched, not that the package was installed.
			return true;
		}
		catch (Exception e)
		{
			Logger.debug(e);
			return false;
		}
	}

	/**
	 * 安装APK
	 * <p>
	 * Android 7.0及以上通过FileProvider获取Uri，authority取自FileProvider的meta-data "FILE_PROVIDER_AUTHOR"
	 *
	 * @param context context
	 * @param apkFile apk文件
	 *
	 * @return 是否安装成功
	 */
	public static boolean installApk (@Nullable Context context, @Nullable File apkFile)
	{
		// A null, missing or non-regular file returns false.
		if (apkFile == null || !apkFile.exists())
			return false;

		if (!apkFile.isFile())
			return false;

		// From Android 7.0 a file Uri passed to another app throws FileUriExposedException, so a
		// content Uri is built from the provider whose authority sits in its FILE_PROVIDER_AUTHOR
		// meta-data.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			try
			{
				Uri uri = android.support.v4.content.FileProvider.getUriForFile(context, getMetaDataFromProvider(context, FileProvider.class).getString("FILE_PROVIDER_AUTHOR"), apkFile);
				return installApk (context, uri);
			}
			catch (Exception e)
			{
				// Any failure while reading the provider, its meta-data or building the Uri is
				// logged and returns false.
				Logger.debug(e);
				return false;
			}
		}
		else
		{
			// Older releases accept a plain file Uri.
			return installApk (context, Uri.fromFile (apkFile));
		}
	}

	public static boolean isInstalled(@Nullable Context context,String packageName) {

		PackageManager pm = context.getPackageManager();

		try
		{
			// true when the package is found, false on NameNotFoundException.
			pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);

			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	public static boolean isLauncher(@Nullable Context context) {
		String launcherPackageName = getLauncherPackageName(context);
		String packageName = getPackageName(context);
		// Either name being null, for example when no launcher app resolves, gives false.
		if(launcherPackageName != null && packageName != null)
		{
			return launcherPackageName.equals(packageName);
		}
		return false;
	}
}
