/*
 * Mutable bean holding one WAN connection configuration: addressing mode, service type, VLAN
 * tagging, static IP settings, PPPoE credentials, NAT and per-port binding flags.
 * Wan.WanConnectByPPPoeDeal creates one, fills it through the setters and hands it to
 * SocketUtil.addWanConfigInfo. Each getter returns its field unchanged, and each setter overwrites
 * the field without any check or conversion.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class WanConfigInfo 
{
	/**
	 * Addressing mode; for the PPPoE case Wan sets "PPPoE" and leaves the static fields ipaddress,
	 * mask, gate, dns and backDns as empty strings.
	 */
	private String ipMode;
	private String serviceType;//"INTERNET",
	/**
	 * Wan pairs true here with the caller's VLAN id in vlanId and "0" in vlan8021p; a new object
	 * starts with false.
	 */
	private boolean vlanEnable;
	private String vlanId;
	private String vlan8021p;
	/**
	 * Static addressing fields; for PPPoE, Wan sets each of them to an empty string rather than
	 * leaving it null.
	 */
	private String ipaddress;
	private String mask;
	private String gate;
	private String dns;
	private String backDns;
	/**
	 * PPPoE credentials, copied from Wan's first and second parameter fields and kept as plain
	 * strings.
	 */
	private String userName;
	private String password;
	/**
	 * Port binding flags; they default to false, and Wan still sets all four to false explicitly.
	 */
	private boolean bindPort1;
	private boolean bindPort2;
	private boolean bindPort3;
	private boolean bindPort4;
	/**
	 * Defaults to false; Wan sets it to true for the PPPoE internet WAN.
	 */
	private boolean nat;
	/**
	 * Wan sets "Route", while ipMode carries the PPPoE choice.
	 */
	private String routeModel;//"Route",
	/**
	 * These fields, along with upmodel, routeName, wanIfName, oldEnblIgmp, curUpMode and
	 * wanCurName, are not set by Wan, so they stay null in the object it sends.
	 */
	private String act_oid;
	private String act_inst0;
	private String act_inst1;
	private String act_inst2;
	private String upmodel;
	private String routeName;
	
	private String wanIfName;
	private String serverName;
	private String oldEnblIgmp;
	private String curUpMode;
	/**
	 * Starts as "1", the same value Wan sets explicitly, so a new object already carries it even
	 * when setIpver is never called.
	 */
	private String ipver="1";
    private String wanCurName;



    public String getIpver() {
		return ipver;
	}
	public void setIpver(String ipver) {
		this.ipver = ipver;
	}
	public String getWanCurName() {
		return wanCurName;
	}
	public void setWanCurName(String wanCurName) {
		this.wanCurName = wanCurName;
	}
	public String getCurUpMode() {
		return curUpMode;
	}
	public void setCurUpMode(String curUpMode) {
		this.curUpMode = curUpMode;
	}
	public String getOldEnblIgmp() {
		return oldEnblIgmp;
	}
	public void setOldEnblIgmp(String oldEnblIgmp) {
		this.oldEnblIgmp = oldEnblIgmp;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getWanIfName() {
		return wanIfName;
	}
	public void setWanIfName(String wanIfName) {
		this.wanIfName = wanIfName;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public String getUpmodel() {
		return upmodel;
	}
	public void setUpmodel(String upmodel) {
		this.upmodel = upmodel;
	}
	public String getRouteModel()
  {
    return this.routeModel;
  }
  
  public void setRouteModel(String routeModel)
  {
    this.routeModel = routeModel;
  }
  
  public String getServiceType()
  {
    return this.serviceType;
  }
  
  public void setServiceType(String serviceType)
  {
    this.serviceType = serviceType;
  }
  
  public boolean isVlanEnable()
  {
    return this.vlanEnable;
  }
  
  public void setVlanEnable(boolean vlanEnable)
  {
    this.vlanEnable = vlanEnable;
  }
  
  public String getVlanId()
  {
    return this.vlanId;
  }
  
  public void setVlanId(String vlanId)
  {
    this.vlanId = vlanId;
  }
  
  public String getVlan8021p()
  {
    return this.vlan8021p;
  }
  
  public void setVlan8021p(String vlan8021p)
  {
    this.vlan8021p = vlan8021p;
  }
  
  public String getIpMode()
  {
    return this.ipMode;
  }
  
  public void setIpMode(String ipMode)
  {
    this.ipMode = ipMode;
  }
  
  public boolean isNat()
  {
    return this.nat;
  }
  
  public void setNat(boolean nat)
  {
    this.nat = nat;
  }
  
  public String getIpaddress()
  {
    return this.ipaddress;
  }
  
  public void setIpaddress(String ipaddress)
  {
    this.ipaddress = ipaddress;
  }
  
  public String getMask()
  {
    return this.mask;
  }
  
  public void setMask(String mask)
  {
    this.mask = mask;
  }
  
  public String getGate()
  {
    return this.gate;
  }
  
  public void setGate(String gate)
  {
    this.gate = gate;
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
  
  public String getUserName()
  {
    return this.userName;
  }
  
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public String getAct_oid()
  {
    return this.act_oid;
  }
  
  public void setAct_oid(String act_oid)
  {
    this.act_oid = act_oid;
  }
  
  public String getAct_inst0()
  {
    return this.act_inst0;
  }
  
  public void setAct_inst0(String act_inst0)
  {
    this.act_inst0 = act_inst0;
  }
  
  public String getAct_inst1()
  {
    return this.act_inst1;
  }
  
  public void setAct_inst1(String act_inst1)
  {
    this.act_inst1 = act_inst1;
  }
  
  public String getAct_inst2()
  {
    return this.act_inst2;
  }
  
  public void setAct_inst2(String act_inst2)
  {
    this.act_inst2 = act_inst2;
  }
  
  public boolean isBindPort1()
  {
    return this.bindPort1;
  }
  
  public void setBindPort1(boolean bindPort1)
  {
    this.bindPort1 = bindPort1;
  }
  
  public boolean isBindPort2()
  {
    return this.bindPort2;
  }
  
  public void setBindPort2(boolean bindPort2)
  {
    this.bindPort2 = bindPort2;
  }
  
  public boolean isBindPort3()
  {
    return this.bindPort3;
  }
  
  public void setBindPort3(boolean bindPort3)
  {
    this.bindPort3 = bindPort3;
  }
  
  public boolean isBindPort4()
  {
    return this.bindPort4;
  }
  
  public void setBindPort4(boolean bindPort4)
  {
    this.bindPort4 = bindPort4;
  }
}
