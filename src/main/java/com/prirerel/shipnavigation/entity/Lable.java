package com.prirerel.shipnavigation.entity;

/**
 * 标注: a map label of the user; the field names are the JSON keys (the values a label is added
 * with).
 */
public class Lable {
	private String names;
	private String remark;
	private String geom;

	public String getNames() {
		return names;
	}

	public String getRemark() {
		return remark;
	}

	public String getGeom() {
		return geom;
	}
}
