/*
 * Builds printer command lines as GBK-encoded byte arrays, one method per command, with each line
 * ending in \r\n. Callers concatenate the arrays in order: the page header from zp_page_create
 * first, then settings and content, then the FORM and PRINT lines. zp_print_aa shows one complete
 * sequence in a single string. If GBK is unsupported, each method prints the exception and returns
 * null. Text and QR data are inserted as given, without escaping.
 */
package com.zalmenia.print.postek.Controller;

import java.io.UnsupportedEncodingException;

public class Zbara {
	public static byte[] configLabels;

//打印机设置命令每条命令尾必须带\r\n
	public byte[] zp_page_create(int dpi,int sheet_w,int sheet_l){
		byte[] ret_buf = null;
		// dpi fills both resolution fields. For example, zp_page_create(200, 240, 1) gives "! 0
		// 200 200 240 1\r\n", the same header used in zp_print_aa.
		String str = "! 0"+" "+dpi+" "+dpi+" "+sheet_w+" "+sheet_l+"\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}

	/*
	*******************************************************
	* zebra create text 
	* param:
	* 	reference_x horizontal
	* 	reference_y vertical
	* 	rotation  : 0 90 180 270
	* 	font_hor_mag :Horizontal scaling of the text
	* 	font_vir_mag :Vertical scaling of the text 
	*	textStr: string
	* return byte[]*
	*******************************************************
	*/
	/**
	 * 	zbara.zp_print_text(0,0,0,0,0,"12345678");
	 * @param reference_x 在标签上的x坐标 注意zebra的标签的坐标起始的0，0是左上角
	 * @param reference_y 在标签上的y坐标
	 * @param rotation 旋转的角度
	 * @param font_hor_mag 水平文本尺寸 放大的倍数
	 * @param font_vir_mag 垂直文本尺寸 放大的倍数
	 * @param textStr  打印的内容
	 * @return 
	 */
	public byte[] zp_print_text(int reference_x,int reference_y,int rotation,int font_hor_mag,int font_vir_mag,String textStr){
		byte[] ret_buf = null;
		String str = "";
		
		// Only these four angles produce a command; any other rotation leaves str unset, so no
		// command is built. For example, (10, 20, 90, 1, 1, "AB") gives "TEXT90 10 20 1 1 AB\r\n".
		if(rotation == 0)			
			str = "T "+reference_x+" "+reference_y+" "+font_hor_mag+" "+font_vir_mag+" "+textStr+"\r\n";
		else if(rotation == 90)
			str = "TEXT90 "+reference_x+" "+reference_y+" "+font_hor_mag+" "+font_vir_mag+" "+textStr+"\r\n";
		else if(rotation == 180)
			str = "TEXT180 "+reference_x+" "+reference_y+" "+font_hor_mag+" "+font_vir_mag+" "+textStr+"\r\n";
		else if(rotation == 270)
			str = "TEXT270 "+reference_x+" "+reference_y+" "+font_hor_mag+" "+font_vir_mag+" "+textStr+"\r\n";
		
		try {
			// Encoding to GBK lets Chinese text pass through; characters outside GBK are replaced
			// by getBytes' replacement byte.
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}


	public byte[] zp_print_PRINT(){
		byte[] ret_buf = null;
		String str = "PRINT\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	public byte[] zp_print_FROM(){
		byte[] ret_buf = null;
		String str = "FORM\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	

	public byte[] zp_print_ENCODING(String GBK){
		byte[] ret_buf = null;
		// The text is fixed. GBK is a subset of GB18030, so bytes built by the other methods stay
		// valid under the declared encoding.
		String str = "ENCODING GB18030\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	
	
	
	public byte[] zp_print_WIDTH(int value){
		byte[] ret_buf = null;
		String str = "PAGE-WIDTH "+value+"\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	public byte[] zp_print_CHINA(){
		byte[] ret_buf = null;
		String str = "COUNTRY CHINA\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}		
	
	
	/*
	*******************************************************
	* zebra create qr code 
	* param:
	*	reference_x horizontal
	* 	reference_y vertical
	*	font_hor_mag :Horizontal scaling of the QR code
	*	qr_code_str: 		
	* return byte[]*
	*******************************************************
	*/
	
	/**
	 * zbara.zp_print_CODE(0, 0, 5, "1234");
	 * @param reference_x
	 * @param reference_y
	 * @param font_hor_mag
	 * @param qr_code_str
	 * @return
	 */
	public byte[] zp_print_CODE(int reference_x,int reference_y,int font_hor_mag,String qr_code_str){
		byte[] ret_buf = null;
		// The command spans two lines: a header with the position, "M 2 U" and the module size,
		// then the data line prefixed with "MA,". For example, (0, 0, 5, "1234") gives "B QR 0 0 M
		// 2 U 5\r\nMA,1234\r\n". zp_print_ENDQR supplies the line that ends this block.
		String str = "B QR "+reference_x+" "+reference_y+" M 2 U "+font_hor_mag+"\r\n"+"MA,"+qr_code_str+"\r\n";
		
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}		

	public byte[] zp_print_ENDQR(){
		byte[] ret_buf = null;
		String str = "ENDQR\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}		

	/*
	 字体的水平、垂直放大倍数。
	 */
	/**
	 * @param horizontal
	 * @param vertical
	 * @return
	 */
	public byte[] zp_print_SETMAG(int horizontal,int vertical){
		byte[] ret_buf = null;
		// SETMAG 1 1, as used in zp_print_aa, prints text at its unscaled size in both directions.
		String str = "SETMAG "+horizontal+" "+vertical+"\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	

	
	
	public byte[] zp_print_LABEL(){
		byte[] ret_buf = null;
		String str = "LABEL\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	/**
	 * The argument is fixed. zp_print_aa embeds its own copies of the SET-TOF, PRESENT-AT,
	 * CONTRAST, TONE 0, SPEED and GAP-SENSE lines, so changing a value in one of these methods
	 * does not change that sequence.
	 */
	public byte[] zp_print_SET_TOF(){
		byte[] ret_buf = null;
		String str = "SET-TOF 56\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	public byte[] zp_print_PRESENT_AT(){
		byte[] ret_buf = null;
		String str = "PRESENT-AT 56 1\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	
	
	public byte[] zp_print_CONTRAST(){
		byte[] ret_buf = null;
		String str = "CONTRAST 0\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	public byte[] zp_print_TONEJ(){
		byte[] ret_buf = null;
		String str = "TONE 0\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	
	/**
	 * There are two tone commands: zp_print_TONEJ sends 0 and this one sends 60. zp_print_aa uses
	 * TONE 0.
	 */
	public byte[] zp_print_TONE(){
		byte[] ret_buf = null;
		String str = "TONE 60\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	
	public byte[] zp_print_SPEED(){
		byte[] ret_buf = null;
		String str = "SPEED 2\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	

	public byte[] zp_print_GAP_SENSE(){
		byte[] ret_buf = null;
		String str = "GAP-SENSE 50\r\n";
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}	
	

	public byte[] zp_print_aa(){
		byte[] ret_buf = null;
		// The order runs from the page header, through LABEL, the settings, SETMAG and one text
		// line, to FORM and PRINT. SET-TOF and PRESENT-AT are then sent again after printing, and
		// the printed text is hard-coded.
		String str = "! 0 200 200 240 1\r\nLABEL\r\nSET-TOF 56\r\n"
				+ "PRESENT-AT 56 1\r\nCONTRAST 0\r\nTONE 0\r\nSPEED 2\r\nPAGE-WIDTH 400\r\nGAP-SENSE 50\r\nSETMAG 1 1\r\nT 55 0 0 0 123456781234567812345678\r\nFORM\r\nPRINT\r\nSET-TOF 56\r\nPRESENT-AT 56 1\r\n";		
		try {
			ret_buf=str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret_buf;
	}
	
	
	public void zp_print(byte[] bt_buf){
		try {
			configLabels ="".getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
}
