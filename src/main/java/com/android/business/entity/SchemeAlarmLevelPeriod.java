package com.android.business.entity;

/**
 * The alarm level that holds from the begin time to the end time of a day.
 */
public class SchemeAlarmLevelPeriod {
	public int beginHour;
	public int beginMin;
	public int beginSec;
	public int endHour;
	public int endMin;
	public int endSec;
	public int level;

	public SchemeAlarmLevelPeriod(int beginHour, int beginMin, int beginSec, int endHour, int endMin, int endSec,
			int level) {
		this.beginHour = beginHour;
		this.beginMin = beginMin;
		this.beginSec = beginSec;
		this.endHour = endHour;
		this.endMin = endMin;
		this.endSec = endSec;
		this.level = level;
	}
}
