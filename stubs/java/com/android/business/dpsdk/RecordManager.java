// Stand-in for the platform SDK's record queries: the recordings Platform keeps.
package com.android.business.dpsdk;

import com.android.business.entity.RecordInfo;
import com.android.business.util.DSSErrorCode;

import java.util.List;

public class RecordManager {
	/** The recordings of the channel that overlap start..end; source and eventType do not narrow them. */
	public static int queryRecord(String channelId, int source, int eventType, long start, long end,
			List<RecordInfo> records) {
		int result = Platform.checkChannel(channelId);
		if (result != 0) {
			return result;
		}
		for (RecordInfo record : Platform.records) {
			if (record.channelId.equals(channelId) && record.startTime <= end && record.endTime >= start) {
				records.add(record);
			}
		}
		return 0;
	}

	/** The recordings of the alarm's source that hold the alarm time. */
	public static int queryAlarmRecord(String alarmId, List<RecordInfo> records) {
		int result = Platform.checkSession();
		if (result != 0) {
			return result;
		}
		Platform.Alarm alarm = AlarmManager.findAlarm(alarmId);
		if (alarm == null) {
			return Platform.code(DSSErrorCode.SERVER_RET_CMS_ERR_DATABASE_NO_RECORD);
		}
		return queryRecord(alarm.sourceId, 0, 0, alarm.info.alarmTime, alarm.info.alarmTime, records);
	}
}
