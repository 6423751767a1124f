package com.zalmenia.print.postek.Controller;

import java.io.UnsupportedEncodingException;

/**
 * 博思得指令集.
 */
public class Postek {

	// 速度.
	public static String PrinterSpeed = "" + 10;

	// 浓度.
	public static String printerDepth = "" + 20;

	/**
	 * 开始打印任务.
	 */
	public byte[] zp_page_N() {
		// Every command is one text line ending in CR LF and encoded as GBK; if that encoding is
		// unavailable, each method prints the stack trace and returns null.
		String s = "N" + "\r\n";

		byte[] n = null;
		try {
			n = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * 
	 * @param heigt
	 *            纸张高度
	 * @param cut
	 *            间隔
	 * @return
	 *         设置纸张高度，打印纸之间的间隔，如果都无间隔就是连续纸，如果有间隔那么
	 *         就是定位纸
	 */
	public byte[] zp_page_Height(int heigt, int cut) {
		// Example: zp_page_Height(240, 24) gives "Q240,24\r\n".
		String s = "Q" + heigt + "," + cut + "\r\n";
		byte[] h = null;
		try {
			h = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return h;
	}

	/**
	 * @param width
	 *            宽度
	 * @return
	 *         设置宽度，标签纸的宽度，如果标签纸有超过2张那么就是分纸，如果都没有切割
	 *         就是装饰纸
	 */
	public byte[] zp_page_Width(int width) {
		String s = "q" + width + "\r\n";
		byte[] w = null;
		try {
			w = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return w;
	}

	/**
	 * @param x
	 *            水平方向偏移量
	 * @param y
	 *            垂直方向偏移量(出纸方向)
	 * @return
	 *         调整打印效果，其中x参数是每張標籤左下角和打印頭水平方向的距離
	 *         ，y參數是每章標籤
	 *         的開始列與打印頭的距離（y參數相對較大時，列印標籤底部可能有 些邊框，相對较小時，列印標籤底部可能字型被切）
	 */
	public byte[] zp_page_W(int x, int y) {
		String s = "W" + x + "," + y + "\r\n";
		byte[] w = null;
		try {
			w = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return w;
	}

	/**
	 * @param xBegin
	 *            横向位置
	 * @param yBegin
	 *            纵向位置
	 * @param Font
	 *            字体
	 * @param Horizontal
	 *            0为正向（横向），1为逆向（横向）
	 * @param Vertical
	 *            0为正向（纵向），1为逆向（横向）
	 * @param content
	 *            打印内容
	 * @return 打印文字
	 */
	public byte[] zp_page_T(int xBegin, int yBegin, int Font, int Horizontal,
			int Vertical, int mode, String content) {
		// The content goes between double quotes as is, with no escaping, and the field after mode
		// is always N. Example: zp_page_T(10, 20, 3, 0, 1, 1, "A") gives T10,20,3,0,1,1,N,"A".
		String s = "T" + xBegin + "," + yBegin + "," + Font + "," + Horizontal
				+ "," + Vertical + "," + mode + ",N,\"" + content + "\"\r\n";
		byte[] t = null;
		try {
			t = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * @param xBegin
	 *            横向位置
	 * @param yBegin
	 *            纵向位置
	 * @param style
	 *            标签风格
	 * @param content
	 *            打印内容
	 * @return 打印二维码
	 */
	public byte[] zp_page_QR(int xBegin, int yBegin, int style, String content) {
		// Only position, the r value and content vary; the other QR fields are fixed. Example:
		// zp_page_QR(5, 6, 3, "x") gives b5,6,QR,0,0,o0,r3,m2,g0,s0,"x".
		String s = "b" + xBegin + "," + yBegin + ",QR,0,0,o0,r" + style
				+ ",m2,g0,s0,\"" + content + "\"\r\n";
		byte[] t = null;
		try {
			t = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * @return 设置打印速度
	 */
	public byte[] zp_page_S() {
		// PrinterSpeed is a static read at call time, so changing it affects every later call on
		// any instance.
		String s = "S" + PrinterSpeed + "\r\n";
		byte[] t = null;
		try {
			t = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return t;

	}

	/**
	 * @return 设置打印浓度
	 */
	public byte[] zp_page_H() {
		String s = "H" + printerDepth + "\r\n";
		byte[] t = null;
		try {
			t = s.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return t;

	}

}
