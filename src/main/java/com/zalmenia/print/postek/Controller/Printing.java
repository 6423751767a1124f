/*
 * Computes element positions for two-label layouts and keeps them, with the parsed label spec, in
 * static fields shared by every caller. LabeTyeps splits a spec string into width, length, gap and
 * type. The layout methods take width and length strings plus a Lightx offset and write x/y
 * coordinates into the static fields. A layout method sets only some of the fields, so the rest
 * keep values from earlier calls.
 */
package com.zalmenia.print.postek.Controller;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 为自定义打印模版的而设定的算法.
 */

public class Printing {

	public static String style; // 标签类型.
	public static String width; // 标签纸的宽.
	public static String length;// 标签纸的垂直高度.
	public static String longTail;// 标签纸的间隔.
	public static String labeType;// 标签款式.

	/**
	 * First-label coordinates are x1 to x3 and y1 to y3; second-label ones are xs1 to xs3 and ys1
	 * to ys3. Only y3 is an int, so it holds whole units.
	 */
	public static float x3, xs3, ys3, x1, y1, x2, y2, xs1, ys1, xs2, ys2;
	public static int y3;

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 */
	public void PrintingT1(String width, String length, float Lightx) {

		/**
		 * 第一个标签的第一个元素，y的值为文字与光灯塔之间的相对距离，x,y的值是当前元素到标签纸左下角的相对距离.
		 */

		x3 = Integer.parseInt(width) / 2 - Lightx - 2;
		// x3 above halves width by integer division before subtracting Lightx: width "81" with
		// Lightx 1.5 gives 40 - 1.5 - 2 = 36.5. parseInt throws NumberFormatException on a
		// non-numeric width or length.
		y3 = 3;

		/**
		 * 第二个标签的第一个元素.
		 */
		xs3 = Integer.parseInt(length) - Lightx - 2;
		ys3 = 3;

	}

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 * 
	 */
	public void PrintingT2(String width, String length, float Lightx) {
		/**
		 * 第一个标签的第一个元素，y的值为文字与光灯塔之间的相对距离，x,y的值是当前元素到标签纸左下角的相对距离.
		 */
		x1 = 1;
		y1 = 3;

		/**
		 * 第一个标签的第二个元素.
		 */

		x2 = (Integer.parseInt(width) / 2 - Lightx - 2) / 2 + x1;
		// Half the first label's usable width, offset by x1: width "80" with Lightx 2 gives (40 -
		// 2 - 2) / 2 + 1 = 19.
		y2 = 3;

		/**
		 * 第二个标签的第一个元素.
		 */
		xs1 = (float) (Integer.parseInt(width) / 2);
		ys1 = Integer.parseInt(length) - 2;

		/**
		 * 第二个标签的第二个元素.
		 */

		xs2 = (Integer.parseInt(length) - Lightx - 3 - Integer
				.parseInt(width) / 2)
				/ 2 + Integer.parseInt(width) / 2;
		// xs2 above: length "100", width "80" and Lightx 2 give (100 - 2 - 3 - 40) / 2 + 40 =
		// 67.5.
		ys2 = Integer.parseInt(length) - 2;

	}

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 * 
	 */

	public void PrintingT3(String width, String length, float Lightx) {
		float t;
		// 长度只做数字校验，不参与计算
		Integer.parseInt(length);
		/**
		 * 第一个标签的第一个元素，y的值为文字与光灯塔之间的相对距离，x,y的值是当前元素到标签纸左下角的相对距离.
		 */
		t = (Integer.parseInt(width) / 2 - 2) / 3.0F;
		// t is a third of the first half less 2. Width "80" gives 38 / 3 = 12.67, so with Lightx
		// 2, x1 = 8.67, x2 = 21.33 and x3 = 34.
		x1 = t - Lightx - 2;
		y1 = 3;

		/**
		 * 第一个标签的第二个元素.
		 */

		x2 = t * 2 - Lightx - 2;
		y2 = 3;

		/**
		 * 第一个标签的第三个元素.
		 */

		x3 = (float) (Integer.parseInt(width) / 2 - Lightx - 4);
		y3 = 3;

		/**
		 * 第二个标签的第一个元素.
		 */

		xs1 = (float) (Integer.parseInt(width) - Lightx - 6);
		ys1 = 3;

		/**
		 * 第二个标签的第二个元素.
		 */
		t = (Integer.parseInt(width) - Integer.parseInt(width) / 2 - 4) / 3.0F;
		// With width "80" and Lightx 2, this t is 12, so xs2 = 24 + 40 - 4 = 60, xs3 = 48 and xs1
		// = 72. For an odd width, width - width / 2 is the larger half: 81 gives 41.
		xs2 = t * 2 + Integer.parseInt(width) / 2 - Lightx - 2;
		ys2 = 3;

		/**
		 * 第二个标签的第三个元素.
		 */

		xs3 = Integer.parseInt(width) / 2 + t - Lightx - 2;
		ys3 = 3;

	}

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 * 
	 */
	public void PrintingF1(String width, String length, float Lightx) {

	}

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 * 
	 */

	public void PrintingF2(String width, String length, float Lightx) {

	}

	/**
	 * @param width
	 *            标签纸的宽
	 * @param length
	 *            标签纸长
	 * @param Lightx
	 *            标签纸灯塔x的值
	 * 
	 */

	public void PrintingF3(String width, String length, float Lightx) {
		/**
		 * 第一个标签的第一个元素，y的值为文字与光灯塔之间的相对距离，x,y的值是当前元素到标签纸左下角的相对距离.
		 */
		x1 = 3;
		// Places elements along y, with x fixed at 3 from each edge. Length "60" with Lightx 2
		// gives y1 = 34, y2 = (58 + 34) / 2 = 46 and y3 = 58.
		y1 = Integer.parseInt(length) / 2 + Lightx + 2;

		/**
		 * 第一个标签的第二个元素.
		 */

		x2 = 3;
		y2 = (Integer.parseInt(length) - 2 + y1) / 2;

		/**
		 * 第一个标签的第三个元素.
		 */

		x3 = 3;
		y3 = (int) (Integer.parseInt(length) - 2);

		/**
		 * 第二个标签的第一个元素.
		 */

		xs1 = Integer.parseInt(width) - 3;
		// The same inputs give ys1 = 30 - 2 - 1 = 27, ys2 = 27 / 2 + 1 = 14.5 and ys3 = 2.
		ys1 = (float) (Integer.parseInt(length) / 2 - Lightx - 1);

		/**
		 * 第二个标签的第二个元素.
		 */
		xs2 = Integer.parseInt(width) - 3;
		ys2 = ys1 / 2 + 1;

		/**
		 * 第二个标签的第三个元素.
		 */

		xs3 = Integer.parseInt(width) - 3;
		ys3 = 2;

	}

	/**
	 * Parses a spec such as "80*60+2(A)" into width "80", length "60", longTail "2" and labeType
	 * "A"; style keeps the whole string. "*", "+" and "(" must each appear, or a get(1) throws
	 * IndexOutOfBoundsException; the closing ")" may be left off, and text after it is ignored.
	 */
	public void LabeTyeps(String xt) {
		this.style = xt;
		ArrayList<String> starParts = new ArrayList<String>();
		ArrayList<String> plusParts = new ArrayList<String>();
		ArrayList<String> parenParts = new ArrayList<String>();
		ArrayList<String> closeParts = new ArrayList<String>();
		StringTokenizer stringtokenizer = new StringTokenizer(style, "*");
		while (stringtokenizer.hasMoreTokens()) {
			starParts.add(stringtokenizer.nextToken());
		}

		width = starParts.get(0);

		StringTokenizer stringtokenizer1 = new StringTokenizer(
				starParts.get(1), "+");
		while (stringtokenizer1.hasMoreTokens()) {
			plusParts.add(stringtokenizer1.nextToken());
		}

		length = plusParts.get(0);

		StringTokenizer stringtokenizer2 = new StringTokenizer(
				plusParts.get(1), "(");
		while (stringtokenizer2.hasMoreTokens()) {
			parenParts.add(stringtokenizer2.nextToken());
		}
		longTail = parenParts.get(0);

		StringTokenizer stringtokenizer3 = new StringTokenizer(
				parenParts.get(1), ")");
		while (stringtokenizer3.hasMoreTokens()) {
			closeParts.add(stringtokenizer3.nextToken());
		}
		labeType = closeParts.get(0);

	}

}
