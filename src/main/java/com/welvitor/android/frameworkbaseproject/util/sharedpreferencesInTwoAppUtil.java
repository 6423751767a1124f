/*
 * Reads and writes string entries in a shared-preferences file named "mobile_platform". The bulk
 * setter, the read, the removal and the clear all open another installed app's package context, so
 * they act on that app's copy of the file. setValue and the fixed-key setters write only the
 * caller's own copy. Every method catches any exception and prints its stack trace, and every
 * write is committed with commit(), which writes before returning.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

/**
 * 在另一个APP获取共享数据管理类
 *
 */
public class sharedpreferencesInTwoAppUtil {

	/**
	 * Created on the first getInstance call; the class has no other fields, so the single instance
	 * only groups the methods.
	 */
	private static sharedpreferencesInTwoAppUtil instance;

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static sharedpreferencesInTwoAppUtil getInstance(){
		if(instance==null){
			instance = new sharedpreferencesInTwoAppUtil();
		}
		return instance;
    }
 
	public void setValue(Context ctx, String key, String value) {
        try {
            // Opens the calling context's own file, not the other package's, so getValue only sees
            // this entry when the caller is that package itself.
            Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
            editor.putString(key,value);
            editor.commit();
         } catch(Exception e) {
            e.printStackTrace();
        }
	}
	public void setValues(Context ctx, Map<String,String> map) {
        try {
            // A null map writes nothing; an unknown package makes createPackageContext throw,
            // which lands in the catch below.
            if(map!=null && map instanceof Map){
                // 获取出另外一个APP生成的xml
                Context context = ctx.createPackageContext("com.welvitor.android.fjyd2",
                        Context.CONTEXT_IGNORE_SECURITY);
                SharedPreferences sharedata = context.getSharedPreferences(
                        "mobile_platform", Context.MODE_WORLD_READABLE);


                // One editor gathers every entry before the single commit, so a map like
                // {"A":"1","B":"2"} is written in one step.
                Editor editor = sharedata.edit();

                for(String key :map.keySet()){
                    editor.putString(key,map.get(key));
                }
                editor.commit();
            }

         } catch(Exception e) {
            e.printStackTrace();
        }
	}
	public String getValue(Context ctx, String key) {
		try {
			// 获取出另外一个APP生成的xml
			Context context = ctx.createPackageContext("com.welvitor.android.fjyd2",
                    Context.CONTEXT_IGNORE_SECURITY);
			// Opens the other package's file through its context; CONTEXT_IGNORE_SECURITY is the
			// flag passed when creating that context.
			SharedPreferences sharedata = context.getSharedPreferences(
					"mobile_platform", Context.MODE_WORLD_READABLE);


			// A key with no entry yields the default "", so a missing key and a stored empty
			// string look the same to callers.
			String s = sharedata.getString(key, "");
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the package not being installed, also returns "", so callers
			// cannot tell it apart from an absent key.
			return "";
		}
	}


	public void remove(Context ctx, String key) {
		try {
			// 获取出另外一个APP生成的xml
			Context context = ctx.createPackageContext("com.welvitor.android.fjyd2",
					Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences sharedata = context.getSharedPreferences(
					"mobile_platform", Context.MODE_WORLD_READABLE);
			Editor editor = sharedata.edit();
			// Only the one key is dropped; other entries in that app's file stay.
			editor.remove(key);
			editor.commit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public void clearAll(Context ctx){
		try {
			// 获取出另外一个APP生成的xml
			Context context = ctx.createPackageContext("com.welvitor.android.fjyd2",
					Context.CONTEXT_IGNORE_SECURITY);
			SharedPreferences sharedata = context.getSharedPreferences(
					"mobile_platform", Context.MODE_WORLD_READABLE);
			Editor editor = sharedata.edit();
			// Removes every entry in the other package's file, not only the keys this class's
			// setters use.
			editor.clear();
			editor.commit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Each fixed-key setter stores one value under a constant key in the caller's own file;
     * "USER_NAME" is the key here.
     */
    public void setUserName(Context ctx, String userName) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("USER_NAME", userName);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
	}
    
    public void setPassword(Context ctx, String password) {
    	try {
    		// Unlike the other setters, this one opens the file with MODE_PRIVATE; it writes under
    		// the key "PASSWOED" as spelled here.
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_PRIVATE).edit();
    		editor.putString("PASSWOED", password);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setName(Context ctx, String name) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("NAME", name);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setJobId(Context ctx, String jobid) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		// The job id is stored under the key "STAFF_ID", not under a name matching the method.
    		editor.putString("STAFF_ID", jobid);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setJob(Context ctx, String job) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("JOB", job);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setPlatFormId(Context ctx, String platformid) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("PLATFORM_ID", platformid);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setPlatFormPort(Context ctx, String platformport) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("PLATFORM_PORT", platformport);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setSessionId(Context ctx, String sessionid) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		// Stored as "SESSIONID" and read back only through a reader using this exact key.
    		editor.putString("SESSIONID", sessionid);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setUseId(Context ctx, String useid) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		editor.putString("USEID", useid);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setIsFromPlatForm(Context ctx, String isfrom) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		// The flag is stored as a string under the key "ISFORM", exactly as spelled here.
    		editor.putString("ISFORM", isfrom);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setProfile_pic(Context ctx, String profile_pic) {
    	try {
    		Editor editor = ctx.getSharedPreferences("mobile_platform", Context.MODE_WORLD_READABLE).edit();
    		// This setter's key is lowercase "profile_pic", unlike the uppercase keys of the other
    		// setters.
    		editor.putString("profile_pic", profile_pic);
    		editor.commit();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
