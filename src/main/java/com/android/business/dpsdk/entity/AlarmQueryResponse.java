/*
 * Native result code and the alarms found; the list starts empty.
 */
package com.android.business.dpsdk.entity;

import java.util.ArrayList;
import java.util.List;

public class AlarmQueryResponse {
	public int result;
	public List<AlarmQueryResultInfo> queryResultList = new ArrayList<AlarmQueryResultInfo>();
}
