/*
 * Static holders for the label style being edited, shared by the whole process. StylePreservation
 * copies every field except record into a new Style.
 */
package com.zalmenia.print.postek.Controller;

public class Styles {
	public static String labelName;// 标签名称
	public static String labelStyle;// 标签样式
	public static String number1;
	public static String number2;
	public static String position;
	public static String font;
	public static String details;
	public static String record;
	public static String qrcode;
	public static String number3;
	
	public static String Thickness;
}
