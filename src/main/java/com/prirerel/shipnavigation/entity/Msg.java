package com.prirerel.shipnavigation.entity;

/**
 * A pushed message kept in the local "message" table. olderTime is the stored time as it is in the
 * table, time the same time formatted for display. Shown by MessageAdapter as a notice row: time as
 * its createtime, message as its contents.
 */
public class Msg extends MsgLockage {
	private String olderTime;
	private String time;
	private String message;

	public String getOlderTime() {
		return olderTime;
	}

	public void setOlderTime(String olderTime) {
		this.olderTime = olderTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getCreatetime() {
		return time;
	}

	@Override
	public String getContents() {
		return message;
	}
}
