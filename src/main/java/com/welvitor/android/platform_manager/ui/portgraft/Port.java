package com.welvitor.android.platform_manager.ui.portgraft;

import java.io.Serializable;

/**
 * 端口信息实体
 */
public class Port implements Serializable
{
	// 端口id
	public String portId = "";
	// 端口号
	public String portNo = "";
	// 网元id
	public String eqpId = "";
	// 网元编号
	public String eqpNo = "";
	// 端口名称
	public String portName = "";
	// 宽带账号
	public String teleNo = "";
	// 产品名称
	public String prodName = "";
	// 串点名称
	public String descChina = "";
	// 端口状态名称
	public String oprStateId = "";
	// 安装规划地址
	public String position = "";
	/**
	 * Defaults to an empty string like the other fields, so an unset value never reads as null.
	 */
	public String linkId = "";
	// 分公司标识
	public String regionCode = "";
}
