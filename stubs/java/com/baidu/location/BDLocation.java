// Stand-in for the Baidu location SDK: one fix, made from an android.location.Location (and the Geocoder's address when asked for).
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String time;
	private Address address;

	public BDLocation(Location location) {
		// This stub yields only 61 or 161, chosen by the provider's name. The SDK's fixes can
		// carry other type codes, including failure codes.
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
	}

	void setAddress(Address address) {
		this.address = address;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getTime() {
		return time;
	}

	public boolean hasAddr() {
		return address != null;
	}

	public String getAddrStr() {
		if (address == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			text.append(address.getAddressLine(i));
		}
		return text.toString();
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getDistrict() {
		return address == null ? null : address.getSubLocality();
	}

	/** 位置描述，如“在XX附近” */
	public String getLocationDescribe() {
		return address == null || address.getFeatureName() == null ? null : "在" + address.getFeatureName() + "附近";
	}

	public String getLocationID() {
		return time + "," + latitude + "," + longitude;
	}

	public List<Poi> getPoiList() {
		List<Poi> list = new ArrayList<Poi>();
		// This stub gives at most one Poi, built from the geocoder's feature name, where the SDK
		// returns its own list of nearby points.
		if (address != null && address.getFeatureName() != null) {
			list.add(new Poi(String.valueOf(address.getFeatureName().hashCode()), address.getFeatureName()));
		}
		return list;
	}
}
