// Stands in for the on-board AIS device SDK's AISShip (com.talderix.xnapi.ais.model): a ship the AIS
// receiver heard.
package com.talderix.xnapi.ais.model;

import com.talderix.xnapi.common.model.Latlng;

public class AISShip {

	private int mmsi;
	private String name;
	private float speed;
	private float heading;
	private float course;
	private int imo;
	private Latlng latlng;
	private int type;

	public int getMMSI() {
		return mmsi;
	}

	public String getName() {
		return name;
	}

	public float getSpeed() {
		return speed;
	}

	public float getHeading() {
		return heading;
	}

	public float getCourse() {
		return course;
	}

	public int getIMO() {
		return imo;
	}

	public Latlng getLatlng() {
		return latlng;
	}

	public int getType() {
		return type;
	}
}
