/*
 * Reads files bundled in the app's assets through the Context's AssetManager: one key from a
 * Key=Value config file, a whole text file, or a bitmap. Each reader opens its own stream and
 * closes it before returning. None of them throws; a failure returns the caller's default, or null
 * for bitmaps.
 */
package com.android.labelprintsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

//读取assets下的文件以及里面的内容
public class AssetsReader {

	//功能：读取assets下文本配置文件配置项
	//参数：assetName 文本配置文件名，Key: 配置项名称，def: 配置不存在时返回的缺省值
	//返回：读取到的配置项值，读取失败返回def
	// 配置文件内容为:
	// 行1： Key=Value
	public static String getConfig(Context con, String assetName, String key, String def) {
		// Properties.load parses the Key=Value lines. A missing asset, an unreadable stream or an
		// absent key all fall back to def.
		InputStream is = null;
		String Value;
		
		try {
			is = con.getAssets().open(assetName);
			Properties props = new Properties();
			props.load(is);
			Value = props.getProperty(key);
			if (Value == null ) 
				Value=def;
		} catch (Exception e) {
			Value = def;
		} finally {
			if( is != null ) try { is.close(); } catch(Exception e) {};
		}
		return Value;
	}
	
	//功能：读取assets文本文件内容
	//参数：assetName 文本配置文件名，charset: 文件编码，def: 读取失败时返回的缺省值
	//返回：读取到的文件内容，读取失败返回def
	public static String getTextFromFile(Context con, String assetName, String charset, String def) {
		InputStream is = null;
		String Value; 
		
		try {
			is = con.getAssets().open(assetName);
			// An unsupported charset name throws here, and the catch turns that into def.
			BufferedReader in = new BufferedReader(new InputStreamReader(is,charset ));
			String line;
			StringBuilder sb = new StringBuilder();
			// readLine strips line terminators, so lines are joined with no separator: lines "ab"
			// and "cd" come back as "abcd".
			while ((line = in.readLine()) != null){
				sb.append(line);
			}
			Value = sb.toString();
		} catch (Exception e) {
			Value = def;
		} finally {
			if( is != null ) try { is.close(); } catch(Exception e) {};
		}
		return Value;
	}
	
	//功能: 加载assets中的位图到bmp
	//参数：Asset：assets中位图名称
	//返回: 成功加载返回位图，否则返回null;
	public static Bitmap loadBitmap(Context con, String bmpasset ) {
		Bitmap bmp = null;
		try {
			InputStream is = con.getAssets().open(bmpasset);
			if( is == null ) return null;
			bmp = BitmapFactory.decodeStream(is);
			// The decoded bitmap is copied as mutable ARGB_8888 so callers can draw on it. If
			// decoding fails, bmp stays null and null is returned.
			if( bmp != null )
			  bmp = bmp.copy( Bitmap.Config.ARGB_8888, true);
			try {is.close();} catch( IOException ex1) {ex1.printStackTrace(); } 
		} catch( IOException ex ) 
		{ ex.printStackTrace(); } 
		return bmp;
	}
}
