/*
 * Mutable bean for the WAN status returned by SocketUtil.getWanInfo: a list of per-connection
 * entries plus gateway, mask and DNS fields. Wan.GetWanStatusDeal reads only the list.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

import java.util.List;

public class WanInfo 
{
	/**
	 * May be null; Wan treats a null list the same as an empty one, meaning not online.
	 */
	private List<ConnectWanInfo> connectWanInfos;
	private String netgate;
	private String mask;
	private String dns;
	private String backDns;

	public List<ConnectWanInfo> getConnectWanInfos()
	{
		return this.connectWanInfos;
	}

	public void setConnectWanInfos(List<ConnectWanInfo> connectWanInfos)
	{
		this.connectWanInfos = connectWanInfos;
	}

	public String getNetgate()
	{
		return this.netgate;
	}

	public void setNetgate(String netgate)
	{
		this.netgate = netgate;
	}

	public String getMask()
	{
		return this.mask;
	}

	public void setMask(String mask)
	{
		this.mask = mask;
	}

	public String getDns()
	{
		return this.dns;
	}

	public void setDns(String dns)
	{
		this.dns = dns;
	}

	public String getBackDns()
	{
		return this.backDns;
	}

	public void setBackDns(String backDns)
	{
		this.backDns = backDns;
	}
}
