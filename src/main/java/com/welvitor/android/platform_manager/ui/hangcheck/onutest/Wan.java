/*
 * Runs ONU test operations through MyThread and lets the caller wait for each result: socket
 * connect and close, LOID write and status read, PPPoE WAN creation and WAN status read. Each
 * public operation copies its arguments into static parameter fields and passes a step number to
 * MyThread.startNewThread. When mbBlock is true, it then waits on mObNoti up to a timeout.
 * SendCommand, the interface callback, switches on that step and runs the matching Deal method,
 * which stores its outcome in mbSuccess and posts text to mshowHandler; it then notifies mObNoti.
 * All of this state is static, so every Wan instance shares it.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

import android.os.Handler;

import com.welvitor.android.platform_manager.ui.hangcheck.onutest.mythread.MyThread;
import com.welvitor.android.platform_manager.ui.hangcheck.onutest.mythread.MyThreadInterface;

public class Wan implements MyThreadInterface{
	/**
	 * Timeout in milliseconds for the no-argument Wait, so Connect blocks at most about 3 s; the
	 * other operations pass 5000 or 20000 ms.
	 */
	public static final int mnDefaultWait=3000;
	/**
	 * Step arguments set by the public method before the step starts and read by the Deal method;
	 * they are static, so all instances share them.
	 */
	public static String mstrParaOne="";
	public static String mstrParaTwo="";
	public static String mstrParaThree="";
	
	/**
	 * Step codes passed to MyThread.startNewThread and switched on in SendCommand; any other value
	 * runs nothing but still reaches the notify.
	 */
	public static final int mnStep1Connect=1;
	public static final int mnStep2DisConnect=2;
	public static final int mnStep3SetLoid=3;
	public static final int mnStep4GetLoidStatus=4;
	public static final int mnStep5WanPPPoe=5;
	public static final int mnStep6GetWanStatus=6;
	
	/**
	 * Written by ConnectDeal and Disconnect. Step 3 will not
	 * run while it is false.
	 */
	public static boolean isconnected=false;//socket连接状态
	
	public boolean Connect() {
		MyThread.startNewThread(this, mnStep1Connect);
		Wait();
		// The result comes from the socket rather than mbSuccess, so a failed PON type read in
		// ConnectDeal does not make this return false.
		return (Environment.socket != null);		
	}
	
	public void closeSocket(){
		MyThread.startNewThread(this, mnStep2DisConnect);
	}
	
	public boolean SetLoid(String strloid,String strloidcode) {
		mstrParaOne=strloid;
		mstrParaTwo=strloidcode;
		MyThread.startNewThread(this, mnStep3SetLoid);
		// Waits up to 20 s; if the step has not notified by then, this returns whatever mbSuccess
		// holds at that moment.
		Wait(20000);
		return mbSuccess;
	}
	
	public boolean GetLoidStatus() {
		MyThread.startNewThread(this, mnStep4GetLoidStatus);
		Wait(20000);
		return mbSuccess;
	}
	
	public boolean WanConnectByPPPoe(String strPPPoeName, String strPPPoePassword, String strVlan) {
		mstrParaOne=strPPPoeName;
		mstrParaTwo=strPPPoePassword;
		mstrParaThree=strVlan;
		MyThread.startNewThread(this, mnStep5WanPPPoe);
		Wait(5000);
		return mbSuccess;
	}
	public boolean GetWanStatus() {
		MyThread.startNewThread(this, mnStep6GetWanStatus);
		Wait(5000);
		return mbSuccess;
	}
	

	/**
	 * When false, Wait returns at once and SendCommand skips the notify, so the public methods
	 * return without waiting for their step.
	 */
	public static boolean mbBlock=false;
	/**
	 * Outcome of the latest step, written by a Deal method and read by the caller after Wait
	 * returns.
	 */
	public static boolean mbSuccess=false;
	/**
	 * Monitor shared by Wait and SendCommand; notify wakes one waiting caller.
	 */
	public static Object mObNoti=new Object();
	public void setBlock(boolean tparam) {
		mbBlock=tparam;
	}
	
	public void Wait(int time){
		if(!mbBlock) return;
		try {
			synchronized(mObNoti){
				// Returns on notify or after time ms, whichever comes first; an interrupt is
				// printed and then handled like a timeout.
				mObNoti.wait(time);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void Wait(){		
		if(!mbBlock) return;
		try {
			synchronized(mObNoti){
				mObNoti.wait(mnDefaultWait);
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void SendCommand(int nstep) {
		switch (nstep) {
		case mnStep1Connect:
			ConnectDeal();
			break;
		case mnStep2DisConnect:
			Disconnect();
			break;
		case mnStep3SetLoid:
			// Without a connection the LOID is not written and mbSuccess stays false.
			mbSuccess=false;
			if(isconnected)
			     SetLoidDeal();
			else if(mshowHandler!=null) mshowHandler.obtainMessage(10000, "请建立socket连接").sendToTarget();
			break;
		case mnStep4GetLoidStatus:
			GetLoidStatusDeal();
			break;
		case mnStep5WanPPPoe:
			WanConnectByPPPoeDeal();
			break;
		case mnStep6GetWanStatus:
			GetWanStatusDeal();
			break;
		default:
			break;
		}
		
		// Runs after the switch so that mbSuccess is already stored when the blocked caller wakes
		// and reads it.
		if(mbBlock)
		{
			synchronized(mObNoti){				
				mObNoti.notify();
			}			
		}
	}
	/**
	 * Receives status texts as messages with what 10000; when it is null, the steps run without
	 * posting anything.
	 */
	public Handler mshowHandler=null;
	private void Disconnect()
	{
		Environment.closeSocket();
		isconnected=false;
		if(mshowHandler!=null){
			mshowHandler.obtainMessage(10000, "closeSocket:完成").sendToTarget();
		}
	}
	public void ConnectDeal() {
		// initSocket is called only when no socket exists, and any exception is dropped; success
		// is judged only by whether Environment.socket is non-null afterwards.
		try {
			if (Environment.socket == null)
				Environment.initSocket();
		} catch (Exception e) {
		}
		isconnected=(Environment.socket != null);
		if(mshowHandler!=null){
			String strconntectmessage=(Environment.socket != null) ? "连接成功" : "连接失败";
		    mshowHandler.obtainMessage(10000, strconntectmessage).sendToTarget();
		}
		// The PON type is read even when the connection failed; -1 sets mbSuccess to false, and
		// any other value leaves mbSuccess unchanged.
		OnuEverionment.ponType = SocketUtil.getPonType(mshowHandler);
		if(-1==OnuEverionment.ponType){//异常	
			mbSuccess=false;
			return;
		}	
	}
	
	
	private void SetLoidDeal() {
		int switchModeType = SocketUtil.getSwitchModeType(mshowHandler);
		//先切换模式
		if (1 != switchModeType) {
			SocketUtil.doSwitchMode(switchModeType, 1, mshowHandler);
		}
		LoIdInfo loIdInfo = SocketUtil.getLoIdInfo(mshowHandler);
		// With no LOID info the method returns early, and mbSuccess keeps the false set in
		// SendCommand.
		if (loIdInfo == null)
			return;
		loIdInfo.setLoId(mstrParaOne);
		loIdInfo.setPassword(mstrParaTwo);
		mbSuccess=SocketUtil.setLoIdInfo(loIdInfo, mshowHandler).isSuccess();
		if (mshowHandler != null) 
			mshowHandler.obtainMessage(10000, "设置loid成功").sendToTarget();
	}
	
	private void GetLoidStatusDeal() {
		XPonInfo xPonInfo = SocketUtil.getXPonInfo(mshowHandler);
		// A null XPonInfo becomes an empty status and a null status gives false, so both count as
		// not registered; only an exact match of one of the two accepted strings succeeds.
		String loidstatus=(xPonInfo == null)?"":xPonInfo.getLoidStatus();
		mbSuccess= (null==loidstatus) ? false:((("认证成功".equals(loidstatus)||"已注册".equals(loidstatus))));
		if (mshowHandler != null) {
			String strloidmessage = (mbSuccess) ? "已注册" : "未注册";
			mshowHandler.obtainMessage(10000, strloidmessage).sendToTarget();
		}				
	}
	
	private void WanConnectByPPPoeDeal() {
		WanConfigInfo wanConfigInfo = new WanConfigInfo(); // addWanConfigInfo
		// Builds a routed PPPoE internet WAN with NAT and VLAN tagging on the caller's VLAN id
		// with priority 0, empty static addressing and no bound ports; the user name and password
		// come from the first two parameter fields.
		wanConfigInfo.setRouteModel("Route");
		wanConfigInfo.setIpMode("PPPoE");
		wanConfigInfo.setServiceType("INTERNET");
		wanConfigInfo.setNat(true);
		wanConfigInfo.setVlanEnable(true);
		wanConfigInfo.setVlanId(mstrParaThree);
		wanConfigInfo.setVlan8021p("0");
		wanConfigInfo.setIpver("1");
		wanConfigInfo.setIpaddress("");
		wanConfigInfo.setMask("");
		wanConfigInfo.setGate("");
		wanConfigInfo.setDns("");
		wanConfigInfo.setBackDns("");
		wanConfigInfo.setUserName(mstrParaOne); 
		wanConfigInfo.setPassword(mstrParaTwo); 
		wanConfigInfo.setServerName("");
		wanConfigInfo.setBindPort1(false);
		wanConfigInfo.setBindPort2(false);
		wanConfigInfo.setBindPort3(false);
		wanConfigInfo.setBindPort4(false);
		InternetResult internetresult=SocketUtil.addWanConfigInfo(wanConfigInfo, mshowHandler); // 拨号
		mbSuccess= internetresult.isSuccess();

		if (mshowHandler != null) {
			String strpppoemessage = mbSuccess ? "pppoe设置成功" : "设置失败";
			mshowHandler.obtainMessage(10000, strpppoemessage).sendToTarget();
		}
	
	}
	private void GetWanStatusDeal() {
		WanInfo wanInfo = SocketUtil.getWanInfo(mshowHandler); // getWanInfo
		if(null!=wanInfo && null!=wanInfo.getConnectWanInfos()){
    		for(ConnectWanInfo connectWanInfo:wanInfo.getConnectWanInfos()){
    			if(connectWanInfo.getRouteModel().toLowerCase().indexOf(("PPPoE").toLowerCase())>-1
    					&&(!CommonUtil.isEmpty(connectWanInfo.getIpaddress()))
    					&&(!"0.0.0.0".equals(connectWanInfo.getIpaddress()))){
    				mbSuccess=true;
    				if (mshowHandler != null) {
						String strwanmessage = (mbSuccess) ? "已上网" : "222"; 
						mshowHandler.obtainMessage(10000, strwanmessage).sendToTarget();
					}					
    				return;
    			}
    		}  		
    	 }
		// Reached when WanInfo or its list is null, when the list is empty, or when no entry
		// qualifies.
		mbSuccess=false;
		if (mshowHandler != null) {
			String strwanmessage = (mbSuccess) ? "333" : "未上网";
			mshowHandler.obtainMessage(10000, strwanmessage).sendToTarget();
		
		}	
	}
}
