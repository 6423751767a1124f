/*
 * Mutable bean holding PON link status fetched by SocketUtil.getXPonInfo: registration state, link
 * and FEC settings, traffic and error counters, optical readings and alarm text. Every field is a
 * String, including counts and measurements, so a caller needing numbers must parse them itself.
 * Any field may be null if it was never set. Getters and setters pass the reference through
 * without validation or conversion.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

public class XPonInfo
{
  /**
   * This is the only field Wan reads: GetLoidStatusDeal treats the device as registered when this
   * equals exactly one of two fixed strings. The comparison uses equals, so a different case, an
   * extra space or null counts as not registered.
   */
  private String loidStatus;
  private String macAddress;
  private String connectType;
  private String los;
  private String mbcb;
  /**
   * FEC settings kept as text; nothing here checks the values or ties upFecEnable and
   * downFecEnable to fecMode or fecAbility.
   */
  private String upFecEnable;
  private String downFecEnable;
  private String fecMode;
  private String fecAbility;
  private String encryptEnable;
  /**
   * Transmit counters kept as received text, so a large value is never truncated or overflowed in
   * this class.
   */
  private String byteSend;
  private String packetSend;
  private String byteSendDropped;
  private String packetSendDropped;
  /**
   * Receive and drop counters, likewise strings with no parsing or range check.
   */
  private String byteReceived;
  private String packetsReceived;
  private String byteDropped;
  private String packetsDropped;
  /**
   * Error counters stored as text; no relation between them is enforced.
   */
  private String fcsErrors;
  private String crcErrors;
  private String lineCodeErrors;
  /**
   * Temperature and optical or electrical readings; whatever units the source string carries are
   * kept as they are, and this class adds none.
   */
  private String temperature;
  private String eleV;
  private String eleA;
  private String senddBm;
  private String receiveDbm;
  /**
   * Alarm text as delivered, with no formatting applied.
   */
  private String alarmInfo;
  
  public String getLoidStatus() {
	return loidStatus;
}

public void setLoidStatus(String loidStatus) {
	this.loidStatus = loidStatus;
}

public String getUpFecEnable() {
	return upFecEnable;
}

public void setUpFecEnable(String upFecEnable) {
	this.upFecEnable = upFecEnable;
}

public String getDownFecEnable() {
	return downFecEnable;
}

public void setDownFecEnable(String downFecEnable) {
	this.downFecEnable = downFecEnable;
}

public String getEncryptEnable() {
	return encryptEnable;
}

public void setEncryptEnable(String encryptEnable) {
	this.encryptEnable = encryptEnable;
}

public String getAlarmInfo() {
	return alarmInfo;
}

public void setAlarmInfo(String alarmInfo) {
	this.alarmInfo = alarmInfo;
}

public String getByteSend()
  {
    return this.byteSend;
  }
  
  public void setByteSend(String byteSend)
  {
    this.byteSend = byteSend;
  }
  
  public String getPacketSend()
  {
    return this.packetSend;
  }
  
  public void setPacketSend(String packetSend)
  {
    this.packetSend = packetSend;
  }
  
  public String getByteSendDropped()
  {
    return this.byteSendDropped;
  }
  
  public void setByteSendDropped(String byteSendDropped)
  {
    this.byteSendDropped = byteSendDropped;
  }
  
  public String getPacketSendDropped()
  {
    return this.packetSendDropped;
  }
  
  public void setPacketSendDropped(String packetSendDropped)
  {
    this.packetSendDropped = packetSendDropped;
  }
  
  public String getMbcb()
  {
    return this.mbcb;
  }
  
  public void setMbcb(String mbcb)
  {
    this.mbcb = mbcb;
  }
  
  public String getLos()
  {
    return this.los;
  }
  
  public void setLos(String los)
  {
    this.los = los;
  }
  
  public String getConnectType()
  {
    return this.connectType;
  }
  
  public void setConnectType(String connectType)
  {
    this.connectType = connectType;
  }
  
  public String getMacAddress()
  {
    return this.macAddress;
  }
  
  public void setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
  }
  
  public String getFecMode()
  {
    return this.fecMode;
  }
  
  public void setFecMode(String fecMode)
  {
    this.fecMode = fecMode;
  }
  
  public String getFecAbility()
  {
    return this.fecAbility;
  }
  
  public void setFecAbility(String fecAbility)
  {
    this.fecAbility = fecAbility;
  }
  
  public String getByteReceived()
  {
    return this.byteReceived;
  }
  
  public void setByteReceived(String byteReceived)
  {
    this.byteReceived = byteReceived;
  }
  
  public String getPacketsReceived()
  {
    return this.packetsReceived;
  }
  
  public void setPacketsReceived(String packetsReceived)
  {
    this.packetsReceived = packetsReceived;
  }
  
  public String getByteDropped()
  {
    return this.byteDropped;
  }
  
  public void setByteDropped(String byteDropped)
  {
    this.byteDropped = byteDropped;
  }
  
  public String getPacketsDropped()
  {
    return this.packetsDropped;
  }
  
  public void setPacketsDropped(String packetsDropped)
  {
    this.packetsDropped = packetsDropped;
  }
  
  public String getFcsErrors()
  {
    return this.fcsErrors;
  }
  
  public void setFcsErrors(String fcsErrors)
  {
    this.fcsErrors = fcsErrors;
  }
  
  public String getCrcErrors()
  {
    return this.crcErrors;
  }
  
  public void setCrcErrors(String crcErrors)
  {
    this.crcErrors = crcErrors;
  }
  
  public String getLineCodeErrors()
  {
    return this.lineCodeErrors;
  }
  
  public void setLineCodeErrors(String lineCodeErrors)
  {
    this.lineCodeErrors = lineCodeErrors;
  }
  
  public String getTemperature()
  {
    return this.temperature;
  }
  
  public void setTemperature(String temperature)
  {
    this.temperature = temperature;
  }
  
  public String getEleV()
  {
    return this.eleV;
  }
  
  public void setEleV(String eleV)
  {
    this.eleV = eleV;
  }
  
  public String getEleA()
  {
    return this.eleA;
  }
  
  public void setEleA(String eleA)
  {
    this.eleA = eleA;
  }
  
  public String getSenddBm()
  {
    return this.senddBm;
  }
  
  public void setSenddBm(String senddBm)
  {
    this.senddBm = senddBm;
  }
  
  public String getReceiveDbm()
  {
    return this.receiveDbm;
  }
  
  public void setReceiveDbm(String receiveDbm)
  {
    this.receiveDbm = receiveDbm;
  }
}
