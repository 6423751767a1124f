/*
 * Adds dex files to the running app's class loading at runtime. inject loads a file with a
 * DexClassLoader, then, through reflection on BaseDexClassLoader's pathList, joins that loader's
 * dexElements onto the app loader's, so the file's classes become visible through the app's
 * loader. Results are cached per path in mInjectFiles. The asset and Office helpers copy dex files
 * out of assets with KMAssets before injecting them.
 */
package com.lanrotro.common;

import android.content.Context;
import android.text.TextUtils;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

//Dex注入
public abstract class KMDex {
	
	public static final KMLog Log = KMLog.getLog("LanroTro"); 
	
	/**
	 * Bit flags for injectOffice that can be combined; Office_All is 0x07.
	 */
	public final static int Office_Excel = 0x01;	
	public final static int Office_Word  = 0x02;
	public final static int Office_PPT   = 0x04;
	public final static int Office_All   = Office_Excel | Office_Word | Office_PPT;
			
	/**
	 * Maps each path to the result of its last injection attempt; accessed under the KMDex class
	 * lock.
	 */
	protected final static HashMap<String, Boolean> mInjectFiles = new HashMap<String, Boolean>();
	
	///////////////////////////////////////////////////////////////
	
	// 注入指定文件
	public static boolean inject(String path) {
		
		return inject(path, false);
	}	
	
	public static boolean inject(String path, boolean reExist) {
		
		if(TextUtils.isEmpty(path)) return false;
		
		//避免重复注入
		synchronized(KMDex.class){

			// A path that already succeeded returns true at once; one that failed returns false
			// unless reExist asks for another attempt.
			if(mInjectFiles.containsKey(path)) {
				
				if(mInjectFiles.get(path)) return true;
				if(!reExist) return false;
			}
		}
		
		Context context = KMApplication.getContext();
		if(context == null) return false;
		
		Class<?> clsBaseClassLoader = null;
		try {
			
			// pathList is declared on BaseDexClassLoader, so the field is looked up there; without
			// that class nothing can be injected.
			clsBaseClassLoader = Class.forName("dalvik.system.BaseDexClassLoader");
		} catch (ClassNotFoundException e1) {			
			return false;			
		}
		
		boolean result = false;
		
		try {
		
			synchronized(KMDex.class){
			
				// The app loader must be a PathClassLoader; any other type makes the cast throw,
				// which is logged and recorded as a failure.
				PathClassLoader pathLoader   = (PathClassLoader) context.getClassLoader();
				// The second argument is the optimized-dex output directory, the private "dex" dir
				// from getDir; the app loader is the parent.
				DexClassLoader dexLoader    = new DexClassLoader(path, context.getDir("dex", 0).getAbsolutePath(), null, pathLoader);
								//注入路径，	 解压路径,        
				
				Field fieldPathList = KMClass.getField(clsBaseClassLoader, "pathList");
				
				Object oPathList    = fieldPathList.get(pathLoader);
				Object oDexPathList = fieldPathList.get(dexLoader);
				
				Field fieldDexElements = KMClass.getField(oPathList.getClass(), "dexElements");
				
				// The app loader's elements are passed first and the new file's second; a non-null
				// result replaces the app loader's array.
				Object oDexElements    = KMArrays.combine(fieldDexElements.get(oPathList), fieldDexElements.get(oDexPathList));
				if(oDexElements != null) {
					
					//设置新的链表
					fieldDexElements.set(oPathList, oDexElements);
					
					result = true;
				}
				
			}
		
		} catch (Throwable e) {

			// Any loading or reflection failure is logged and recorded as false.
			Log.e("", "KMDex.inject(%s) failed for %s", path, e.toString());
		}
		
		//记录注入文件
		synchronized(KMDex.class){
			
			// Written after the attempt whatever its outcome, so failures are cached too and block
			// later calls unless reExist is set.
			mInjectFiles.put(path, result);
		}
		
		return result;
	}
	
	//自动注入assets目录下所有的dex文件
	public static int injectAssets() {
		
		// Returns 0 when the asset listing is null or empty.
		ArrayList<String> list = KMAssets.getFiles("*.dex");
		if((list == null) || (list.size() <= 0)) return 0;	
		
		int count = 0;
		for(String fileName : list) {
			
			if(injectAsset(fileName)) {
				
				count ++;
			}
		}
		
		Log.i("", "KMDex.injectAssets() for %d assets dex file(s)", count);
		
		return count;
	}
	
	//克隆并注入assets中的文件
	public static boolean injectAsset(String fileName) {
		
		if(TextUtils.isEmpty(fileName)) return false;
		
		String path = KMAssets.getClonedFile(fileName);
		if(TextUtils.isEmpty(path)) return false;
		
		return inject(path);
	}
	
	public static boolean injectExcel() {
		
		return injectOffice(Office_Excel);
	}
	
	public static boolean injectWord() {
		
		return injectOffice(Office_Word);
	}
	
	public static boolean injectPPT() {
		
		return injectOffice(Office_PPT);
	}	
	
	public static boolean injectOfficeAll() {
		
		return injectOffice(Office_All);
	}
	
	/**
	 * The two common files are injected first and their results ignored; each requested
	 * application file must then succeed, and the method returns false at the first failure, e.g.
	 * Office_Word | Office_PPT stops before the Office_PPT file when the Office_Word file fails.
	 */
	public static boolean injectOffice(int application) {
		 
		injectAsset("poi.common.dex");	    	
		injectAsset("poi.mscommon.dex");	
		
		if(((application & Office_Excel) != 0) && !injectAsset("poi.msexcel.dex")) return false;
		if(((application & Office_Word ) != 0) && !injectAsset("poi.msword.dex" )) return false;
		if(((application & Office_PPT  ) != 0) && !injectAsset("poi.msppt.dex"  )) return false;
		
		return true;
	}
}
