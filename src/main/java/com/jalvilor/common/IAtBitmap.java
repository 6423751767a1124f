/*
 * Declares a source of Bitmap pages for a print job.
 */
package com.jalvilor.common;

import android.graphics.Bitmap;

import java.util.List;

public interface IAtBitmap {
	/**
	 * 每个Bitmap对应打印中的一个页
	 */
	List<Bitmap> getJobPages();
}
