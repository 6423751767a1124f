/*
 * Lists printer connection and job phases; each constant carries a display text, empty for some,
 * that toString returns instead of the constant name.
 */
package com.android.labelprintsdk.presenter;

public enum PrinterConnStatus {
	Connecting("正在联接"),
	Connected("已经连接"),
	Connected2(""),
	Printing("正在打印"),
	Working("正在工作"),
	Disconnected("已经断开"),
	Fail("打印失败"),
	Success("成功"),
	StateCodeError(""),
	IsPrintSuccess("");	
	private String desp;
	PrinterConnStatus(String desp){
		this.desp=desp;
	}
	@Override
	public String toString(){
		return desp;
	}
}
