/*
 * Alarm message bean stored by ORMLite in the table alarmMessage. Only alarmId, deviceId, time and
 * message are columns; every other field lives in memory only and is left at its default when a
 * row is read back.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "alarmMessage")
public class AlarmMessageInfo {
	public enum ReadType {
		Readed, Unread
	}

	/**
	 * alarmId is the primary key, so two messages with the same id cannot both be stored as
	 * separate rows.
	 */
	@DatabaseField(id = true, columnName = "alarmId")
	private String alarmId;

	@DatabaseField(columnName = "deviceId")
	private String deviceId;

	@DatabaseField(columnName = "time")
	private long time;

	@DatabaseField(columnName = "message")
	private String message;

	private int alarmType;
	/**
	 * eventType and dealWith stay null until set; AlarmEventType.getValue turns an int code into a
	 * value that is never null.
	 */
	private AlarmEventType eventType;
	private String channelId;
	private int planId;
	private int source;
	private int level;
	private String title;
	private int devType;
	private AlarmDealwithType dealWith;
	private String alarmSourceId;
	/**
	 * Starts empty and has no setter, so picture URLs are added through the list that
	 * getPicurlArray returns.
	 */
	private List<String> picurlArray = new ArrayList<String>();

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public AlarmEventType getEventType() {
		return eventType;
	}

	public void setEventType(AlarmEventType eventType) {
		this.eventType = eventType;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDevType(int devType) {
		this.devType = devType;
	}

	public AlarmDealwithType getDealWith() {
		return dealWith;
	}

	public void setDealWith(AlarmDealwithType dealWith) {
		this.dealWith = dealWith;
	}

	public String getAlarmSourceId() {
		return alarmSourceId;
	}

	public void setAlarmSourceId(String alarmSourceId) {
		this.alarmSourceId = alarmSourceId;
	}

	public List<String> getPicurlArray() {
		return picurlArray;
	}
}
