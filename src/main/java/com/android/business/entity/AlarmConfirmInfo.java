package com.android.business.entity;

/**
 * How an alarm was dealt with: the alarm, its new handling state (an AlarmDealwithType value) and a remark.
 */
public class AlarmConfirmInfo {
	public String alarmId;
	public int dealWith;
	public String message;
}
