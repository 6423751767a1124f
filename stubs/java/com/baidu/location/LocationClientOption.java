// Stand-in for the Baidu location SDK: the request options LocationClient reads (interval, GPS, address).
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan = 0;
	boolean needAddress = false;
	boolean openGps = false;
	boolean locationNotify = false;
	boolean autoNotify = false;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 定位间隔（毫秒），小于 1000 时只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	/**
	 * Ignored in this stub, as are the simulate-GPS, cache and device-direction settings below,
	 * which the SDK applies.
	 */
	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
		this.needAddress |= need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		this.needAddress |= need;
	}

	public void setEnableSimulateGps(boolean enable) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void disableCache(boolean disable) {
	}

	/** 位置变化时就回调（不按固定间隔） */
	public void setOpenAutoNotifyMode() {
		this.autoNotify = true;
	}
}
