/*
 * Started service that, on each start, asks the platform LocationManager for the best enabled
 * provider under loose criteria and logs that provider's last known latitude and longitude. When
 * no cached fix is found, it registers the shared listener for network-provider updates, which
 * only log each callback, and onDestroy removes that registration.
 */
package com.prirerel.shipnavigation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GetLocation extends Service {

	/**
	 * Assigned in onStart and read again in onDestroy, so onStart must run before the service is
	 * destroyed.
	 */
	private LocationManager locationManager;
	private String currentProvider;
	private Location currentLocation;
	// Define a listener that responds to location updates
	private LocationListener locationListener = new LocationListener() {
	    public void onLocationChanged(Location location) {
	      // Called when a new location is found by the network location provider.
	    	Log.d("LAMESAGE", "onLocationChanged");
	    	Log.d("LAMESAGE", "onLocationChanged Latitude" + location.getLatitude());
	    	Log.d("LAMESAGE", "onLocationChanged location" + location.getLongitude());
	    }
	    public void onStatusChanged(String provider, int status
	    		, Bundle extras) {
	    	Log.d("LAMESAGE", "onStatusChanged");
	    }
	    public void onProviderEnabled(String provider) {
	    	Log.d("LAMESAGE", "onProviderEnabled");
	    }
	    public void onProviderDisabled(String provider) {
	    	Log.d("LAMESAGE", "onProviderDisabled");
	    }
	  };

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Get the location manager
		locationManager = 
		  (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);	// 低精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);	// 允许产生资费
		criteria.setPowerRequirement(Criteria.POWER_HIGH); // 高耗电
		criteria.setSpeedRequired(false);  
		// Coarse accuracy with cost allowed and high power permitted keeps the criteria loose;
		// passing true limits the pick to enabled providers.
		currentProvider = locationManager.getBestProvider(criteria, true); 
		  	
		Log.d("Location", "currentProvider: " + currentProvider);
		  
		// getBestProvider gives null when no provider is enabled
		currentLocation = currentProvider == null ? null : locationManager.getLastKnownLocation(
					currentProvider);

		// If the chosen provider has no cached fix, or there is no provider, fall back to live
		// network-provider updates, with zero minimum time and distance so every change is
		// delivered.
		if(currentLocation == null){
		    // Register the listener with the Location Manager to receive location updates
		    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		}        	 
		
		if (currentLocation != null) {
			Log.d("LAMESAGE", "Latitude: " + currentLocation.getLatitude());
			Log.d("LAMESAGE", "location: " + currentLocation.getLongitude());
		}
		
		// Reads the cached fix a second time; if it is still null, the network listener is
		// requested again and placeholder zeros are logged.
		currentLocation = currentProvider == null ? null : locationManager.getLastKnownLocation(
				currentProvider);
		if(currentLocation != null){
			Log.d("LAMESAGE", "Latitude: " + currentLocation.getLatitude());
			Log.d("LAMESAGE", "location: " + currentLocation.getLongitude());

		} else {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			Log.d("LAMESAGE", "Latitude: 0");
			Log.d("LAMESAGE", "location: 0");
		}
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// Unregisters the listener so the location manager stops calling it after the service is
		// gone.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}
	
	
	
}
