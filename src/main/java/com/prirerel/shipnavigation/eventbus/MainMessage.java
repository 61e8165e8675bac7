package com.prirerel.shipnavigation.eventbus;

/**
 * Posted by the page's plugin to MainActivity: type is the action (openMenu, logout, modifyPsd,
 * openSonMenu, exit), menu the sub-menu of openSonMenu, msg the value handed on.
 */
public class MainMessage {
	private String type;
	private String msg;
	private String menu;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}
}
