package com.android.business.dpsdk.entity;

/**
 * An alarm source of a scheme: the device input or channel, the alarm type, and the rule that names its linked
 * videos.
 */
public class AlarmEnable {
	public String ruleID;
	public AlarmSrcObj alarmSrcObj;
	public Type type;

	public static class AlarmSrcObj {
		public Device device;
	}

	public static class Device {
		public String id;
		public String channelNum;
		public String inputNum;
	}

	public static class Type {
		public AlarmType alarmType;
	}

	public static class AlarmType {
		public String type;
		public String baseType;
	}
}
