package com.android.business.adapter.record;

import com.android.business.dpsdk.RecordManager;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Singleton adapter for the recordings the platform holds, over RecordManager.
 */
public class RecordAdapterImpl implements RecordAdapterInterface {
	static class Instance {
		static RecordAdapterImpl instance = new RecordAdapterImpl();
	}

	public static RecordAdapterImpl getInstance() {
		return Instance.instance;
	}

	/**
	 * The recordings of the channel that overlap time..endTime (ms). streamType and isradarBlock do not narrow the
	 * query.
	 */
	@Override
	public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resources,
			RecordInfo.RecordEventType eventType, long time, long endTime, RecordInfo.StreamType streamType,
			int isradarBlock) throws BusinessException {
		List<RecordInfo> records = new ArrayList<RecordInfo>();
		int ret = RecordManager.queryRecord(cameraId, resources.ordinal(), eventType.ordinal(), time, endTime, records);
		if (ret != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
		}
		return records;
	}

	/**
	 * One character per day of the month that holds time: '1' where a recording overlaps that day, else '0'; e.g.
	 * "0100..." when only the 2nd has recordings.
	 */
	@Override
	public String QueryRecordDate(String cameraId, RecordInfo.RecordResource resources,
			RecordInfo.RecordEventType eventType, long time) throws BusinessException {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		StringBuilder mask = new StringBuilder();
		for (int i = 0; i < days; i++) {
			long begin = day.getTimeInMillis();
			day.add(Calendar.DAY_OF_MONTH, 1);
			List<RecordInfo> records = queryRecord(cameraId, resources, eventType, begin,
					day.getTimeInMillis() - 1, RecordInfo.StreamType.Main, 0);
			mask.append(records.isEmpty() ? '0' : '1');
		}
		return mask.toString();
	}

	/**
	 * The recordings of the alarm's source channel that hold the alarm time.
	 */
	@Override
	public List<RecordInfo> QueryAlarmRecord(String id) throws BusinessException {
		List<RecordInfo> records = new ArrayList<RecordInfo>();
		int ret = RecordManager.queryAlarmRecord(id, records);
		if (ret != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
		}
		return records;
	}
}
