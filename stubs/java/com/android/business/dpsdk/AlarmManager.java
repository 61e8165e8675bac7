// Stand-in for the platform SDK's native alarm manager: alarm schemes (kept as the XML they are saved with) and
// alarms, kept by Platform.
package com.android.business.dpsdk;

import android.util.Xml;

import com.android.business.dpsdk.entity.AlarmQueryReq;
import com.android.business.dpsdk.entity.AlarmQueryResponse;
import com.android.business.dpsdk.entity.SchemeDetailResp;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.util.DSSErrorCode;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class AlarmManager {
	private static final int NO_RECORD = Platform.code(DSSErrorCode.SERVER_RET_CMS_ERR_DATABASE_NO_RECORD);
	private static final int BAD_PARAM = Platform.code(DSSErrorCode.DSS_MOBILE_SDK_ERR_PARAM_VALID);

	/** The kept schemes; null without a session. */
	public static List<SchemeBaseInfo> getSchemeList() {
		if (Platform.session == null) {
			return null;
		}
		List<SchemeBaseInfo> list = new ArrayList<SchemeBaseInfo>();
		for (SchemeDetailResp scheme : Platform.schemes.values()) {
			SchemeBaseInfo info = new SchemeBaseInfo();
			info.schemeId = scheme.mDBID;
			info.schemeName = scheme.mName;
			info.state = scheme.mState;
			list.add(info);
		}
		return list;
	}

	public static SchemeDetailResp getSchemeFile(int schemeId) {
		SchemeDetailResp scheme = Platform.schemes.get(schemeId);
		SchemeDetailResp resp = new SchemeDetailResp();
		resp.result = Platform.checkSession();
		if (resp.result != 0 || scheme == null) {
			resp.result = resp.result != 0 ? resp.result : NO_RECORD;
			return resp;
		}
		resp.mDBID = scheme.mDBID;
		resp.mState = scheme.mState;
		resp.mName = scheme.mName;
		resp.mTemplateId = scheme.mTemplateId;
		resp.mSchemeXML = scheme.mSchemeXML;
		return resp;
	}

	/** Takes {@code <SchemeEnable id="1" state="1"/>}: the scheme and its new state. */
	public static int setSchemeEnable(String schemeXML) {
		int result = Platform.checkSession();
		if (result != 0) {
			return result;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(schemeXML));
			parser.nextTag();
			SchemeDetailResp scheme = Platform.schemes.get(Integer.valueOf(parser.getAttributeValue(null, "id")));
			if (scheme == null) {
				return NO_RECORD;
			}
			scheme.mState = Integer.parseInt(parser.getAttributeValue(null, "state"));
			return 0;
		} catch (Exception e) {
			return BAD_PARAM;
		}
	}

	/** Keeps the scheme under schemeId, or under a new id when schemeId is 0 or less. */
	public static int saveScheme(int schemeId, String name, int enable, int timeTemplateId, String desc, String xml) {
		int result = Platform.checkSession();
		if (result != 0 || xml == null || xml.isEmpty()) {
			return result != 0 ? result : BAD_PARAM;
		}
		SchemeDetailResp scheme = new SchemeDetailResp();
		scheme.mDBID = schemeId > 0 ? schemeId : Platform.schemes.isEmpty() ? 1 : Platform.schemes.lastKey() + 1;
		scheme.mName = name;
		scheme.mState = enable;
		scheme.mTemplateId = timeTemplateId;
		scheme.mSchemeXML = xml;
		Platform.schemes.put(scheme.mDBID, scheme);
		return 0;
	}

	public static int delScheme(int schemeId) {
		int result = Platform.checkSession();
		return result != 0 ? result : Platform.schemes.remove(schemeId) == null ? NO_RECORD : 0;
	}

	/** Alarms of the source in the time range, of the type (0 any) and handling state (-1 any), first..first+count. */
	public static AlarmQueryResponse queryAlarm(AlarmQueryReq req, int first, int count) {
		AlarmQueryResponse resp = new AlarmQueryResponse();
		resp.result = Platform.checkSession();
		if (resp.result != 0) {
			return resp;
		}
		int matched = 0;
		for (Platform.Alarm alarm : Platform.alarms) {
			if (alarm.sourceId.equals(req.cameraID) && alarm.info.alarmTime >= req.startTime
					&& alarm.info.alarmTime <= req.endTime && (req.alarmType <= 0 || alarm.info.alarmType == req.alarmType)
					&& (req.dealWith == AlarmDealwithType.parseToInt(AlarmDealwithType.ALARM_DEALWITH_ALL)
						|| (alarm.info.dealWith & req.dealWith) != 0) && matched++ >= first
					&& resp.queryResultList.size() < count) {
				resp.queryResultList.add(alarm.info);
			}
		}
		return resp;
	}

	public static int confirmAlarm(AlarmConfirmInfo confirm) {
		int result = Platform.checkSession();
		if (result != 0) {
			return result;
		}
		Platform.Alarm alarm = findAlarm(confirm.alarmId);
		if (alarm == null) {
			return NO_RECORD;
		}
		alarm.info.dealWith = confirm.dealWith;
		return 0;
	}

	/** Keeps an alarm of the source ("device", "device$1$0$channel" or "device$3$0$pin") of a known device. */
	public static int sendAlarmToServer(String sourceId, int alarmState, int alarmType, long time, String message) {
		int result = Platform.checkSession();
		String[] parts = sourceId.split("\\$");
		if (result != 0 || !Platform.devices.containsKey(parts[0])) {
			return result != 0 ? result : NO_RECORD;
		}
		Platform.Alarm alarm = new Platform.Alarm();
		alarm.sourceId = sourceId;
		alarm.info.alarmId = String.valueOf(Platform.alarms.size() + 1);
		alarm.info.devId = parts[0];
		alarm.info.channel = parts.length == 4 ? Integer.parseInt(parts[3]) : 0;
		alarm.info.eventType = alarmState;
		alarm.info.alarmType = alarmType;
		alarm.info.alarmTime = time;
		alarm.info.message = message;
		alarm.info.dealWith = AlarmDealwithType.parseToInt(AlarmDealwithType.ALARM_DEALWITH_PENDING);
		Platform.alarms.add(alarm);
		return 0;
	}

	static Platform.Alarm findAlarm(String alarmId) {
		for (Platform.Alarm alarm : Platform.alarms) {
			if (alarm.info.alarmId.equals(alarmId)) {
				return alarm;
			}
		}
		return null;
	}
}
