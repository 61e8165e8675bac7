package com.prirerel.shipnavigation.entity;

/**
 * 候闸队列: one ship in a lock's queue (getQueueList "data"); the field names are the JSON keys.
 * isfirst and ishangup are non-zero for a ship of the first queue and a hung-up ship.
 */
public class Queue {
	private String queuenumber;
	private String cnname;
	private String mmsi;
	private String length;
	private String width;
	private String time;
	private Integer isfirst;
	private Integer ishangup;

	public String getQueuenumber() {
		return queuenumber;
	}

	public String getCnname() {
		return cnname;
	}

	public String getMmsi() {
		return mmsi;
	}

	public String getLength() {
		return length;
	}

	public String getWidth() {
		return width;
	}

	public String getTime() {
		return time;
	}

	public Integer getIsfirst() {
		return isfirst;
	}

	public Integer getIshangup() {
		return ishangup;
	}
}
