/*
 * Mutable record for one function entry. It holds text metadata, an icon and its links, and two
 * parallel sets of screen, row, column and span integers prefixed h and v, all defaulting to 0.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class FunItem {
	public String FunId;
	public String FunName;
	public String FunInfo;
	public String Version;
	public String ForceUpdate = "0";
	public String subFuncSize;
	public String pkgInfo;
//	应用图标链接地址
	public String iconSrc;
//	应用的主类地址
	public String mainClass;
	public String linkURL;
//	应用图标
	public Drawable icon;
	public Bitmap iconTemp;
	
	public int hScreen=0;
	public int hRow=0;
	public int hCol=0;
	public int hRowspan=0;
	public int hColspan=0;
	public int vScreen=0;
	public int vRow=0;
	public int vCol=0;
	public int vRowspan=0;
	public int vColspan=0;
	public int iconWidth=0;
	public int iconHeight=0;

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}

		if(o instanceof FunItem) {
			FunItem one = (FunItem) o;
			// Equality and hashCode use only FunId, so entries with the same FunId collapse in
			// sets and maps. Both throw NullPointerException while FunId is null.
			return this.FunId.equals(one.FunId);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return FunId.hashCode();
	}
}
