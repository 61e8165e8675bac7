package com.android.business.adapter.Ptz;

import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton PTZ adapter over PtzNativeManager. A channel is named "deviceCode$1$0$index"; the preset calls take the
 * channel id itself.
 */
public class PtzAdapterImpl implements PtzAdapterInterface {
	/** Speed step of the moves, 1..8. */
	private int step = 4;

	static class Instance {
		static PtzAdapterImpl instance = new PtzAdapterImpl();
	}

	public static PtzAdapterImpl getInstance() {
		return Instance.instance;
	}

	/**
	 * Steps outside 1..8 throw code 2.
	 */
	@Override
	public void setStep(int step) throws BusinessException {
		if (step < 1 || step > 8) {
			throw new BusinessException(2);
		}
		this.step = step;
	}

	/**
	 * Starts (isStop false) or stops the move on the channel at the current step. A nonzero native result throws its
	 * converted code.
	 */
	@Override
	public int operatePTZ(ChannelInfo.PtzOperation optType, String devSnCode, int channelSerialId, boolean isStop)
			throws BusinessException {
		int ret = PtzNativeManager.operatePTZ(devSnCode + "$1$0$" + channelSerialId, optType.ordinal(), step, isStop);
		if (ret != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
		}
		return 0;
	}

	@Override
	public List<PtzPrePointInfo> queryPtzPrePoints(String devSnCode) throws BusinessException {
		List<PtzPrePointInfo> points = new ArrayList<PtzPrePointInfo>();
		int ret = PtzNativeManager.queryPrePoints(devSnCode, points);
		if (ret != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
		}
		return points;
	}

	/**
	 * Adds, deletes or goes to the preset serialNo of the channel; targetDeviceSnCode is not used.
	 */
	@Override
	public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String devSnCode, int serialNo,
			String name, String targetDeviceSnCode) throws BusinessException {
		int ret = PtzNativeManager.operatePrePoint(devSnCode, operation.ordinal(), serialNo, name);
		if (ret != 0) {
			throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
		}
		return 0;
	}

	/**
	 * The status of channel channelId of the device: 1 online, 0 offline or unknown.
	 */
	@Override
	public int queryChannelStatus(String devId, int channelId) {
		return PtzNativeManager.queryChannelStatus(devId + "$1$0$" + channelId, 0);
	}
}
