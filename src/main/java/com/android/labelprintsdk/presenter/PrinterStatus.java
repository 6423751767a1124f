/*
 * Names printer states, errors and connection phases, each with display text that toString
 * returns, and maps raw state codes from the two printer families onto them.
 */
package com.android.labelprintsdk.presenter;

/**
 * PrintProgress sends ordinal() values in messages and rebuilds states with values()[index], so
 * reordering or inserting constants changes those codes.
 */
public enum PrinterStatus
{
	IsOK("打印机正常"),
	
	KMIP_ISPRINTING("正在打印"),
	KMIP_ISROTATING("正在旋转"),
	KMIP_NOJOB("空闲"),
	KMIP_PAGENOTREADY("打印页未准备好"),
	KMIP_ENVNOTREADY("封面未准备好"),
	KMIP_VOLTOOLOW("电压太低"),
	KMIP_VOLTOOHIGH("电压太高"),
	KMIP_TPHNOTFOUND("打印头未找到"),
	KMIP_TPHTOOHOT("打印头太热"),
	KMIP_COVEROPENED("盖子打开"),
	KMIP_TPHOPENED("打印头未锁定"),
	KMIP_NOPAPER("缺纸"),
	
	ERR_BTADAPTER("蓝牙适配器错误"),
	ERR_BTNOFOUND("蓝牙未找到"),
	ERR_NOTSUPPORT("不支持的打印机"),
	
	Other("打印机其他异常"),
	
	IsNoWork("空作业"),
	ERR_RUNERROR("运算错误"),
	ERR_PARAMS("参数错误"),
	ERR_BITMAP("图片文件不存在"),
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
	PrinterStatus(String desp){
		this.desp=desp;
	}
	/**
	 * Only the listed codes are recognised; any other code, such as 3 or 12, maps to Other.
	 */
	public static PrinterStatus fromT10(int state)
	{
		switch(state)
		{
		case 0:return IsOK;
		case 1:return KMIP_ISPRINTING;
		case 2:return KMIP_ISROTATING;
		case 10:return KMIP_NOJOB;
		case 11:return KMIP_PAGENOTREADY;			
		case 20:return KMIP_ENVNOTREADY;
		case 30:return KMIP_VOLTOOLOW;
		case 31:return KMIP_VOLTOOHIGH;				
		case 32:return KMIP_TPHNOTFOUND;
		case 33:return KMIP_TPHTOOHOT;
		case 34:return KMIP_COVEROPENED;
		case 35:return KMIP_NOPAPER;
		case 36:return KMIP_TPHOPENED;
		default: return Other;
		}
	}
	/**
	 * Only 0, 1, 2 and 4 are recognised; 3 and any other code give Other.
	 */
	public static PrinterStatus fromT20(int state){
		switch(state){
		case 0:    return IsOK;
		case 1:return KMIP_NOPAPER;
		case 2:return KMIP_TPHTOOHOT;
		case 4: return KMIP_TPHOPENED;
		default: return Other;
		}
	}
	@Override
	public String toString(){
		return desp;
	}
}
