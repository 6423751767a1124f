/*
 * Plain holder for one spinner choice, pairing an index and an ID with the text shown for it.
 */
package com.welvitor.android.platform_manager.ui.portchange.bean;

public class SpinnerItem {
	private String ID="";
	private String Value="";
	private String Index="";
	
	public SpinnerItem() {
		ID="";
		Value="";
	}
	
	public SpinnerItem(String buf_Index,String buf_ID,String buf_Value){
		Index=buf_Index;
		ID=buf_ID;
		Value=buf_Value;
	}
	
	/**
	 * Returns only Value, so code that displays the item through toString shows neither ID nor
	 * Index.
	 */
	@Override
	public String toString() {
		return Value;
	}
	
	public String GetID(){return ID;}
	public String GetValue(){return Value;}
	public String GetIndex(){return Index;}
}
