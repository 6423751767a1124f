/*
 * Holds one spinner row as three strings: an index, an ID and a display value.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.hangtest;

public class SpinnerItem {
	private String ID = "";
	private String Value = "";
	private String Index = "";

	public SpinnerItem() {
		ID = "";
		Value = "";
	}

	public SpinnerItem(String index, String id, String value) {
		Index = index;
		ID = id;
		Value = value;
	}

	/**
	 * ArrayAdapter displays this text, so each row shows Value.
	 */
	public  String toString() {
		return Value;
	}

	public String GetID() {
		return ID;
	}

	public String GetValue() {
		return Value;
	}

	public String GetIndex() {
		return Index;
	}

}
