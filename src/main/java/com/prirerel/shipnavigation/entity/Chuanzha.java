/*
 * Plain mutable holder for four String values, names, cdepid, hdepid and cdpname, each with a
 * getter and setter that store and return it unchanged.
 */
package com.prirerel.shipnavigation.entity;

public class Chuanzha {
	private String names;
	private String cdepid;
	private String hdepid;
	private String cdpname;
	
	public String getNames() {
		return names;
	}
	public void setNames(String names) {
		this.names = names;
	}
	public String getCdepid() {
		return cdepid;
	}
	public void setCdepid(String cdepid) {
		this.cdepid = cdepid;
	}
	public String getHdepid() {
		return hdepid;
	}
	public void setHdepid(String hdepid) {
		this.hdepid = hdepid;
	}
	public String getCdpname() {
		return cdpname;
	}
	public void setCdpname(String cdpname) {
		this.cdpname = cdpname;
	}
	
	

}
