package com.prirerel.shipnavigation.entity.trade;

/**
 * 已选货物: one goods line picked in the port-call application (goods, container type, number,
 * product name, property).
 */
public class PopSelCon {
	private String content;
	private String conType;
	private String conNum;
	private String hpm;
	private String xz;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getConType() {
		return conType;
	}

	public void setConType(String conType) {
		this.conType = conType;
	}

	public String getConNum() {
		return conNum;
	}

	public void setConNum(String conNum) {
		this.conNum = conNum;
	}

	public String getHpm() {
		return hpm;
	}

	public void setHpm(String hpm) {
		this.hpm = hpm;
	}

	public String getXz() {
		return xz;
	}

	public void setXz(String xz) {
		this.xz = xz;
	}
}
