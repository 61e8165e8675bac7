/*
 * Exercises the CustomPlugins Cordova plugin on a main screen opened by MainShellTest, calling
 * actions through CordovaPage.exec, whose replies read as a status letter, a space and the
 * message, such as "S suc" or "F error". take bypasses exec and goes straight to the plugin
 * manager with a recording callback, to catch actions that answer late or never and to learn
 * whether execute accepted the action. The label dialog is filled by a runnable queued through
 * MainShellTest.then before the action that shows it. Tests share static state in Constants,
 * Methods and HomeFragment; each test opens a fresh activity, which the @After method tears down.
 */
package com.prirerel.shipnavigation.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.eventbus.MqttTopic;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.LockAgeNotifiActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.MainShellTest;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.ShipAddtionActivity;
import com.prirerel.shipnavigation.show.trade.TradeNotifiActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The plugin's queries, settings and actions as the page calls them; the label dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomPluginsTest extends ScreenTests {
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private CordovaPage page;

	@Before
	public void start() throws Exception {
		// HomeFragment.homeFragment is only read after open has set up the screen, so page must be
		// built after this call.
		controller = MainShellTest.open();
		main = controller.get();
		page = new CordovaPage(HomeFragment.homeFragment);
	}

	@After
	public void stop() {
		// Full teardown so the next test's open starts from a new activity.
		controller.pause().stop().destroy();
	}

	@Test
	public void pageQueriesAndSettingsAreAnswered() throws Exception {
		// Each pair is an input and the reply type autoShipType gives: empty and Latin text give
		// names, nine digits give mmsi, and seven digits or Chinese text give cnname. The input
		// doubles as the assertion message.
		String[][] types = { { "", "names" }, { "413000001", "mmsi" }, { "1234567", "cnname" }, { "粤清远", "cnname" },
				{ "XIJIANG", "names" } };
		for (String[] type : types) {
			assertEquals(type[0], "S " + type[1], page.exec("autoShipType", type[0]));
		}
		assertEquals("S true", page.exec("isLogin", ""));
		assertEquals("S 13800000001", page.exec("getCurrentUser"));
		// substring(2) strips the "S " status prefix before the message is parsed as JSON.
		assertEquals("13800000001", new JSONObject(page.exec("getLoginInfo").substring(2)).getString("names"));

		assertEquals("S {\"bindMethod\":0}", page.exec("getSetting"));
		assertEquals("S suc", page.exec("updateSetting", "{\"bindMethod\":1}"));
		assertEquals("S {\"bindMethod\":1}", page.exec("getSetting"));
		// Setting bindMethod to 1 starts the application's location client; it is set back to 0
		// afterwards.
		assertTrue(((HandleApplication) main.getApplication()).mLocationClient.isStarted());
		page.exec("updateSetting", "{\"bindMethod\":0}");

		// showFleets 0 turns fleet-only display on, with a toast; 1 turns it off again.
		assertEquals("S suc", page.exec("showFleets", "0"));
		assertEquals("只显示船队船舶", ShadowToast.getTextOfLatestToast());
		assertEquals("S true", page.exec("getIsOnlyShowFleet"));
		page.exec("showFleets", "1");
		assertEquals("S false", page.exec("getIsOnlyShowFleet"));

		// the page's fleet list: the one navigating (isNav 1) is the user's bound ship
		assertEquals("S suc", page.exec("updateAllFleet", "[{\"isNav\":\"0\",\"name\":\"XIJIANG 8\",\"mmsi\":\"413000002\"},"
				+ "{\"isNav\":\"1\",\"name\":\"YUEQINGYUAN 1\",\"mmsi\":\"413000001\",\"cnname\":\"粤清远货1\"}]"));
		// In the reply, the entry given a cnname carries it as cnnames; the navigating entry also
		// sets the login user's MMSI and USERNUM_NOW to "APP" followed by that MMSI.
		JSONArray fleets = new JSONArray(page.exec("getFleets").substring(2));
		assertEquals(2, fleets.length());
		assertEquals("粤清远货1", fleets.getJSONObject(1).getString("cnnames"));
		assertEquals("413000001", Constants.loginUser.getMmsi());
		assertEquals("APP413000001", Constants.USERNUM_NOW);
		// updateFleet with an MMSI removes that ship, leaving one of the two in Methods.FLEETS.
		assertEquals("S suc", page.exec("updateFleet", "413000002"));
		assertEquals(1, Methods.FLEETS.size());

		assertEquals("1.0", new JSONObject(page.exec("getAppVession").substring(2)).getString("versionName"));
		assertEquals("S suc", page.exec("jgConfigUI", ""));
		// jgConfigUI stores uiConfig on the plugin instance registered under "CustomPlugins".
		assertNotNull(((CustomPlugins) HomeFragment.homeFragment.cordovaWebView.getPluginManager()
				.getPlugin("CustomPlugins")).uiConfig);
		// no on-board AIS device here: no own position, no ships received
		assertTrue(page.exec("getXNLocation", "").startsWith("F "));
		assertEquals("S []", page.exec("getXNAisship", ""));

		// Once logged out, isLogin answers false, getCurrentUser answers an empty message and
		// getLoginInfo fails; getOwnShip fails as an unknown action whether or not a user is
		// logged in.
		Constants.loginUser = null;
		assertEquals("S false", page.exec("isLogin", ""));
		assertEquals("S ", page.exec("getCurrentUser"));
		assertEquals("F error", page.exec("getLoginInfo"));
		assertEquals("F Invalid action", page.exec("getOwnShip", ""));
	}

	/** getPhoneNumber: the number the device reports, an error when it reports none. */
	@Test
	public void phoneNumberIsTheDevicesOwn() throws Exception {
		// The plugin reads the number from the telephony service, which Robolectric's shadow lets
		// the test set.
		ShadowTelephonyManager telephony = Shadows.shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE));
		telephony.setLine1Number("13800000009");
		assertEquals("S 13800000009", page.exec("getPhoneNumber", ""));
		// A null line number is answered with the failure "err".
		telephony.setLine1Number(null);
		assertEquals("F err", page.exec("getPhoneNumber", ""));
	}

	/** Receives the MQTT topic the plugin hands MqttService. */
	public static class Topics {
		public final List<String> topics = new ArrayList<String>();

		@Subscribe
		public void onTopic(MqttTopic topic) {
			// The topic is read through Gson's JSON tree, so only its "topic" field is recorded.
			topics.add(new Gson().toJsonTree(topic).getAsJsonObject().get("topic").getAsString());
		}
	}

	/** What a call that answers later, or never, gives its callback; whether the plugin took the action. */
	private boolean take(String action, List<String> answers, Object... args) throws Exception {
		// Each result is added to the caller's list as status and message, so replies that arrive
		// after execute returns can be checked later.
		final List<String> replies = answers;
		CallbackContext callback = new CallbackContext("CustomPlugins0", HomeFragment.homeFragment.cordovaWebView) {
			@Override
			public void sendPluginResult(PluginResult result) {
				replies.add(result.getStatus() + " " + result.getMessage());
			}
		};
		// execute's return value says whether the plugin took the action, independent of whether
		// any reply is ever sent.
		return HomeFragment.homeFragment.cordovaWebView.getPluginManager().getPlugin("CustomPlugins")
				.execute(action, new JSONArray(args), callback);
	}

	@Test
	public void pageActionsRunAndLateAnswersArrive() throws Exception {
		assertEquals("S suc", page.exec("showToast", "请注意航行安全"));
		assertEquals("请注意航行安全", ShadowToast.getTextOfLatestToast());
		// startAlarm is only checked for its reply; startBohao opens the dialler with a tel: URI
		// built from the argument.
		assertEquals("S suc", page.exec("startAlarm", ""));
		assertEquals("S suc", page.exec("startBohao", "12395"));
		Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12395", dial.getDataString());

		Topics topics = new Topics();
		// The subscriber is registered only around the call, so it sees just the topic
		// updateUserInfo posts; finally unregisters it even if the assertion fails.
		EventBus.getDefault().register(topics);
		try {
			assertEquals("S suc", page.exec("updateUserInfo", "{\"name\":\"13800000002\",\"token\":\"T2\"}"));
		} finally {
			EventBus.getDefault().unregister(topics);
		}
		assertEquals("[13800000002]", topics.topics.toString());
		assertEquals("13800000002", Constants.loginUser.getNames());
		assertEquals("T2", Constants.loginUser.getToken());

		// answered later on the plugin's thread: ping has no /system/bin/ping here, so "not reachable"
		assertEquals("S n0", page.exec("pingNetWork", "127.0.0.1"));

		// taken, with no answer (only the screen they open)
		List<String> answers = new ArrayList<String>();
		// openMsg 0 opens LockAgeNotifiActivity and 1 opens TradeNotifiActivity;
		// MainShellTest.started reports the class of the next started activity.
		String[][] screens = { { "0", LockAgeNotifiActivity.class.getName() }, { "1", TradeNotifiActivity.class.getName() } };
		for (String[] screen : screens) {
			assertTrue(take("openMsg", answers, screen[0]));
			assertEquals(screen[1], MainShellTest.started(main));
		}
		assertTrue(take("checkUpgradeApp", answers));
		assertTrue(take("shipCnInfo", answers, "413000001"));
		// shipCnInfo opens ShipAddtionActivity only after a server lookup, so the test polls for a
		// started activity.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		Intent addition = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ShipAddtionActivity.class.getName(), addition.getComponent().getClassName());
		// The extra holds the server's JSON reply, with the Chinese name under result.chname.
		assertEquals("粤清远货1", new JSONObject(addition.getStringExtra("shipaddtion")).getJSONObject("result").getString("chname"));
		// None of the taken actions sent anything to the callback.
		assertEquals("[]", answers.toString());
		// execute returns false for getOwnShip, so the plugin refuses it.
		assertFalse(take("getOwnShip", answers));
	}

	/** Fills the label dialog the call in progress shows and presses the button. */
	private static void label(final String name, final int button) {
		// The dialog exists only while submitBiaoZhu runs, so it is filled from a runnable queued
		// before the call; the button click decides the reply.
		MainShellTest.then(new Runnable() {
			public void run() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				((EditText) dialog.findViewById(R.id.edi_lable_name)).setText(name);
				dialog.getButton(button).performClick();
			}
		});
	}

	@Test
	public void labelDialogRefusesAnEmptyNameAndStoresTheLabel() throws Exception {
		// An empty name with the positive button still answers "success" but shows the empty-name
		// toast and stores nothing.
		label("", DialogInterface.BUTTON_POSITIVE);
		assertEquals("S success", page.exec("submitBiaoZhu", "POINT(113.0521 23.6934)"));
		assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

		// The negative button answers "cancel".
		label("清远锚地", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("S cancel", page.exec("submitBiaoZhu", "POINT(113.0521 23.6934)"));

		label("清远锚地", DialogInterface.BUTTON_POSITIVE);
		assertEquals("S success", page.exec("submitBiaoZhu", "POINT(113.0521 23.6934)"));
		// The label is saved off the main thread; the success toast marks that the save finished
		// before the server is queried.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "标注添加成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The label is fetched from the stub server by its URL-encoded name; the remark defaults
		// to "无" and createman is the logged-in user.
		JSONObject stored = result(Constants.QY_SERVER_URL + Constants.SELECTSHIPLABLE + "&names=" + URLEncoder.encode("清远锚地", "utf-8")).getJSONObject(0);
		assertEquals("POINT(113.0521 23.6934)", stored.getString("geom"));
		assertEquals("无", stored.getString("remark"));
		assertEquals("13800000001", stored.getString("createman"));
	}
}
