/*
 * Holds one row of test data as public fields, all filled at once by a 22-argument constructor in
 * declared order. The fields stay public, so callers can change them directly after construction.
 * serialVersionUID is fixed at 1, so the serialized class id does not change when the class is
 * recompiled.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.model;

import java.io.Serializable;

/**
 * 挂测资料（GET_SORCE 的一行）
 */
public class Hangs implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String prodName;
	public String OBDNo;
	public String svlan;
	public String oltip;
	public String pon;
	/** 上行光衰 */
	public String up;
	/** 下行光衰 */
	public String down;
	public String cvlan;
	public String basip;
	public String baspon;
	/** 质量测试：未挂测、成功、失败、待校准 */
	public String qualityTest;
	/** 数据测试：未挂测、成功、失败 */
	public String dataTest;
	/** 挂测状态：未挂测、成功、失败 */
	public String stateType;
	public String OLTINPower;
	public String OLTOutPower;
	public String TerminalINPower;
	public String TerminalOutPower;
	public String distance;
	/**
	 * ROW_INDEX is the only int field; everything else, including the power and distance readings,
	 * is kept as text.
	 */
	public int ROW_INDEX;
	public String ISACTIVE;
	public String LOID;

	public Hangs(String id, String prodName, String OBDNo, String svlan, String oltip, String pon, String up,
			String down, String cvlan, String basip, String baspon, String qualityTest, String dataTest,
			String stateType, String OLTINPower, String OLTOutPower, String TerminalINPower,
			String TerminalOutPower, String distance, int ROW_INDEX, String ISACTIVE, String LOID) {
		// The arguments are positional and nearly all String, so swapping two of them, such as up
		// and down or two of the power values, still compiles. Callers must keep this order.
		this.id = id;
		this.prodName = prodName;
		this.OBDNo = OBDNo;
		this.svlan = svlan;
		this.oltip = oltip;
		this.pon = pon;
		this.up = up;
		this.down = down;
		this.cvlan = cvlan;
		this.basip = basip;
		this.baspon = baspon;
		this.qualityTest = qualityTest;
		this.dataTest = dataTest;
		this.stateType = stateType;
		this.OLTINPower = OLTINPower;
		this.OLTOutPower = OLTOutPower;
		this.TerminalINPower = TerminalINPower;
		this.TerminalOutPower = TerminalOutPower;
		this.distance = distance;
		this.ROW_INDEX = ROW_INDEX;
		this.ISACTIVE = ISACTIVE;
		this.LOID = LOID;
	}
}
