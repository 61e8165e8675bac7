package com.android.business.entity;

/**
 * A recording of a channel from startTime to endTime (ms).
 */
public class RecordInfo {
	public enum RecordEventType {
		All, Alarm
	}

	public enum RecordResource {
		Platform, Device
	}

	public enum StreamType {
		Main, Sub
	}

	public String channelId;
	public long startTime;
	public long endTime;
}
