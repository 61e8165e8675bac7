/*
 * Interface for the alarm side of the platform: paging through alarms filtered by channel, event,
 * device and alarm type, time range and handling state, confirming an alarm, sending an alarm to
 * the server, and turning a device, channel and alarm pin into an alarm source id.
 */
package com.android.business.adapter.alarm;

import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface AlarmDataAdapterInterface {
	List<AlarmMessageInfo> queryAlarm(String channel, int eventType, int deviceType, long time, long endTime,
			int alarmType, AlarmDealwithType dealWith, int firstIndex, int queryCount) throws BusinessException;

	int confirmAlarm(AlarmConfirmInfo con) throws BusinessException;

	int sendAlarmToServer(String channel, int sourceType, int eventType, long sourceTime, String sourceMessage)
			throws BusinessException;

	String getSourceIdByAlarmType(String mDeviceId, int mPhysicalChannelId, int mAlarmpin, int mAlarmType,
			DataAdapterInterface.AlarmSrcType alarmSrcType) throws BusinessException;
}
