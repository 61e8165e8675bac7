// Stands in for Baidu location's BDLocation: one fix, in the option's coordinate type (GCJ-02).
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float direction;
	private final float speed;

	BDLocation(double latitude, double longitude, float direction, float speed) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.direction = direction;
		this.speed = speed;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Degrees clockwise from north; -1 when the fix has none. */
	public float getDirection() {
		return direction;
	}

	/** km/h. */
	public float getSpeed() {
		return speed;
	}
}
