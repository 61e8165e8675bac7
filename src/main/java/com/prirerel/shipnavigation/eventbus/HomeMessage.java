package com.prirerel.shipnavigation.eventbus;

/**
 * Posted to HomeFragment: type is loc, initLogin or loginSuc.
 */
public class HomeMessage {
	private String type;
	private String msg;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
