// Stand-in for the platform SDK's native PTZ manager: moves and presets of a channel (presets kept by Platform) and
// channel status.
package com.android.business.dpsdk;

import com.android.business.entity.PtzPrePointInfo;
import com.android.business.util.DSSErrorCode;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PtzNativeManager {
	/** Starts or stops a move (a ChannelInfo.PtzOperation ordinal) at speed step 1..8. */
	public static int operatePTZ(String channelId, int operation, int step, boolean stop) {
		return Platform.checkChannel(channelId);
	}

	public static int queryPrePoints(String channelId, List<PtzPrePointInfo> points) {
		int result = Platform.checkChannel(channelId);
		if (result == 0 && Platform.presets.containsKey(channelId)) {
			for (Map.Entry<Integer, String> entry : Platform.presets.get(channelId).entrySet()) {
				PtzPrePointInfo point = new PtzPrePointInfo();
				point.serialNo = entry.getKey();
				point.name = entry.getValue();
				points.add(point);
			}
		}
		return result;
	}

	/** operation: a PtzPrePointOperation ordinal, Add, Delete or Locate; Delete and Locate need the preset. */
	public static int operatePrePoint(String channelId, int operation, int serialNo, String name) {
		int result = Platform.checkChannel(channelId);
		if (result != 0) {
			return result;
		}
		if (!Platform.presets.containsKey(channelId)) {
			Platform.presets.put(channelId, new TreeMap<Integer, String>());
		}
		Map<Integer, String> points = Platform.presets.get(channelId);
		if (operation == PtzPrePointInfo.PtzPrePointOperation.Add.ordinal()) {
			points.put(serialNo, name);
		} else if (!points.containsKey(serialNo)) {
			return Platform.code(DSSErrorCode.SERVER_RET_CMS_ERR_DATABASE_NO_RECORD);
		} else if (operation == PtzPrePointInfo.PtzPrePointOperation.Delete.ordinal()) {
			points.remove(serialNo);
		}
		return 0;
	}

	/** 1 when the channel is online, 0 when it is unknown or there is no session. */
	public static int queryChannelStatus(String channelId, int dataType) {
		return Platform.checkChannel(channelId) == 0 ? 1 : 0;
	}
}
