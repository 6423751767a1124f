/*
 * Reflection and call-site helpers. getField and getMethod search a class, then each superclass in
 * turn, make the member they find accessible, and return null when nothing matches. The typed
 * getField* readers build on getField and turn any failure into the caller's default. The
 * remaining methods read a fresh exception's stack trace to report on the method that called them.
 */
package com.lanrotro.common;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//类，用于反射
public abstract class KMClass {
	
	public static final KMLog Log = KMLog.getLog("KMClass");
	
	/**
	 * Returns className unchanged when it is empty or KMFile.getExtName finds no extension;
	 * otherwise returns that extension without its first character.
	 */
	public static String getSimpleName(String className) {
		
		if(TextUtils.isEmpty(className)) return className;
		
		String ext = KMFile.getExtName(className);
		return TextUtils.isEmpty(ext) ? className : ext.substring(1);
	}
	
	public static String getSimpleName(Class<?> clazz) {
		
		// A null class gives null; otherwise its simple name goes through the string version
		// above.
		if(clazz == null) return null;
		return getSimpleName(clazz.getSimpleName());
	}

	///////////////////////////////////////////////
	//从类和父类中获取字段名称
	public static Field getField(Class<?> clazz, String fieldName) {
		
		if(clazz == null) return null;
		
		try {
			
			// getDeclaredField sees every field declared by this class, private ones included, but
			// not inherited ones, which is why the search moves on to the superclass.
			Field field = clazz.getDeclaredField(fieldName);
			if(field != null) {
				
				// Makes private and protected fields readable by the typed readers below.
				field.setAccessible(true);
				return field;
			}
			
		} catch(Exception e) {			
		}
		
		// The recursion ends after Object, whose superclass is null; a null or unknown fieldName
		// also ends there with null.
		return getField(clazz.getSuperclass(), fieldName);
	}
	
	//带默认值的获取类的字段值
	public static int getFieldInt(Object object, String fieldName) {
		
		return getFieldInt((Class<?>)null, object, fieldName, 0);
	}
	
	public static int getFieldInt(Object object, String fieldName, int defaultValue) {
		
		return getFieldInt((Class<?>)null, object, fieldName, defaultValue);
	}	
	
	public static int getFieldInt(Class<?> clazz, Object object, String fieldName) {
		
		return getFieldInt(clazz, object, fieldName, 0);
	}
	
	public static int getFieldInt(Class<?> clazz, Object object, String fieldName, int defaultValue) {
					
		// Without an explicit class the object's runtime class is searched; a null object with an
		// explicit class reads a static field.
		if((object != null) && (clazz == null)) clazz = object.getClass();
		if(clazz == null) return defaultValue;		
		
		Field field = getField(clazz, fieldName);
		// A missing field, a type that cannot widen to int, or an instance field read with a null
		// object all yield defaultValue.
		if(field == null) return defaultValue;
		
		try {
			
			return field.getInt(object);
			
		} catch(Throwable e) {
		
		}
		
		return defaultValue;
	}	
		
	//带默认值的获取类的字段值
	public static boolean getFieldBoolean(Object object, String fieldName) {
		
		return getFieldBoolean((Class<?>)null, object, fieldName, false);
	}
	
	public static boolean getFieldBoolean(Object object, String fieldName, boolean defaultValue) {
		
		return getFieldBoolean((Class<?>)null, object, fieldName, defaultValue);
	}	
	
	public static boolean getFieldBoolean(Class<?> clazz, Object object, String fieldName) {
		
		return getFieldBoolean(clazz, object, fieldName, false);
	}
	
	public static boolean getFieldBoolean(Class<?> clazz, Object object, String fieldName, boolean defaultValue) {
					
		// Same rules as getFieldInt: a null object with an explicit class reads a static field,
		// and any failure yields defaultValue.
		if((object != null) && (clazz == null)) clazz = object.getClass();
		if(clazz == null) return defaultValue;		
		
		Field field = getField(clazz, fieldName);
		if(field == null) return defaultValue;
		
		try {
			
			return field.getBoolean(object);
			
		} catch(Throwable e) {
		
		}
		
		return defaultValue;
	}		
	
	//带默认值的获取类的字段值
	public static float getFieldFloat(Object object, String fieldName) {
		
		return getFieldFloat((Class<?>)null, object, fieldName, 0);		
	}
	
	
	public static float getFieldFloat(Object object, String fieldName, float defaultValue) {
		
		return getFieldFloat((Class<?>)null, object, fieldName, defaultValue);		
	}
	
	public static float getFieldFloat(Class<?> clazz, Object object, String fieldName) {
		
		return getFieldFloat(clazz, object, fieldName, 0);		
	}
	
	public static float getFieldFloat(Class<?> clazz, Object object, String fieldName, float defaultValue) {
				
		// getFloat also accepts narrower numeric fields such as int or long, widened to float.
		if((object != null) && (clazz == null)) clazz = object.getClass();
		if(clazz == null) return defaultValue;		
		
		Field field = getField(clazz, fieldName);
		if(field == null) return defaultValue;
		
		try {
			
			return field.getFloat(object);
			
		} catch(Throwable e) {
		
		}
		
		return defaultValue;
	}	
	
	//带默认值的获取类的字段值
	public static Object getFieldObject(Object object, String fieldName) {
		
		return getFieldObject((Class<?>)null, object, fieldName, null);		
	}
	
	public static Object getFieldObject(Object object, String fieldName, Object defaultObject) {
		
		return getFieldObject((Class<?>)null, object, fieldName, defaultObject);		
	}	
	
	public static Object getFieldObject(Class<?> clazz, Object object, String fieldName) {
		
		return getFieldObject(clazz, object, fieldName, null);		
	}
	
	public static Object getFieldObject(Class<?> clazz, Object object, String fieldName, Object defaultObject) {
				
		if((object != null) && (clazz == null)) clazz = object.getClass();
		if(clazz == null) return defaultObject;		
		
		Field field = getField(clazz, fieldName);
		if(field == null) return defaultObject;
		
		try {
			
			// Primitive values come back boxed; a field that holds null returns null rather than
			// defaultObject.
			return field.get(object);
			
		} catch(Throwable e) {
		
		}
		
		return defaultObject;
	}
	
	//////////////////////////////////////////////////////////////////////
	
	//从类和父类中获取方法
	public static Method getMethod(Class<?> clazz, String methodName, Class ...parameterTypes) {
		
		if(clazz == null) return null;
		
		try {
			
			// parameterTypes must match the declared signature exactly; an overload is not chosen
			// by subtype.
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			if(method != null) {
				
				method.setAccessible(true);
				return method;
			}
			
		} catch(Exception e) {
			
		}
		
		// Same upward search as getField, ending with null after Object.
		return getMethod(clazz.getSuperclass(), methodName, parameterTypes);
	}	
	
	//调用方法
	public static Object invokeMethod(Method method, Object object, Object...args) {
		
		// Null comes back for a missing method, for a void method and after any logged failure, so
		// the result alone cannot tell these apart; an exception thrown by the target arrives
		// wrapped in InvocationTargetException and is only logged.
		if(method == null) return null;		
		
		try {
			
			return method.invoke(object, args);
			
		} catch (IllegalArgumentException e) {
			
			Log.e("", "KMClass.invokeMethod(%s, %s, ..) failed for IllegalArgumentException %s", 
					method.getName(), object, e.toString());
			
		} catch (IllegalAccessException e) {
			
			Log.e("", "KMClass.invokeMethod(%s, %s, ..) failed for IllegalAccessException %s", 
					method.getName(), object, e.toString());
			
		} catch (InvocationTargetException e) {
			
			Log.e("", "KMClass.invokeMethod(%s, %s, ..) failed for InvocationTargetException %s", 
					method.getName(), object, e.toString());
		}
		
		return null;
	}	
	
	//获取调用者的调用堆栈信息
	public static String getFileLineMethod() {
		
		// Index 0 is this method itself, so index 1 is its caller; the result looks like
		// "[Foo.java | 42 | run]".
		StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
		StringBuffer toStringBuffer = new StringBuffer("[").append(traceElement.getFileName()).append(" | ").append(traceElement.getLineNumber()).append(" | ").append(traceElement.getMethodName()).append("]");
		return toStringBuffer.toString();
	}	
	
	public static String getClassLineMethod() {
		
		StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
		// Same as getFileLineMethod, with the fully qualified class name in place of the file
		// name.
		StringBuffer toStringBuffer = new StringBuffer("[").append(traceElement.getClassName()).append(" | ").append(traceElement.getLineNumber()).append(" | ").append(traceElement.getMethodName()).append("]");
		return toStringBuffer.toString();
	}
	
	//Exception().getStackTrace()[1]是调用KMClass该方法的方法 
	
	//获取调用类名称
	public static String clazz(){
		// Full name of the caller's class, including the package.
		return new Exception().getStackTrace()[1].getClassName();
	}
	
	public static String clazzName(){
		String name = new Exception().getStackTrace()[1].getClassName();
		// Keeps the text after the last dot: "a.b.Foo" gives "Foo", and a name without a dot
		// (lastIndexOf -1) is returned whole; a nested class keeps its "$" part.
		return name.substring(name.lastIndexOf(".") + 1);
	}
	
	//获取文件名称
	public static String file(){
		// Null when the class carries no source file information.
		return new Exception().getStackTrace()[1].getFileName();
	}
	
	//获取调用方法
	public static String func(){
		return new Exception().getStackTrace()[1].getMethodName();
	}
	
	//获取行号
	public static int line(){
		// Negative when the line is not known.
		return new Exception().getStackTrace()[1].getLineNumber();
	}	
}
