/*
 * Pairs the image view being dragged with the data bound to it.
 */
package com.welvitor.android.platform_manager.constant;

import android.widget.ImageView;

/**
 * 用于拖动时保存缓存的图的bean信息
 * 
 * 
 */
public class DragItemInfo {
	public ImageView dragImgView;

	public Object obj;// 点击时绑定在ImageView的数据对象
}
