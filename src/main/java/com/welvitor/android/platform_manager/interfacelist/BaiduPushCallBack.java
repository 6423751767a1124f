package com.welvitor.android.platform_manager.interfacelist;

/** 
 * 百度云推送回调接口 
 */
public interface BaiduPushCallBack {
	/**
	 * @param title 消息标题
	 * @param description 消息内容
	 */
	public void onBaiduNotificationArrived(String title,String description);
	public void finish();
}
