/*
 * Makes a four-character picture code: createBitmap picks the characters, keeps them in code and
 * paints them on a new white bitmap, and getCode returns that text. getCode is only meaningful
 * after createBitmap and returns null before the first call. getInstance shares one object.
 */
package com.welvitor.android.platform_manager.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次 createBitmap 生成新的4位码并画成图片，getCode 返回最近一次的码
 */
public class Code {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static Code bmpCode;
	private static final int WIDTH = 200, HEIGHT = 80, CODE_LENGTH = 4;
	private String code;
	private Random random = new Random();

	public static Code getInstance() {
		if (bmpCode == null) {
			bmpCode = new Code();
		}
		return bmpCode;
	}

	public Bitmap createBitmap() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = buffer.toString();
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(HEIGHT / 2);
		paint.setAntiAlias(true);
		for (int i = 0; i < code.length(); i++) {
			// Each channel is below 150, so every character stays darker than the white
			// background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Characters start at x 20 and step 45 px, landing at 20, 65, 110 and 155 on the 200
			// px bitmap; the baseline is 80 * 2 / 3 = 53 by integer division, and the text size is
			// 40.
			c.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, HEIGHT * 2 / 3, paint);
		}
		return bp;
	}

	public String getCode() {
		return code;
	}
}
