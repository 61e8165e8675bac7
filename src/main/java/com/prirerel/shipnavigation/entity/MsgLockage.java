package com.prirerel.shipnavigation.entity;

/**
 * 船闸通知 from the server (getNotification); the field names are the JSON keys. contents is
 * "photourl#text", "orderid|text" or plain text.
 */
public class MsgLockage {
	private String createtime;
	private String contents;
	private String orderid;

	public String getCreatetime() {
		return createtime;
	}

	public String getContents() {
		return contents;
	}

	public String getOrderid() {
		return orderid;
	}
}
