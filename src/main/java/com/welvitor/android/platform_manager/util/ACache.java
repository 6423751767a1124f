/*
 * Small file cache: put writes each value with Java serialization to its own file in the ACache
 * folder under the app cache directory, and getAsObject reads it back. get hands out one instance
 * per folder path, so all callers in a process share it. Errors on write or read are printed and
 * swallowed, and a failed read yields null.
 */
package com.welvitor.android.platform_manager.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存：每个键一个文件，存于应用缓存目录 ACache 下
 */
public class ACache {
	/**
	 * Instances keyed by absolute folder path; get reads and fills the map only while holding its
	 * monitor.
	 */
	private static Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private File cacheDir;

	public static ACache get(Context ctx) {
		File f = new File(ctx.getCacheDir(), "ACache");
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(f.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(f);
				mInstanceMap.put(f.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	private File newFile(String key) {
		// The file name is the key's String.hashCode in decimal, so the key text itself is not
		// stored and keys with equal hash codes map to the same file.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	public void put(String key, String value) {
		// A String is Serializable, so the cast only selects the other overload; getAsString later
		// turns the read object back with toString.
		put(key, (Serializable) value);
	}

	public void put(String key, Serializable value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object getAsObject(String key) {
		File file = newFile(key);
		// A key never written returns null without opening any stream.
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fis);
				return in.readObject();
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			// A corrupt file or a class that no longer matches also gives null, so callers cannot
			// tell it from a missing key.
			e.printStackTrace();
			return null;
		}
	}

	public String getAsString(String key) {
		Object value = getAsObject(key);
		return value == null ? null : value.toString();
	}
}
