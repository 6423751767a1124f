/*
 * Reads a raw resource as GBK text into one string and passes it to the subclass's
 * parseResFromJson; subclasses call readResFile, as ParseLanguageJson does from its constructor.
 */
package com.welvitor.android.frameworkbaseproject.res;

import android.content.Context;

import com.welvitor.android.frameworkbaseproject.log.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 解析资源基类,读取raw资源文件的内容,然后将读到的字符串交给子类解析
 */
public abstract class ParseResBase{
	private static final String TAG = "ParseResBase";
	public ParseResBase(){
		
	}
	
	/**
	 * @param context
	 * @param id,需要读取的raw资源文件的id
	 */
	public void readResFile(Context context, int id){
		// Declared outside the try so the finally block can close it; closing the reader also
		// closes the raw stream.
		BufferedReader reader = null;
		try{
			//获得资源   
            InputStream in = context.getResources().openRawResource(id);
            //资源文件按GBK编码读取
            reader = new BufferedReader(new InputStreamReader(in,"gbk"));
            StringBuffer builder = new StringBuffer();
        	String str;
        	// readLine drops line breaks and none are re-added.
        	while((str=reader.readLine())!=null){
        		builder.append(str);
        	}
        	String jsonArray = builder.toString();
        	// Only IOExceptions are caught here; runtime exceptions from the subclass parser
        	// propagate.
        	parseResFromJson(jsonArray);
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "readResFile", e);
		} catch (IOException e) {
			Log.e(TAG, "readResFile", e);
		}
		finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public abstract void parseResFromJson(String jsonArray);
}
