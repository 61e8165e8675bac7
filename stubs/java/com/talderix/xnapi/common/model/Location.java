// Stands in for the on-board AIS device SDK's Location (com.talderix.xnapi.common.model): the own ship's
// fix from the device.
package com.talderix.xnapi.common.model;

public class Location {

	private float trueCourse;
	private float speed;
	private float magneticCourse;
	private Latlng latlng;
	private boolean fixed;

	public float getTrueCourse() {
		return trueCourse;
	}

	public float getSpeed() {
		return speed;
	}

	public float getMagneticCourse() {
		return magneticCourse;
	}

	public Latlng getLatlng() {
		return latlng;
	}

	public boolean isFixed() {
		return fixed;
	}
}
