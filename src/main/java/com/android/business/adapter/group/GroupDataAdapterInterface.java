/*
 * Interface for the organisation tree: finding one or several groups by search code, loading
 * devices with their channels by group, by device ids or by channel ids, and asking for a
 * channel's status.
 */
package com.android.business.adapter.group;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface GroupDataAdapterInterface {
	GroupInfo queryGroupInfo(String searchCode) throws BusinessException;

	List<GroupInfo> queryGroup(String searchCode) throws BusinessException;

	DeviceWithChannelList getDeviceList(String groupId) throws BusinessException;

	DeviceWithChannelList getDeviceList(List<String> deviceIdList) throws BusinessException;

	void queryChannelStatus(String chanelId, int dataType) throws BusinessException;

	DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException;
}
