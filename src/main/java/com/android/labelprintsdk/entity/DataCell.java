/*
 * A name and value pair; getValue(name) returns the value only on an exact name match, else null.
 */
package com.android.labelprintsdk.entity;

public class DataCell {
	private String Name;
	private String Value;

	public DataCell(String name, String value) {
		this.Name = name;
		this.Value = value;
	}

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}

	public String getValue(String name) {
		return name.equals(this.Name) ? this.Value : null;
	}

}
