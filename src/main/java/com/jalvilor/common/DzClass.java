/*
 * Reflection helpers that find fields and methods anywhere up a class's superclass chain, make
 * them accessible, and then read or invoke them. Most failures become a default value or null
 * instead of an exception. The typed field getters all funnel into a four-argument form, which
 * takes the class from the object when none is given. Other helpers read the caller's stack frame
 * to report its file, class, method and line, and isSubclassOf walks the superclass chain.
 */
package com.jalvilor.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class DzClass {
	
	public static final DzLog Log = DzLog.getLog("DzClass");

	/**
	 * Searches the declared fields of clazz and then of each superclass in turn, so private
	 * inherited fields are found. Returns null once the chain runs past Object.
	 */
	public static Field getField(Class<?> clazz, String fieldName) {  
        if (clazz == null) {  
            return null;  
        }  
        
        try {  
            Field field = clazz.getDeclaredField(fieldName);  
            if (field != null) {  
	            // setAccessible lets the getters below read private and protected fields.
	            field.setAccessible(true);  
	            return field;   
            }
        } 
        catch (Exception ignore) { 
        } 
          
        return getField(clazz.getSuperclass(), fieldName);  
    }
	
	public static int getFieldInt(Object object, String fieldName) { 
		return getFieldInt((Class<?>)null, object, fieldName, 0); 
	}
	
	public static int getFieldInt(Object object, String fieldName, int defaultValue) { 
		return getFieldInt((Class<?>)null, object, fieldName, defaultValue); 
	}
	
	public static int getFieldInt(Class<?> clazz, Object object, String fieldName) { 
		return getFieldInt(clazz, object, fieldName, 0); 
	}
	
	/**
	 * With object null and clazz given, the field is read as a static field; with both null, the
	 * default is returned. Any lookup or read failure, such as a type mismatch, also returns
	 * defaultValue.
	 */
	public static int getFieldInt(Class<?> clazz, Object object, String fieldName, int defaultValue) { 
		if (object != null && clazz == null) {
			clazz = object.getClass();
		}
		if (clazz != null) {
			Field field = getField(clazz, fieldName); 
			if (field != null) { 
				try {  
					// Field.getInt also accepts byte, short and char fields by widening; a long or
					// float field throws, and the default is kept.
					defaultValue = field.getInt(object);  
				} 
				catch (Throwable e) { 
				}
			}
		}
		return defaultValue; 
	}
	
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
		if (object != null && clazz == null) {
			clazz = object.getClass();
		}
		if (clazz != null) {
			Field field = getField(clazz, fieldName); 
			if (field != null) { 
				try {  
					// Only a boolean field reads successfully; any other type keeps the default.
					defaultValue = field.getBoolean(object);  
				} 
				catch (Throwable e) { 
				}
			}
		}
		return defaultValue; 
	}
	
	public static float getFieldFloat(Object object, String fieldName) { 
		return getFieldFloat((Class<?>)null, object, fieldName, 0.0f); 
	}
	
	public static float getFieldFloat(Object object, String fieldName, float defaultValue) { 
		return getFieldFloat((Class<?>)null, object, fieldName, defaultValue); 
	}
	
	public static float getFieldFloat(Class<?> clazz, Object object, String fieldName) { 
		return getFieldFloat(clazz, object, fieldName, 0.0f); 
	}
	
	public static float getFieldFloat(Class<?> clazz, Object object, String fieldName, float defaultValue) { 
		if (object != null && clazz == null) {
			clazz = object.getClass();
		}
		if (clazz != null) {
			Field field = getField(clazz, fieldName); 
			if (field != null) { 
				try {  
					// getFloat widens integer and char fields, so an int field holding 3 returns
					// 3.0f.
					defaultValue = field.getFloat(object);  
				} 
				catch (Throwable e) { 
				}
			}
		}
		return defaultValue; 
	}
	
	public static Object getFieldObject(Object object, String fieldName) { 
		return getFieldObject((Class<?>)null, object, fieldName, null); 
	}
	
	public static Object getFieldObject(Object object, String fieldName, Object defaultValue) { 
		return getFieldObject((Class<?>)null, object, fieldName, defaultValue); 
	}
	
	public static Object getFieldObject(Class<?> clazz, Object object, String fieldName) { 
		return getFieldObject(clazz, object, fieldName, null); 
	}
	
	/**
	 * Unlike the typed getters, a field that exists but holds null returns null, not defaultValue.
	 */
	public static Object getFieldObject(Class<?> clazz, Object object, String fieldName, Object defaultValue) { 
		if (object != null && clazz == null) {
			clazz = object.getClass();
		}
		if (clazz != null) {
			Field field = getField(clazz, fieldName); 
			if (field != null) { 
				try {  
					return field.get(object);  
				} 
				catch (Throwable ignore) { 
				}
			}
		}
		return defaultValue; 
	}
	
    /**
     * Matches only the exact parameter types given, checking the declared methods of clazz and
     * then of each superclass; returns null if none match.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {  
        if (clazz == null) {  
            return null;  
        }  
          
        try {  
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);  
            if (method != null) {  
	            method.setAccessible(true);  
	            return method;  
            }
        } 
        catch (Exception ignore) {
        }
          
        return getMethod(clazz.getSuperclass(), methodName, parameterTypes);  
    }  
  
    /**
     * Returns null when method is null or when one of the three caught exceptions is logged; other
     * unchecked exceptions propagate. A void method also returns null on success.
     */
    public static Object invokeMethod(Method method, Object target, Object... args) {  
        if (method != null) {
        	try {
				return method.invoke(target, args);  
			} 
			catch (IllegalArgumentException e) {
				Log.error("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalArgumentException %s", method.getName(), target, e.toString());
			}
			catch (IllegalAccessException e) {
				Log.error("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalAccessException %s", method.getName(), target, e.toString());
			}
			catch (InvocationTargetException e) {
				Log.error("", "DzClass.invokeMethod(%s, %s, ..) failed for InvocationTargetException %s", method.getName(), target, e.toString());
			}
        }  
        
        return null;
    }  
    
    
    public static String getFileLineMethod() { 
        // Frame 0 is this method, so frame 1 is the caller whose location is reported, formatted
        // like "[File.java | 42 | name]".
        StackTraceElement traceElement = (new Exception()).getStackTrace()[1];
        StringBuffer toStringBuffer = new StringBuffer("[")
        .append(traceElement.getFileName())
        .append(" | ").append(traceElement.getLineNumber())
        .append(" | ").append(traceElement.getMethodName())
        .append("]");
        return toStringBuffer.toString();
    }
    
    public static String getClassLineMethod() { 
    	// As above, frame 1 is the caller, but the fully qualified class name replaces the file
    	// name.
    	StackTraceElement traceElement = (new Exception()).getStackTrace()[1];
        StringBuffer toStringBuffer = new StringBuffer("[")
        .append(traceElement.getClassName())
        .append(" | ").append(traceElement.getLineNumber())
        .append(" | ").append(traceElement.getMethodName())
        .append("]");
        return toStringBuffer.toString();
    }

    public static String clazz(){
        return (new Exception()).getStackTrace()[1].getClassName();
    }
    public static String clazzName(){
    	// Keeps the text after the last dot, so "com.a.Outer$Inner" gives "Outer$Inner"; a name
    	// with no dot is returned whole.
    	String cName = (new Exception()).getStackTrace()[1].getClassName();
        return cName.substring(cName.lastIndexOf(".") + 1);
    }

    public static String file() {
        return (new Exception()).getStackTrace()[1].getFileName();
    }
    public static String func() {
        return (new Exception()).getStackTrace()[1].getMethodName();
    }
    public static int line() {
        return (new Exception()).getStackTrace()[1].getLineNumber();
    }
    
    /**
     * Only ancestors are compared, not src itself, so a class is not reported as a subclass of
     * itself. A null pClazz means Object, which every class that has a superclass matches.
     */
    public static boolean isSubclassOf(Class<?> src,Class<?> pClazz) {  
            if (src != null) { 
                if (pClazz == null) {
                    pClazz = Object.class;
                }
                do {  
                    // Interfaces and primitives have no generic superclass, which ends the walk
                    // with false.
                    Type superType = src.getGenericSuperclass();
                    if (superType != null) {
                        src = src.getSuperclass();
                        if (src != null) {
                            if (src == pClazz) { 
                                return true; 
                            }
                            // Reaching Object without a match ends the walk with false.
                            if (src == Object.class) {
                                break;
                            }
                        }
                        else {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                } while(true);  
            }  
            return false;  
    }
}
