package com.prirerel.shipnavigation.entity;

/**
 * 关注港口: a port the user follows, as the server returns it after addMyport; the field names are
 * the JSON keys (the values addMyport sends).
 */
public class Myport {
	private String pid;
	private String userid;
	private String gangkouid;
	private String names;
	private String geom;

	public String getNames() {
		return names;
	}

	public String getGeom() {
		return geom;
	}

	@Override
	public String toString() {
		return "Myport [pid=" + pid + ", userid=" + userid + ", gangkouid="
				+ gangkouid + ", names=" + names + ", geom=" + geom + "]";
	}
}
