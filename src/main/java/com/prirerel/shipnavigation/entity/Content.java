package com.prirerel.shipnavigation.entity;

/**
 * 货物内容: one cargo line of an application (name, type, product name, amount).
 */
public class Content {
	private String con;
	private String type;
	private String hpm;
	private String num;

	public String getCon() {
		return con;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHpm() {
		return hpm;
	}

	public void setHpm(String hpm) {
		this.hpm = hpm;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
