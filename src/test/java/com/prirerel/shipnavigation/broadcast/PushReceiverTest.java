/*
 * Sends PushReceiver real broadcasts carrying Getui-style extras and reads back everything it
 * produced: posted notifications, broadcast intents, the home web view's last URL and rows in the
 * local message table. getui builds the bundle and drains the main looper so the receiver's work
 * is done before any check. outcome snapshots existing notifications and clears recorded
 * broadcasts first, so only the current payload's effects are counted. The tests lean on static
 * state that persists between calls: Constants.loginUser and channelId, Methods.ferryMsgFlag, and
 * the stub server to which the client id is reported.
 */
package com.prirerel.shipnavigation.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** PushReceiver given what the Getui service delivers: the client id (10002) and payloads (10001). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends ScreenTests {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A payload action carries the value as bytes under the given key, plus task and message ids;
	 * any other action carries it as a plain string.
	 */
	private void getui(int action, String key, String value) {
		Bundle extras = new Bundle();
		extras.putInt("action", action);
		if (action == 10001) {
			extras.putByteArray(key, value.getBytes());
			extras.putString("taskid", "task1");
			extras.putString("messageid", "msg1");
		} else {
			extras.putString(key, value);
		}
		app.sendBroadcast(new Intent(app, PushReceiver.class).putExtras(extras));
		// Draining the main looper lets the receiver, and anything it posts to the main thread,
		// finish before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * What a payload gave: its notification (title|text|screen), the spoken text and the page message type, or
	 * "-" for each that did not come.
	 */
	private String outcome(String payload) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications already present are remembered so that those from earlier payloads in the
		// same test are skipped below.
		List<Notification> before = shadowOf(manager).getAllNotifications();
		shadowOf(app).clearBroadcastIntents();
		getui(10001, "payload", payload);
		String notice = "-", spoken = "-", page = "-";
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			if (before.contains(n)) {
				continue;
			}
			// If several new notifications appear, the last one wins. The screen is the content
			// intent's short class name with any package prefix removed, so ".show.MainActivity"
			// becomes "MainActivity".
			notice = n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT) + "|"
					+ shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName().replaceAll(".*\\.", "");
		}
		// Three broadcast actions are read: the speech text, the home page's message type (-1 when
		// the extra is missing) and a "diff" notice; a later intent of the same kind overwrites an
		// earlier one.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.prirerel.yuyin".equals(sent.getAction())) {
				spoken = sent.getStringExtra("message");
			} else if ("COM.PRIREREL.RECERIVER_MSG_HOME".equals(sent.getAction())) {
				page = String.valueOf(sent.getIntExtra("type", -1));
			} else if (Constants.SHOW_DIFF_NOTI.equals(sent.getAction())) {
				page = "diff " + sent.getStringExtra("diff");
			}
		}
		return notice + " / " + spoken + " / " + page;
	}

	/** The messages MessageFragment lists for the user (read as it reads them), sorted. */
	private static String stored(String user) {
		// Rows are filtered by the user column; the order by time is discarded by the sort below
		// so the result does not depend on insertion timing.
		Cursor cursor = HandleApplication.dbHelper.getReadableDatabase().query("message", null, "user = ?",
				new String[] { user }, null, null, "time desc");
		List<String> out = new ArrayList<String>();
		while (cursor.moveToNext()) {
			out.add(cursor.getString(cursor.getColumnIndex("msg")));
		}
		cursor.close();
		Collections.sort(out);
		// Joining the sorted texts with ";" makes duplicates appear side by side, which the second
		// test relies on.
		return TextUtils.join(";", out);
	}

	/** The client id goes to the office; a lock notice is shown, spoken, handed to the page and stored. */
	@Test
	public void pushNoticeIsShownSpokenPassedToThePageAndStored() throws Exception {
		// Setting up MainActivity creates HomeFragment.mwebView, whose last loaded URL is checked
		// after the payload.
		Robolectric.buildActivity(MainActivity.class).setup();
		getui(10002, "clientid", "cid-413");
		assertEquals("cid-413", Constants.channelId);
		// The client id reaches the server off the main thread, so the test polls until the stub
		// server records it for the logged-in user.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "cid-413".equals(StubServer.startForTests().channelId("13800000001"));
			}
		});

		assertEquals("过闸通知|粤清远货1已有进闸安排|LockAgeNotifiActivity / 粤清远货1已有进闸安排 / 0",
				outcome("粤清远货1|5|13800000001|12|1"));
		// A lock notice makes the home page run pushNewMsg with type 0.
		assertEquals("javascript:JavaToJsFuc.pushNewMsg('{\"type\":\"0\"}')",
				shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
		assertEquals("粤清远货1已有进闸安排", stored("13800000001"));
	}

	/** Each payload type, its user check, short payloads and a client id that comes before the login. */
	@Test
	public void pushPayloadTypesAndTheirChecks() throws Exception {
		// The flag is on for all cases below, including the type 8 ones whose spoken text depends
		// on the last field.
		Methods.ferryMsgFlag = true;
		// Each pair is a payload and its expected outcome. The second "|"-separated field selects
		// the handling; payloads with another user in the user field or with fewer fields than
		// their type reads produce nothing, and a payload with no separator is only spoken.
		String[][] cases = {
				{ "粤A|4|13800000001", "- / - / diff 粤A|4|13800000001" },
				{ "粤A|10|13800000001", "过闸通知|粤A预报闸有效，但未开始候闸|LockAgeNotifiActivity / 粤A预报闸有效，但未开始候闸 / 0" },
				{ "粤A|10|13800000001|1", "过闸通知|粤A预报闸成功，但未开始候闸|LockAgeNotifiActivity / 粤A预报闸成功，但未开始候闸 / 0" },
				{ "粤A|11|13800000001|3|0", "过闸通知|粤A开始候闸，下行候闸船舶3艘|LockAgeNotifiActivity / 粤A开始候闸，下行候闸船舶3艘 / 0" },
				{ "粤A|11|13800000001|2|1", "过闸通知|粤A开始候闸，上行候闸船舶2艘|LockAgeNotifiActivity / 粤A开始候闸，上行候闸船舶2艘 / 0" },
				{ "粤A|12|13800000001|null", "过闸通知|粤A预计下一轮进闸|LockAgeNotifiActivity / 粤A预计下一轮进闸 / 0" },
				{ "粤A|6|13800000001", "过闸通知|粤A预报闸无效|LockAgeNotifiActivity / 粤A预报闸无效 / 0" },
				{ "413000001|7|13800000001", "过闸申报失效通知|你所申报的船舶(MMSI):413000001过闸申报已失效，请重新申报|LockAgeNotifiActivity / - / -" },
				{ "x|8|飞来峡渡口|y|粤B", "- / 船舶粤B进入飞来峡渡口 / -" },
				{ "x|8|飞来峡渡口|y|null", "- / - / -" },
				{ "粤A|13|13800000001", "- / 粤A预报闸成功，但未开始候闸 / 0" },
				{ "x|20|13800000002", "消息通知|你有一条未读消息|LockAgeNotifiActivity / - / 0" },
				{ "x|21|13800000001", "消息通知|你有一条未读消息|TradeNotifiActivity / - / 1" },
				{ "x|22|13800000001", "消息通知|你有一条未读消息|LockAgeNotifiActivity / - / 0" },
				{ "x|23|13800000001", "消息通知|你有一条未读消息|LockAgeNotifiActivity / - / 1" },
				{ "13800000001|24|x", "消息通知|你有一条通告消息|TradeNotifiActivity / - / 1" },
				{ "请注意避让|25|x", "- / 请注意避让 / -" },
				{ "x|31|13800000001", "缴费通知|您有一条缴费通知|MainActivity / - / -" },
				{ "北江水位上涨", "- / 北江水位上涨 / -" },
				// another user's notices, and payloads too short for their type
				{ "粤A|5|13800000002", "- / - / -" },
				{ "x|21|13800000002", "- / - / -" },
				{ "粤A|5", "- / - / -" },
				{ "粤A|11|13800000001|3", "- / - / -" }, };
		// The payload is the assertion message, so a failing case names itself.
		for (String[] c : cases) {
			assertEquals(c[0], c[1], outcome(c[0]));
		}
		// Only lock notices for the logged-in user are stored. The type 10 payload with a trailing
		// "1" and the type 13 payload yield the same text, so it appears twice.
		assertEquals("你所申报的船舶(MMSI):413000001过闸申报已失效，请重新申报;粤A开始候闸，上行候闸船舶2艘;粤A开始候闸，下行候闸船舶3艘;"
				+ "粤A预报闸成功，但未开始候闸;粤A预报闸成功，但未开始候闸;粤A预报闸无效;粤A预报闸有效，但未开始候闸;粤A预计下一轮进闸",
				stored("13800000001"));

		// With no logged-in user, even a payload that is otherwise just spoken yields nothing.
		Constants.loginUser = null;
		assertEquals("- / - / -", outcome("北江水位上涨"));
		// A client id arriving while logged out is kept in Constants.channelId but not reported to
		// the server for the earlier user.
		getui(10002, "clientid", "cid-later");
		assertEquals("cid-later", Constants.channelId);
		assertNotEquals("cid-later", StubServer.startForTests().channelId("13800000001"));
	}
}
