/*
 * Interface for pan-tilt-zoom control of a channel: a speed step, starting and stopping moves,
 * listing and running presets, and a channel status query; PtzAdapterImpl implements it.
 */
package com.android.business.adapter.Ptz;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface PtzAdapterInterface {
	void setStep(int step) throws BusinessException;

	/**
	 * PtzAdapterImpl passes the ordinal of optType to the native layer, so the order of the
	 * PtzOperation constants is part of this interface.
	 */
	int operatePTZ(ChannelInfo.PtzOperation optType, String devSnCode, int channelSerialId, boolean isStop)
			throws BusinessException;

	List<PtzPrePointInfo> queryPtzPrePoints(String devSnCode) throws BusinessException;

	int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String devSnCode, int serialNo,
			String name, String targetDeviceSnCode) throws BusinessException;

	int queryChannelStatus(String devId, int channelId);
}
