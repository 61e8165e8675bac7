// Stands in for Baidu location's LocationClient (com.baidu.location): hands on to Android's
// LocationManager. While started, each GPS or network fix (at most one per provider per scan span) goes
// to the registered listeners on the main thread, converted from WGS-84 to GCJ-02.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets fixes from Android's LocationManager (GPS and network providers) instead of Baidu's own
 * location service, and shifts each WGS-84 fix to GCJ-02 on the device; start registers one
 * listener for both providers, onLocationChanged converts and delivers fixes, and stop or
 * setLocOption removes it, so fixes from a replaced listener are dropped.
 */
public class LocationClient {

	private static final String TAG = "LocationClient";
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private LocationListener locationListener;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** A started client locates again with the new option. */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (isStarted()) {
			stop();
			start();
		}
	}

	public boolean isStarted() {
		return locationListener != null;
	}

	/** Without the location permission the client is started but gets no fixes. */
	public void start() {
		if (isStarted())
			return;
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (locationListener != this)
					return;
				if (option.getScanSpan() < 1000)
					manager.removeUpdates(this);
				BDLocation fix = toGcj02(location);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(fix);
			}
		};
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (!manager.getAllProviders().contains(provider))
				continue;
			try {
				manager.requestLocationUpdates(provider, Math.max(0, option.getScanSpan()), 0, locationListener,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				Log.w(TAG, "no location permission", e);
			}
		}
	}

	public void stop() {
		if (!isStarted())
			return;
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		locationListener = null;
	}

	private static final double AXIS = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/** GCJ-02 shifts points inside China only; speed goes from m/s to km/h. */
	private static BDLocation toGcj02(Location location) {
		double lat = location.getLatitude();
		double lon = location.getLongitude();
		float direction = location.hasBearing() ? location.getBearing() : -1;
		float speed = location.getSpeed() * 3.6f;
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271)
			return new BDLocation(lat, lon, direction, speed);
		double x = lon - 105.0, y = lat - 35.0;
		double wave = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((AXIS * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new BDLocation(lat + dLat, lon + dLon, direction, speed);
	}
}
