/*
 * Interface for door access control: sending a command with two numeric parameters to a door,
 * paging through people and their pictures, browsing departments under a parent code, deleting
 * people by code, reading one person's detail, and paging through door alarms by type, status and
 * time range and handling them.
 */
package com.android.business.adapter.pec;

import com.android.business.entity.DoorDepartmentInfo;
import com.android.business.entity.DoorPersonDetailInfo;
import com.android.business.entity.DoorPersonInfo;
import com.android.business.entity.DoorPersonPiclInfo;
import com.android.business.entity.DoorQueryAlarmInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface PecAdapterInterface {
	boolean setDoorCmd(String code, int cmd, long param1, long param2) throws BusinessException;

	List<DoorPersonInfo> getDoorPeopleList(int pageIndex, int pageSize) throws BusinessException;

	List<DoorDepartmentInfo> getDoorDepartment(String parentCode) throws BusinessException;

	boolean deleteDoorPeople(List<String> codeList) throws BusinessException;

	DoorPersonDetailInfo getDoorPeopleDetail(String code) throws BusinessException;

	List<DoorPersonPiclInfo> getDoorPersonPicList(int pageIndex, int pageSize, List<String> pageInfoList)
			throws BusinessException;

	List<DoorQueryAlarmInfo> queryDoorAlarm(String code, List<String> alarmType, List<String> status, long startTime,
			long stopTime, int pageIndex, int pageSize) throws BusinessException;

	boolean handleDoorAlarm(String handlecode, String redirect, int handelstatus, String comment, List<String> msg)
			throws BusinessException;
}
