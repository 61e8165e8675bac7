package com.android.business.entity;

/**
 * A PTZ preset point of a channel.
 */
public class PtzPrePointInfo {
	public enum PtzPrePointOperation {
		Add, Delete, Locate
	}

	public int serialNo;
	public String name;
}
