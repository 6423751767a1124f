/*
 * Holds one saved label style as ten string fields, filled either all at once by the full
 * constructor or one by one through the empty constructor and setters. StyleHandle builds these
 * from the static Styles values, keys them by label name, and reads and writes lists of them
 * through PullParseService. Values are stored exactly as given, with no parsing or checks, so any
 * field may be null.
 */
package com.zalmenia.print.postek.Controller;

public class Style {
	
	private String labeName;
	
	private String labelStyle;
	
	private String number1;
	
	private String number2;
	
	private String position;
	
	private String font;
	
	private String details;
	
	private String qrcode;
	
	private String number3;
	
	private String Thickness;
	
	/**
	 * Every argument is a String and they are matched by position, so two swapped arguments still
	 * compile; StylePreservation passes them in this exact order, from labeName through Thickness.
	 */
	public Style(String labeName ,String labelStyle ,String number1 , String number2  ,String position  ,String font  ,String details ,String qrcode  ,String number3 , String Thickness){
		super();
		this.labeName = labeName;
		this.labelStyle = labelStyle;
		this.number1 = number1;
		this.number2 = number2;
		this.position = position;
		this.font = font;
		this.details = details;
		this.qrcode = qrcode;
		this.number3 = number3;
		this.Thickness = Thickness;
	}
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public Style(){
		
	}

	public String getQrcode(){
		return qrcode;
	}

	public void setQrcode(String qrcode){
		this.qrcode = qrcode;
	}

	public String getNumber3(){
		return number3;
	}

	public void setNumber3(String number3){
		this.number3 = number3;
	}

	public String getLabeName() {
		return labeName;
	}

	public void setLabeName(String labeName) {
		this.labeName = labeName;
	}

	public String getLabelStyle() {
		return labelStyle;
	}

	public void setLabelStyle(String labelStyle) {
		this.labelStyle = labelStyle;
	}

	public String getNumber1() {
		return number1;
	}

	public void setNumber1(String number1) {
		this.number1 = number1;
	}

	public String getNumber2() {
		return number2;
	}

	public void setNumber2(String number2) {
		this.number2 = number2;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getThickness(){
		return Thickness;
	}

	public void setThickness(String Thickness){
		this.Thickness = Thickness;
	}
	
}
