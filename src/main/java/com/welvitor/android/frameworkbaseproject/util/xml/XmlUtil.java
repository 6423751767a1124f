/*
 * Two helpers for Android resources: parseFromXml walks a compiled XML resource and collects the
 * attributes of every element with a given tag name, and newSelector builds a StateListDrawable
 * from up to four drawable ids, where -1 means no drawable for that state.
 */
package com.welvitor.android.frameworkbaseproject.util.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * xml工具类
 */
public class XmlUtil {
	
	
	/**
	 * 从数组中解析
	 * @param context
	 * @param arrayId
	 * @param tagIndex
	 * @return
	 */
	public static List<Map<String,String>> parseFromXml(Context context, int arrayId, String tagIndex){
		
		XmlResourceParser parser = context.getResources().getXml(arrayId);
		
		List<Map<String,String>> resList = new ArrayList<Map<String,String>>();
		
		try {
			
			
			// Pull loop: each pass looks at the current event and advances with next until
			// END_DOCUMENT; only START_TAG events do any work.
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(parser.getEventType() == XmlPullParser.START_DOCUMENT){
					
				}else if(parser.getEventType() == XmlPullParser.START_TAG){
					// A null tagIndex matches nothing and yields an empty list; a matching tag
					// with no attributes adds no map, so the result can be shorter than the number
					// of matching tags.
					if(parser.getName().equals(tagIndex)){
						Map<String, String> attrMap = new HashMap<String, String>();
						
						for(int attrIndex=0; attrIndex<parser.getAttributeCount(); attrIndex++){
							attrMap.put(parser.getAttributeName(attrIndex), parser.getAttributeValue(attrIndex));
						}
						if(!attrMap.isEmpty()){
							resList.add(attrMap);
						}
						
					}
				}else if(parser.getEventType() == XmlPullParser.END_TAG){
					
				}
				
				
				parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			 
		} catch (IOException e) {
			e.printStackTrace();
			 
		} finally {
			parser.close();
		}
		
		
		return resList;
	}
	
	/**
	 * 动态生成状态选择器
	 * @param normalDrawableId
	 * @param pressedDrawableId
	 * @return
	 */
	public static StateListDrawable newSelector(Context context, int normalDrawableId, int pressedDrawableId, int unableDrawableId, int focusedDrawableId){
		
		StateListDrawable bg = new StateListDrawable();
		
		// -1 gives a null drawable, so the state sets using it show nothing.
		Drawable normal = normalDrawableId == -1 ? null : context.getResources().getDrawable(normalDrawableId);
		Drawable pressed = pressedDrawableId == -1 ? null : context.getResources().getDrawable(pressedDrawableId);
		Drawable unable = unableDrawableId == -1 ? null : context.getResources().getDrawable(unableDrawableId);
		Drawable focused = focusedDrawableId == -1 ? null : context.getResources().getDrawable(focusedDrawableId);
		
		// The first state set that matches wins, so order matters: pressed-and-enabled beats
		// enabled-and-focused, which beats plain enabled, and the empty set at the end matches any
		// state. A disabled view only gets the unable drawable when it has focus.
		bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
		bg.addState(new int[]{ android.R.attr.state_enabled,android.R.attr.state_focused}, focused);
		bg.addState(new int[]{ android.R.attr.state_enabled}, normal);
		bg.addState(new int[]{ android.R.attr.state_focused}, unable);
		bg.addState(new int[]{ android.R.attr.state_window_focused}, focused);
		bg.addState(new int[]{ }, normal);		
		return bg;
	}
	
}
