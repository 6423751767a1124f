/*
 * Bitmap helpers: PNG bytes, proportional shrinking, file thumbnails decoded with power-of-two
 * subsampling and then scaled, and JPEG saving. The shrink and thumbnail paths return their input
 * or decoded bitmap unchanged when it already fits.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

	/** PNG 编码后的字节；bitmap 为 null 时返回 null */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The quality value is ignored for PNG, which is lossless.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** 按比例缩小到不超过 width x height（不放大） */
	public static Bitmap lessenBitmap(Bitmap src, int width, int height) {
		if (src == null) {
			return null;
		}
		// The tighter ratio wins, e.g. 1000x500 into 200x200 gives min(0.2, 0.4) = 0.2, so
		// 200x100.
		float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
		if (scale >= 1) {
			// Returns the same bitmap object when no shrinking is needed.
			return src;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/** 从图片文件生成长边不超过 size 像素的缩略图，读不出时返回 null */
	public static Bitmap createThumbnail(String filePath, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Largest power of two that keeps the long edge at least size, e.g. a 4000 px edge with
		// size 300 stops at sample 8, since 4000 / 16 = 250, so about 500 px is decoded.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			return null;
		}
		// Then exact scaling, e.g. 300 / 500 = 0.6.
		float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		// Math.max(1, ...) keeps a very thin image from getting a zero dimension.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		// createScaledBitmap can return the source itself; only a separate intermediate bitmap is
		// recycled.
		if (thumb != bitmap) {
			bitmap.recycle();
		}
		return thumb;
	}

	/** 以 JPEG 保存到 dir/fileName */
	public static void saveMyBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			// The mkdirs result isn't checked; if the folder can't be made, the FileOutputStream
			// below throws.
			folder.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
