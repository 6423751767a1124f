// Stand-in for the Baidu location SDK: hands on to Android's LocationManager (its GPS provider when the option opens GPS, else the network's).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener androidListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
			if (option.scanSpan < 1000 && !option.autoNotify) {
				manager.removeUpdates(this);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			stop();
			start();
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started || manager == null) {
			return;
		}
		started = true;
		long interval = Math.max(option.scanSpan, 1000);
		try {
			// one fix a scan, as the SDK gives: from GPS when the option opens it, else from the network
			String provider = option.openGps && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
					? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
			if (manager.getAllProviders().contains(provider)) {
				manager.requestLocationUpdates(provider, interval, 0, androidListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			android.util.Log.e("LocationClient", "no location permission", e);
		}
		requestLocation();
	}

	public void stop() {
		started = false;
		if (manager != null) {
			manager.removeUpdates(androidListener);
		}
	}

	/** 用最近一次已知位置回调一次；没有已知位置时返回 1 */
	public int requestLocation() {
		if (!started || manager == null) {
			return 6;
		}
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
		} catch (SecurityException e) {
			return 1;
		}
		if (best == null) {
			return 1;
		}
		deliver(best);
		return 0;
	}

	private void deliver(final Location location) {
		// Latitude and longitude pass on as the platform's WGS84 values, because the option's
		// coordinate type is never read here. The SDK converts them to the coordinate type set in
		// the option, such as gcj02.
		final BDLocation bdLocation = new BDLocation(location);
		if (!option.needAddress || !Geocoder.isPresent()) {
			post(bdLocation);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> addresses = new Geocoder(context, Locale.CHINA)
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						bdLocation.setAddress(addresses.get(0));
					}
				} catch (Exception e) {
					android.util.Log.e("LocationClient", "geocode", e);
				}
				post(bdLocation);
			}
		}).start();
	}

	private void post(final BDLocation location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
