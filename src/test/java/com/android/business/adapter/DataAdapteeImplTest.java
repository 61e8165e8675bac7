/*
 * Runs the data adapter interface end to end. Before each test, logIn registers a user, a
 * two-level group tree and a device with two channels through Platform. It then creates the
 * adapter by class name through DataAdapterImpl, sets the server and logs in; after each test it
 * logs out. The tests cover session errors, the group and device tree, alarm schemes, alarms,
 * source ids, JSON requests, PTZ, recordings and door commands, and they check the error code each
 * failure carries. Later steps in a test read back through the same adapter what earlier steps
 * wrote.
 */
package com.android.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.android.business.adapter.alarm.AlarmDataAdapterImp;
import com.android.business.adapter.pec.PecDataAdapterImpl;
import com.android.business.common.ErrorCodeParser;
import com.android.business.dpsdk.Platform;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmEventType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.prirerel.shipnavigation.utils.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The platform calls through the data adapter the app creates, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataAdapteeImplTest {
	/**
	 * The uuid that the device's second channel carries, as
	 * groupsAndDeviceTreeComeFromThePlatformXml asserts.
	 */
	private static final String CHANNEL = "1000001$1$0$1";
	private DataAdapterInterface adapter;

	@Before
	public void logIn() throws BusinessException {
		Platform.addUser("watch", "pw1", "001");
		Platform.addGroup("001", "航道处", "");
		Platform.addGroup("001001", "船闸", "001");
		Platform.addDevice("001001", "1000001", "上游闸口", 2);
		// The adapter is made by reflection from this class name; getDataAdapterInterface then
		// gives that instance.
		DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
		adapter = DataAdapterImpl.getInstance().getDataAdapterInterface();
		adapter.initServer(Constants.SERVER_IP, 9000);
		// Each login call in this file passes null, null and 0 for the remaining arguments.
		UserInfo user = adapter.login("watch", "pw1", null, null, 0);
		assertEquals("watch", user.getName());
		assertEquals("001", user.getExtandAttributeValue("groupId"));
	}

	@After
	public void logOut() throws BusinessException {
		adapter.logout();
	}

	@Test
	public void logoutEndsTheSessionAndAWrongPasswordGivesItsText() throws BusinessException {
		// After logout, calls needing a session throw code 10 until the next login.
		assertTrue(adapter.logout());
		try {
			adapter.queryGroup(null);
			fail();
		} catch (BusinessException e) {
			assertEquals(10, e.errorCode);
		}
		// Without init on the application context, ErrorCodeParserTest shows getErrorDesc returns
		// the not-initialised text instead of the code's text.
		ErrorCodeParser.init(RuntimeEnvironment.getApplication());
		try {
			adapter.login("watch", "wrong", null, null, 0);
			fail();
		} catch (BusinessException e) {
			assertEquals(2011, e.errorCode);
			assertEquals("用户名或密码错误", ErrorCodeParser.getErrorDesc(e.errorCode));
			// The overload taking the exception adds the code in parentheses and a trailing colon
			// to the plain text.
			assertEquals("用户名或密码错误(2011):", ErrorCodeParser.getErrorDesc(e));
		}
		try {
			adapter.login("nobody", "pw1", null, null, 0);
			fail();
		} catch (BusinessException e) {
			// An unknown user gives 2003, which is distinct from 2011 for a wrong password of a
			// known user.
			assertEquals(2003, e.errorCode);
		}
		// Logs in again so that the @After logout has a session to end.
		adapter.login("watch", "pw1", null, null, 0);
	}

	@Test
	public void groupsAndDeviceTreeComeFromThePlatformXml() throws BusinessException {
		// A null id gives the root group.
		assertEquals("航道处", adapter.queryGroupInfo(null).getGroupName());
		List<GroupInfo> groups = adapter.queryGroup("001");
		// The root "001" and its child are both returned, with the child second; its device ids
		// are the device added in logIn.
		assertEquals(2, groups.size());
		assertEquals("001", groups.get(1).getParentId());
		assertEquals(Arrays.asList("1000001"), groups.get(1).getDeviceIds());

		DeviceWithChannelList devices = adapter.getDeviceList(groups.get(1).getDeviceIds());
		assertEquals("上游闸口", adapter.getDeviceList(null, false, "001001", 0, 10, null).getDevices().get(0).getName());
		assertEquals("上游闸口", devices.getDevices().get(0).getName());
		// The device registered with 2 channels yields two ChannelInfo entries, named after the
		// device plus "-" and the channel's number ("-2" for the second), with state 1.
		assertEquals(2, devices.getChannels().size());
		ChannelInfo channel = devices.getChannels().get(1);
		assertEquals(CHANNEL, channel.getUuid());
		assertEquals("上游闸口-2", channel.getName());
		assertEquals(1, channel.getState());
		// An unparsable id ("bad") is skipped rather than failing, so only the one device is
		// returned.
		assertEquals(1, adapter.getDeviceListByChannelList(Arrays.asList(CHANNEL, "bad")).getDevices().size());
		try {
			adapter.queryGroupInfo("999");
			fail();
		} catch (BusinessException e) {
			// An unknown group id throws code 7.
			assertEquals(7, e.errorCode);
		}
	}

	/**
	 * The scheme XML carries a second XML document in CDATA inside AlarmLink; getSchemeDetail
	 * parses both. Traced: describe goes to schemeDsc, divide 1 to bDivideTime, endsec 30 to
	 * endSec, level 3 to level, inputNum 2 to iInput, type 5 to iAlarmType and staytime 15 to
	 * iStayTime.
	 */
	private static final String SCHEME = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Alarm>"
			+ "<AlarmMetadata templateID=\"7\" describe=\"夜间越线\"/>"
			+ "<AlarmEnable ruleID=\"1\"><AlarmSrcObj><Device id=\"1000001\" channelNum=\"1\" inputNum=\"2\"/>"
			+ "</AlarmSrcObj><Type><AlarmType type=\"5\" baseType=\"越线\"/></Type></AlarmEnable>"
			+ "<AlarmLink><![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AlarmConfig>"
			+ "<TimePeriod defaultlevel=\"1\" divide=\"1\"><Period beginhour=\"20\" beginmin=\"0\" beginsec=\"0\""
			+ " endhour=\"23\" endmin=\"59\" endsec=\"30\" level=\"3\"/></TimePeriod><LinkVideo><Video ruleID=\"1\">"
			+ "<VideoContent deviceid=\"" + CHANNEL + "\" devicename=\"闸口\" prepoint=\"2\" staytime=\"15\"/>"
			+ "</Video></LinkVideo></AlarmConfig>]]></AlarmLink></Alarm>";

	@Test
	public void alarmSchemesAreListedReadEnabledSavedAndDeleted() throws BusinessException {
		// Saving with id 0 returns 0. The new scheme is then taken as the last entry of the list.
		assertEquals(0, adapter.saveScheme(0, "夜间", 7, 1, "desc", SCHEME));
		List<SchemeBaseInfo> schemes = adapter.getSchemeList();
		SchemeBaseInfo saved = schemes.get(schemes.size() - 1);
		assertEquals("夜间", saved.schemeName);

		AlarmSchemeDetail detail = adapter.getSchemeDetail(saved.schemeId);
		assertEquals(7, detail.timeTemplate);
		assertEquals(1, detail.enumState);
		assertEquals("夜间越线", detail.schemeDsc);
		assertTrue(detail.bDivideTime);
		assertEquals(30, detail.listPeriod.get(0).endSec);
		assertEquals(3, detail.listPeriod.get(0).level);
		assertEquals(2, detail.listSource.get(0).iInput);
		assertEquals(5, detail.listSource.get(0).iAlarmType);
		assertEquals(15, detail.listSource.get(0).listLinkVideo.get(0).iStayTime);
		// The raw XML comes back unchanged, not rebuilt from the parsed fields.
		assertEquals(SCHEME, detail.getSchemeXmlData());

		// Enabling takes an XML fragment with the id and state; state 0 is read back as enumState
		// 0.
		adapter.setSchemeEnable("<SchemeEnable id=\"" + saved.schemeId + "\" state=\"0\"/>");
		assertEquals(0, adapter.getSchemeDetail(saved.schemeId).enumState);
		try {
			adapter.setSchemeEnable("<SchemeEnable id=\"9999\" state=\"0\"/>");
			fail();
		} catch (BusinessException e) {
			// An unknown scheme id throws 9002.
			assertEquals(9002, e.errorCode);
		}
		assertEquals(0, adapter.delScheme(saved.schemeId));
		try {
			adapter.getSchemeDetail(saved.schemeId);
			fail();
		} catch (BusinessException e) {
			// After deletion, the detail lookup throws 13.
			assertEquals(13, e.errorCode);
		}
		// A scheme whose AlarmLink holds no inner document is still saved (the return is not
		// checked), but reading its detail throws 7.
		adapter.saveScheme(0, "坏方案", 7, 1, "", "<Alarm><AlarmLink>none</AlarmLink></Alarm>");
		schemes = adapter.getSchemeList();
		try {
			adapter.getSchemeDetail(schemes.get(schemes.size() - 1).schemeId);
			fail();
		} catch (BusinessException e) {
			assertEquals(7, e.errorCode);
		}
	}

	@Test
	public void alarmsAreSentQueriedAndConfirmed() throws BusinessException {
		long time = System.currentTimeMillis();
		// The alarm is found by querying with both begin and end equal to its own time.
		assertEquals(0, adapter.sendAlarmToServer(CHANNEL, 1, 5, time, "越线"));
		List<AlarmMessageInfo> alarms = AlarmDataAdapterImp.getInstace().queryAlarm(CHANNEL, 0, 0, time, time, 5,
				AlarmDealwithType.ALARM_DEALWITH_PENDING, 0, 10);
		AlarmMessageInfo alarm = alarms.get(alarms.size() - 1);
		assertEquals("越线", alarm.getMessage());
		assertEquals(AlarmEventType.ALARM_EVENT_BEGIN, alarm.getEventType());
		// The channel id is only the channel number "1", while the source id is the full CHANNEL
		// uuid.
		assertEquals("1", alarm.getChannelId());
		assertEquals(CHANNEL, alarm.getAlarmSourceId());

		AlarmConfirmInfo confirm = new AlarmConfirmInfo();
		confirm.alarmId = alarm.getAlarmId();
		confirm.dealWith = AlarmDealwithType.parseToInt(AlarmDealwithType.ALARM_DEALWITH_RESOLVE);
		assertEquals(0, adapter.dealAlarm(confirm));
		// Querying by the bare device id finds nothing, even with ALARM_DEALWITH_ALL; the alarm is
		// only found under its channel uuid.
		alarms = AlarmDataAdapterImp.getInstace().queryAlarm("1000001", 0, 0, time, time, 5,
				AlarmDealwithType.ALARM_DEALWITH_ALL, 0, 10);
		assertTrue(alarms.isEmpty());
		alarms = AlarmDataAdapterImp.getInstace().queryAlarm(CHANNEL, 0, 0, time, time, 5,
				AlarmDealwithType.ALARM_DEALWITH_RESOLVE, 0, 10);
		assertEquals(AlarmDealwithType.ALARM_DEALWITH_RESOLVE, alarms.get(alarms.size() - 1).getDealWith());
		confirm.alarmId = "none";
		// dealAlarm returns 2022 for an unknown alarm id, whereas sendAlarmToServer throws the
		// same code for an unknown channel below.
		assertEquals(2022, adapter.dealAlarm(confirm));
		try {
			adapter.sendAlarmToServer("9999$1$0$0", 1, 5, time, "越线");
			fail();
		} catch (BusinessException e) {
			assertEquals(2022, e.errorCode);
		}
	}

	@Test
	public void sourceIdsFollowTheAlarmType() throws BusinessException {
		DataAdapterInterface.AlarmSrcType type = new DataAdapterInterface.AlarmSrcType();
		// With device "d1", channel 4 and input 2: type 2 gives "d1$3$0$2" with the input number
		// and bChannel true. Type 5 gives the bare device id with bChannel false. Type 1 gives
		// "d1$1$0$4" with the channel number. Type 1 with -1 numbers gives the bare id, and type
		// 4510 gives null.
		assertEquals("d1$3$0$2", adapter.getSourceIdByAlarmType("d1", 4, 2, 2, type));
		assertTrue(type.bChannel);
		assertEquals("d1", adapter.getSourceIdByAlarmType("d1", 4, 2, 5, type));
		assertFalse(type.bChannel);
		assertEquals("d1$1$0$4", adapter.getSourceIdByAlarmType("d1", 4, 2, 1, type));
		assertEquals("d1", adapter.getSourceIdByAlarmType("d1", -1, -1, 1, type));
		assertNull(adapter.getSourceIdByAlarmType("d1", 4, 2, 4510, type));
	}

	@Test
	public void ftpServerJsonRequestAndUserOrganisation() throws Exception {
		Platform.setFtpServer("ftp://" + Constants.SERVER_IP + "/alarm", "ftpuser", "ftppw");
		// The FTP url is returned as set on Platform.
		assertEquals("ftp://" + Constants.SERVER_IP + "/alarm", adapter.queryAlarmImageFtpInfo().url);

		// The generic request returns a JSON string; getUserInfo gives the logged-in user's name
		// and their group as orgCode.
		JSONObject user = new JSONObject(adapter.sendGeneralJsonReq("getUserInfo", new JSONObject(), 30, 0));
		assertEquals("watch", user.getString("userName"));
		assertEquals("001", user.getString("orgCode"));
		try {
			adapter.sendGeneralJsonReq("noSuchMethod", new JSONObject(), 30, 0);
			fail();
		} catch (BusinessException e) {
			// An unknown method throws code 2, with a description naming the method.
			assertEquals(2, e.errorCode);
			assertEquals("unknown method noSuchMethod", e.errorDescription);
		}
		assertEquals("航道处", adapter.getUserOrg().orgName);
	}

	@Test
	public void ptzRecordAndDoorCallsReachThePlatform() throws BusinessException {
		adapter.setStep(5);
		assertEquals(0, adapter.operatePTZ(ChannelInfo.PtzOperation.Up, "1000001", 1, false));
		adapter.operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation.Add, CHANNEL, 1, "闸口", null);
		assertEquals("闸口", adapter.queryPtzPrePoints(CHANNEL).get(0).name);
		try {
			adapter.operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation.Locate, CHANNEL, 9, null, null);
			fail();
		} catch (BusinessException e) {
			// Locating preset 9, which was never added, throws 2022.
			assertEquals(2022, e.errorCode);
		}
		// Channel 1 reports status 1 and channel 2 reports status 0.
		assertEquals(1, adapter.queryChannelStatus("1000001", 1));
		assertEquals(0, adapter.queryChannelStatus("1000001", 2));

		Calendar day = Calendar.getInstance();
		// Calendar.set leaves seconds and milliseconds at the current time, but each later use is
		// relative to this same value.
		day.set(2026, Calendar.MARCH, 2, 10, 0);
		Platform.addRecord(CHANNEL, day.getTimeInMillis(), day.getTimeInMillis() + 60000);
		// A 1-second window overlapping the start of the 60-second recording returns it.
		assertEquals(1, adapter.queryRecord(CHANNEL, RecordInfo.RecordResource.Platform, RecordInfo.RecordEventType.All,
				day.getTimeInMillis(), day.getTimeInMillis() + 1000, RecordInfo.StreamType.Main).size());
		// The answer has one character per day; the day set above is marked "1" at index 1 and the
		// rest are "0".
		assertEquals("01" + repeat('0', 29), adapter.queryRecordDate(CHANNEL, RecordInfo.RecordResource.Platform,
				RecordInfo.RecordEventType.All, day.getTimeInMillis()));
		adapter.sendAlarmToServer(CHANNEL, 1, 5, day.getTimeInMillis() + 5000, "越线");
		List<AlarmMessageInfo> alarms = AlarmDataAdapterImp.getInstace().queryAlarm(CHANNEL, 0, 0,
				day.getTimeInMillis(), day.getTimeInMillis() + 5000, 0, AlarmDealwithType.ALARM_DEALWITH_ALL, 0, 1);
		// The alarm at start + 5 s falls inside the recording, so exactly one record is linked to
		// it.
		assertEquals(1, adapter.queryAlarmRecord(alarms.get(0).getAlarmId()).size());

		assertTrue(PecDataAdapterImpl.getInstance().setDoorCmd(CHANNEL, 1, 0, 0));
		// A channel id ending in 7 instead of 1 makes setDoorCmd return false.
		assertFalse(PecDataAdapterImpl.getInstance().setDoorCmd("1000001$1$0$7", 1, 0, 0));
		assertEquals(1, adapter.getDPSDKEntityHandle());
	}

	private static String repeat(char c, int n) {
		// new char[n] holds n '\0' characters, which are each replaced by c; for example
		// repeat('0', 29) gives 29 zeros.
		return new String(new char[n]).replace('\0', c);
	}
}
