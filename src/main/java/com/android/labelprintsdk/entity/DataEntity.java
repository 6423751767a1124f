/*
 * Looks up values in an attribute list by name, ignoring case and returning "" if absent, or by
 * position, 1-based in getAttrsValue and 0-based in getAttrsValue2, with "" past the end.
 */
package com.android.labelprintsdk.entity;

import java.util.List;

public class DataEntity {
	public List<DataCell> attrs;

	public String getAttrsValue(String name) {
		String upperCaseName = name.toUpperCase();
		for (DataCell dataCell : attrs) {
			if (upperCaseName.equals(dataCell.getName().toUpperCase())) {
				return dataCell.getValue();
			}
		}
		return "";
	}

	public String getAttrsValue(int position) {
		if (position <= attrs.size()) {
			return attrs.get(position - 1).getValue();
		}
		return "";
	}
	
	public String getAttrsValue2(int position) {
		if (position < attrs.size()) {
			return attrs.get(position).getValue();
		}
		return "";
	}
}
