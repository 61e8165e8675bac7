package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices and the channels of those devices, in the order the platform gave them.
 */
public class DeviceWithChannelList {
	private List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	private List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

	public List<DeviceInfo> getDevices() {
		return devices;
	}

	public List<ChannelInfo> getChannels() {
		return channels;
	}
}
