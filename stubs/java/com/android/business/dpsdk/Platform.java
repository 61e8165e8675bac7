// Stand-in for the video platform (DSS server) that the platform SDK's native managers talk to. It keeps what it is
// given: users, the organisation and device tree, the FTP server and recordings (add/set methods below), the alarm
// schemes and alarms (through AlarmManager), PTZ presets, and the session of the user logged in. The managers answer
// from it. It names and contacts no server.
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.AlarmQueryResultInfo;
import com.android.business.dpsdk.entity.SchemeDetailResp;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.util.DSSErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Platform {
	static class User {
		int id;
		String password;
		String orgCode;
	}

	static class Group {
		String name;
		String parent;
		List<String> deviceIds = new ArrayList<String>();
	}

	static class Device {
		String name;
		int channelCount;
	}

	static class Alarm {
		String sourceId;
		AlarmQueryResultInfo info = new AlarmQueryResultInfo();
	}

	static final Map<String, User> users = new LinkedHashMap<String, User>();
	static final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	static final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	static final List<RecordInfo> records = new ArrayList<RecordInfo>();
	static final TreeMap<Integer, SchemeDetailResp> schemes = new TreeMap<Integer, SchemeDetailResp>();
	static final List<Alarm> alarms = new ArrayList<Alarm>();
	/** channel id -> preset serial number -> preset name */
	static final Map<String, Map<Integer, String>> presets = new LinkedHashMap<String, Map<Integer, String>>();
	static FtpServerInfo ftpServer;
	/** name of the user logged in, or null */
	static volatile String session;

	public static synchronized void addUser(String name, String password, String orgCode) {
		User user = new User();
		user.id = users.containsKey(name) ? users.get(name).id : users.size() + 1;
		user.password = password;
		user.orgCode = orgCode;
		users.put(name, user);
	}

	/** A group of the organisation tree; parentCode "" for the root. */
	public static synchronized void addGroup(String code, String name, String parentCode) {
		Group group = new Group();
		group.name = name;
		group.parent = parentCode;
		groups.put(code, group);
	}

	/** A device of the group with channels "id$1$0$0" .. "id$1$0$(channelCount-1)". */
	public static synchronized void addDevice(String groupCode, String id, String name, int channelCount) {
		Device device = new Device();
		device.name = name;
		device.channelCount = channelCount;
		devices.put(id, device);
		if (!groups.get(groupCode).deviceIds.contains(id)) {
			groups.get(groupCode).deviceIds.add(id);
		}
	}

	public static synchronized void addRecord(String channelId, long startTime, long endTime) {
		RecordInfo record = new RecordInfo();
		record.channelId = channelId;
		record.startTime = startTime;
		record.endTime = endTime;
		records.add(record);
	}

	public static synchronized void setFtpServer(String url, String userName, String password) {
		ftpServer = new FtpServerInfo();
		ftpServer.url = url;
		ftpServer.userName = userName;
		ftpServer.password = password;
	}

	static int code(DSSErrorCode code) {
		return DSSErrorCode.parseToInt(code);
	}

	/** 0 when a user is logged in, else the SDK's code for "no session". */
	static int checkSession() {
		return session != null ? 0 : code(DSSErrorCode.DSS_MOBILE_SDK_ERR_DPSDK_GENERAL_NULL);
	}

	/** 0 when logged in and the channel "device$1$0$index" exists, else the error code. */
	static int checkChannel(String channelId) {
		if (session == null) {
			return checkSession();
		}
		String[] parts = channelId == null ? new String[0] : channelId.split("\\$");
		Device device = parts.length == 4 ? devices.get(parts[0]) : null;
		if (device == null || !parts[3].matches("\\d+") || Integer.parseInt(parts[3]) >= device.channelCount) {
			return code(DSSErrorCode.SERVER_RET_CMS_ERR_DATABASE_NO_RECORD);
		}
		return 0;
	}

	static User sessionUser() {
		return session == null ? null : users.get(session);
	}
}
