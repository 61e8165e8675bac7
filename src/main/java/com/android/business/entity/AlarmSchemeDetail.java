package com.android.business.entity;

import java.util.List;

/**
 * An alarm scheme as the platform keeps it: template, levels per time period and the alarm sources with the videos
 * they link.
 */
public class AlarmSchemeDetail {
	public int schemeDBId;
	public int enumState;
	public String schemeName;
	public int timeTemplate;
	public String schemeDsc;
	public int iDefaultLevel;
	public boolean bDivideTime;
	public List<SchemeAlarmLevelPeriod> listPeriod;
	public List<AlarmSchemeSource> listSource;
	private String schemeXmlData;

	public String getSchemeXmlData() {
		return schemeXmlData;
	}

	public void setSchemeXmlData(String schemeXmlData) {
		this.schemeXmlData = schemeXmlData;
	}
}
