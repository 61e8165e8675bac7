package com.android.business.dpsdk.entity;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of a device XML and their channels.
 */
public class DeviceTreeOrganization {
	public List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	public List<DeviceTreeChannel> channels = new ArrayList<DeviceTreeChannel>();

	/**
	 * Throws what DeviceTreeChannel.getChannelInfo throws for a channel without id or rights.
	 */
	public DeviceWithChannelList getDeviceListWithChannels() {
		DeviceWithChannelList list = new DeviceWithChannelList();
		list.getDevices().addAll(devices);
		for (DeviceTreeChannel channel : channels) {
			list.getChannels().add(channel.getChannelInfo(0));
		}
		return list;
	}
}
