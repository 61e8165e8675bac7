package com.android.business.dpsdk.entity;

/**
 * The AlarmLink part of a scheme: the alarm configuration as XML text and, once parsed, as a bean.
 */
public class AlarmLinkXML {
	public String alarmConfigXML;
	public SchemeAlarmConfigXML alarmConfig;
}
