/*
 * Door-control adapter held as a single lazily created instance. setDoorCmd is the only method
 * that calls the native PECNative layer; all others return null or false at once without reaching
 * any backend.
 */
package com.android.business.adapter.pec;

import com.android.business.dpsdk.PECNative;
import com.android.business.entity.DoorDepartmentInfo;
import com.android.business.entity.DoorPersonDetailInfo;
import com.android.business.entity.DoorPersonInfo;
import com.android.business.entity.DoorPersonPiclInfo;
import com.android.business.entity.DoorQueryAlarmInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public class PecDataAdapterImpl implements PecAdapterInterface{
	static class Instance
	{
		static PecDataAdapterImpl instance = new PecDataAdapterImpl();
	}
	
	public static PecDataAdapterImpl getInstance()
	{
		return Instance.instance;
	}
	@Override
	public boolean setDoorCmd(String code, int cmd, long param1, long param2)
			throws BusinessException {
		// Both params are narrowed to int, so values outside the int range keep only their low 32
		// bits, e.g. 4294967297L becomes 1.
		int result = PECNative.setDoorCmd(code, cmd, (int)param1, (int)param2);
		// A native result of 0 means success; any other code becomes false and the code itself is
		// dropped.
		if(result==0)
			return true;
		else
			return false;
	}

	/**
	 * Returns null without reaching any backend, so callers must handle a null list.
	 */
	@Override
	public List<DoorPersonInfo> getDoorPeopleList(int pageIndex, int pageSize)
			throws BusinessException {
		return null;
	}

	@Override
	public List<DoorDepartmentInfo> getDoorDepartment(String parentCode)
			throws BusinessException {
		return null;
	}

	@Override
	public boolean deleteDoorPeople(List<String> codeList)
			throws BusinessException {
		return false;
	}

	@Override
	public DoorPersonDetailInfo getDoorPeopleDetail(String code)
			throws BusinessException {
		return null;
	}

	@Override
	public List<DoorPersonPiclInfo> getDoorPersonPicList(int pageIndex,
			int pageSize, List<String> pageInfoList) throws BusinessException {
		return null;
	}

	@Override
	public List<DoorQueryAlarmInfo> queryDoorAlarm(String code,
			List<String> alarmType, List<String> status, long startTime,
			long stopTime, int pageIndex, int pageSize)
			throws BusinessException {
		return null;
	}

	@Override
	public boolean handleDoorAlarm(String handlecode, String redirect,
			int handelstatus, String comment, List<String> msg)
			throws BusinessException {
		return false;
	}
}
