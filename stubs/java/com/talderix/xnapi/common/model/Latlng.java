// Stands in for the on-board AIS device SDK's Latlng (com.talderix.xnapi.common.model): a position.
package com.talderix.xnapi.common.model;

public class Latlng {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
