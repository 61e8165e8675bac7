/*
 * Interface for platform recordings: a channel's recordings in a time range, a per-day mask of the
 * days in a month that hold recordings, and the recordings tied to an alarm id.
 */
package com.android.business.adapter.record;

import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface RecordAdapterInterface {
	List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resources,
			RecordInfo.RecordEventType eventType, long time, long endTime, RecordInfo.StreamType streamType,
			int isradarBlock) throws BusinessException;

	String QueryRecordDate(String cameraId, RecordInfo.RecordResource resources, RecordInfo.RecordEventType eventType,
			long time) throws BusinessException;

	List<RecordInfo> QueryAlarmRecord(String id) throws BusinessException;
}
