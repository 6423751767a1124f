/*
 * Contract for typed lookups by key with a fallback default, plus one synchronized map of app-wide
 * parameters that every implementer shares.
 */
package com.welvitor.appcore.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface AppContext extends Constants {
	public static Map<String, Object> appParams = Collections
			.synchronizedMap(new HashMap<String, Object>());

	String strVal(String key, String defVal);

	Integer intVal(String key, Integer defVal);

	Long longVal(String key, Long defVal);
}
