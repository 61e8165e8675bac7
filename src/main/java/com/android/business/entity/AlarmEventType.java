package com.android.business.entity;

/**
 * 告警事件类型枚举: the alarm state an alarm message reports.
 */
public enum AlarmEventType {
	ALARM_EVENT_UNKNOWN(0),  //未知
	ALARM_EVENT_BEGIN(1),    //告警开始
	ALARM_EVENT_END(2);      //告警结束
	private int value;

	AlarmEventType(int value) {
		this.value = value;
	}

	/**
	 * Unknown values fall back to ALARM_EVENT_UNKNOWN rather than null.
	 */
	public static AlarmEventType getValue(int value) {
		for (AlarmEventType s : AlarmEventType.values()) {
			if (s.value == value) {
				return s;
			}
		}
		return ALARM_EVENT_UNKNOWN;
	}
}
