package com.android.business.dpsdk.entity;

/**
 * An alarm query: source id, time range (ms), alarm type (0 any), AlarmDealwithType value (-1 any), alarm state and
 * device type.
 */
public class AlarmQueryReq {
	public String cameraID;
	public long startTime;
	public long endTime;
	public int alarmType;
	public int dealWith;
	public int sourceType;
	public int deviceType;
}
