/*
 * Groups one matched resource's names, identifiers, position values, fiber and port counts, and
 * installation details as a bean of String fields, with one getter and setter per field. Nothing
 * is parsed or checked, so counts stay as text and may be null, empty or non-numeric. Unlike the
 * order beans, it does not implement Serializable.
 */
package com.welvitor.csdw.entity.jiake;

public class MatchInfoBean {
	private String name;
	private String buildLocation;//安装位置
	private String upmainroomName;//上联局站名称
	private String ponType;//pon口类型
	/**
	 * The total and idle counts are stored independently, and nothing keeps the idle value at or
	 * below the total. A caller comparing them must parse both and handle null.
	 */
	private String totalFiberNum;//odf总芯数
	private String idleFiberNum;//odf局所空闲光缆芯数
	private String posNum;//pos口规格
	private String downofxxNum;//下挂ofxx（SDC）盘数
	private String downomediaNum;//下挂odm盘数
	private String zsydkNum;//指定用光点规格
	private String azfs;//安装方式
	/**
	 * geox and geoy are kept as text, so a caller that needs numbers must parse them and handle
	 * null or malformed values.
	 */
	private String geox;
	private String geoy;
	private String cellName;
	private String jjxId;
	private String type;
	private String cellId;
	private String intId;
	private String boxType;
	private String upojjxName;
	/**
	 * As with the pair of counts above, the total and free values here are independent strings
	 * with no consistency check between them.
	 */
	private String ofxxTotalfiberNum;
	private String ofxxFreefiberNum;
	private String oflpNum;
	/**
	 * fxxId, jjxId, cellId and intId are separate identifier fields, and none is derived from
	 * another.
	 */
	private String fxxId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuildLocation() {
		return buildLocation;
	}

	public void setBuildLocation(String buildLocation) {
		this.buildLocation = buildLocation;
	}

	public String getUpmainroomName() {
		return upmainroomName;
	}

	public void setUpmainroomName(String upmainroomName) {
		this.upmainroomName = upmainroomName;
	}

	public String getPonType() {
		return ponType;
	}

	public void setPonType(String ponType) {
		this.ponType = ponType;
	}

	public String getTotalFiberNum() {
		return totalFiberNum;
	}

	public void setTotalFiberNum(String totalFiberNum) {
		this.totalFiberNum = totalFiberNum;
	}

	public String getIdleFiberNum() {
		return idleFiberNum;
	}

	public void setIdleFiberNum(String idleFiberNum) {
		this.idleFiberNum = idleFiberNum;
	}

	public String getPosNum() {
		return posNum;
	}

	public void setPosNum(String posNum) {
		this.posNum = posNum;
	}

	public String getDownofxxNum() {
		return downofxxNum;
	}

	public void setDownofxxNum(String downofxxNum) {
		this.downofxxNum = downofxxNum;
	}

	public String getDownomediaNum() {
		return downomediaNum;
	}

	public void setDownomediaNum(String downomediaNum) {
		this.downomediaNum = downomediaNum;
	}

	public String getZsydkNum() {
		return zsydkNum;
	}

	public void setZsydkNum(String zsydkNum) {
		this.zsydkNum = zsydkNum;
	}

	public String getAzfs() {
		return azfs;
	}

	public void setAzfs(String azfs) {
		this.azfs = azfs;
	}

	public String getGeox() {
		return geox;
	}

	public void setGeox(String geox) {
		this.geox = geox;
	}

	public String getGeoy() {
		return geoy;
	}

	public void setGeoy(String geoy) {
		this.geoy = geoy;
	}

	public String getCellName() {
		return cellName;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getJjxId() {
		return jjxId;
	}

	public void setJjxId(String jjxId) {
		this.jjxId = jjxId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getIntId() {
		return intId;
	}

	public void setIntId(String intId) {
		this.intId = intId;
	}

	public String getBoxType() {
		return boxType;
	}

	public void setBoxType(String boxType) {
		this.boxType = boxType;
	}

	public String getUpojjxName() {
		return upojjxName;
	}

	public void setUpojjxName(String upojjxName) {
		this.upojjxName = upojjxName;
	}

	public String getOfxxTotalfiberNum() {
		return ofxxTotalfiberNum;
	}

	public void setOfxxTotalfiberNum(String ofxxTotalfiberNum) {
		this.ofxxTotalfiberNum = ofxxTotalfiberNum;
	}

	public String getOfxxFreefiberNum() {
		return ofxxFreefiberNum;
	}

	public void setOfxxFreefiberNum(String ofxxFreefiberNum) {
		this.ofxxFreefiberNum = ofxxFreefiberNum;
	}

	public String getOflpNum() {
		return oflpNum;
	}

	public void setOflpNum(String oflpNum) {
		this.oflpNum = oflpNum;
	}

	public String getFxxId() {
		return fxxId;
	}

	public void setFxxId(String fxxId) {
		this.fxxId = fxxId;
	}
}
