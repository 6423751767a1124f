/*
 * A key and value condition pair; getValue(key) returns the value only on an exact key match, else
 * null.
 */
package com.android.labelprintsdk.entity;

public class PropCell {
	private String Key;
	private String Value;

	public PropCell(String key, String value) {
		super();
		this.Key = key;
		this.Value = value;
	}

	public String getName() {
		return Key;
	}

	public String getValue() {
		return Value;
	}

	public String getValue(String key) {
		return key.equals(this.Key) ? this.Value : null;
	}

}
