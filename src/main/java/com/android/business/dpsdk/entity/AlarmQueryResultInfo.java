/*
 * Public fields only, with no logic. The alarm time is a long and the handling state a plain int,
 * unlike the typed fields of AlarmMessageInfo.
 */
package com.android.business.dpsdk.entity;

/**
 * One alarm as the platform reports it.
 */
public class AlarmQueryResultInfo {
	public String alarmId;
	public long alarmTime;
	public int alarmType;
	public int eventType;
	public String devId;
	public int channel;
	public int devType;
	public int planId;
	public int source;
	public int level;
	public String title;
	public String message;
	public int dealWith;
	public String picUrl;
}
