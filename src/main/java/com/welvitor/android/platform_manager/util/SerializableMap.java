/*
 * Wraps a string-to-string Map in a Serializable holder, stored by reference; serializing it also
 * needs the map's own class to be Serializable.
 */
package com.welvitor.android.platform_manager.util;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于在 Intent 中传递 Map
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
