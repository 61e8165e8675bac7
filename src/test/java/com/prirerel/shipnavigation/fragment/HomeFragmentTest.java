/*
 * Calls HomeFragment's "jstojava" JavaScript interface the way the web page does and checks what
 * follows: javascript: URLs sent to the map, toasts, dialogs, started screens and popups. start
 * takes the interface from the real web view first and only then swaps the static
 * HomeFragment.mwebView for a SystemWebView whose loadUrl just records the URL in shown. js runs
 * each call on a thread of its own and joins it, and waitForPage and waitForTip poll because much
 * of the work completes on other threads. CordovaPage covers the plugin calls the same page makes,
 * such as binding and removing fleet ships.
 */
package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.show.LoginActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.MainShellTest;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.ShipInfoActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The map's calls through jstojava, the unread notices on login, and the fleet the map adds to. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ScreenTests {
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private CordovaPage page;
	private Object jstojava;
	/** Every javascript: call the app makes on the page, in order. */
	private final List<String> shown = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		controller = MainShellTest.open();
		main = controller.get();
		page = new CordovaPage(HomeFragment.homeFragment);
		// The interface object must be taken from the original web view before it is replaced
		// below.
		jstojava = Shadows.shadowOf(HomeFragment.mwebView).getJavascriptInterface("jstojava");
		// The replacement records every URL instead of loading it, so the map calls can be
		// asserted as strings in order.
		HomeFragment.mwebView = new SystemWebView(main) {
			@Override
			public void loadUrl(String url) {
				shown.add(url);
			}
		};
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	/** Calls the map's jstojava method as the page does, on a thread of its own (the web view's bridge thread). */
	private void js(final String name, final String... args) throws Exception {
		// A one-element array lets the anonymous thread hand a failure back to the calling thread.
		final Throwable[] failed = { null };
		Thread bridge = new Thread() {
			public void run() {
				try {
					// Every public method with the given name is invoked; the string arguments are
					// passed as the argument array, so their count must match the method's.
					for (Method method : jstojava.getClass().getMethods()) {
						if (method.getName().equals(name)) {
							method.setAccessible(true);
							method.invoke(jstojava, (Object[]) args);
						}
					}
				} catch (Exception e) {
					failed[0] = e.getCause();
				}
			}
		};
		bridge.start();
		// join makes the call itself finish before js returns; work it hands to other threads may
		// still be pending.
		bridge.join();
		assertEquals(null, failed[0]);
	}

	private void waitForPage(final String call) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown.contains(call);
			}
		});
	}

	private void waitForTip(final String tip) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tip.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void boundShipIsShownWhereTheServerLastSawIt() throws Exception {
		// selectBindMMSI first tells the map which ship is bound and then, once the server
		// answers, centres on its last position; locCurrentLoc repeats only the centring step.
		Constants.loginUser.setMmsi("413000001");
		js("selectBindMMSI");
		waitForPage("javascript:MAPutils.setLocation(113.0380,23.6980,1)");
		assertEquals("javascript:MAPutils.addBindMmmi('413000001')", shown.get(0));

		shown.clear();
		assertEquals("S success", page.exec("locCurrentLoc", ""));
		waitForPage("javascript:MAPutils.setLocation(113.0380,23.6980,1)");

		// a bound ship the server has no position of
		Constants.loginUser.setMmsi("413000003");
		js("selectBindMMSI");
		// A bound MMSI with no known position gets the notgetbindgeom toast instead.
		waitForTip(main.getString(R.string.notgetbindgeom));
	}

	@Test
	public void shipInfoAndItsLastPortsOpen() throws Exception {
		// getShipOfMMSi opens ShipInfoActivity with the ship's ShipCnInfo as a serializable extra
		// and records the ship in Methods.SHIPSTATIC.
		js("getShipOfMMSi", "413000001");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		Intent info = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ShipInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("QY010001", ((ShipCnInfo) info.getSerializableExtra("shipAddition")).getRegistid());
		assertEquals("413000001", Methods.SHIPSTATIC.get(0).getMmsi());

		js("getShipPort", "413000001");
		// The port list opens as a popup window, found through the application shadow's latest
		// popup.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		PopupWindow ports = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView title = (TextView) ports.getContentView().findViewById(R.id.table_title);
		// The title is the MMSI followed by the tx_ports_info string.
		assertEquals("413000001" + main.getString(R.string.tx_ports_info), title.getText().toString());
		ListView rows = (ListView) ports.getContentView().findViewById(R.id.list_withhander);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("清远港区", text(rows, 0, R.id.tx_item3));
		assertEquals("2024-04-30 10:15", text(rows, 0, R.id.tx_item4));
		assertEquals("2024-05-01 06:40", text(rows, 0, R.id.tx_item5));
		ports.getContentView().findViewById(R.id.btn_ports_cancle).performClick();
		assertFalse(ports.isShowing());
	}

	@Test
	public void trackIsDrawnOrTheLastWaterIsTold() throws Exception {
		// A ship with a track gets its last point drawn with a time and then its line; one without
		// a track gets a toast naming its last water area, and one with neither gets a different
		// toast.
		js("getShipLines", "413000001");
		waitForPage("javascript:MAPutils.drawShipPoint('POINT(113.0380 23.6980)','2024-05-01 09:30')");
		waitForPage("javascript:MAPutils.drawShipLine('LINESTRING(113.0100 23.7400,113.0250 23.7200,113.0380 23.6980)')");

		js("getShipLines", "413000002");
		waitForTip("没有查询到轨迹,最后进入的水域是  飞来峡库区");
		js("getShipLines", "413000004");
		waitForTip("没有查询到轨迹和最后所在水域！");
	}

	@Test
	public void reportAndLabelModeFromTheMap() throws Exception {
		// applyReport switches to InOutPortFragment with Methods.shipMMSI set; back returns to
		// HomeFragment.
		js("applyReport", "413000002");
		assertEquals(InOutPortFragment.class, MainShellTest.shown(main));
		assertEquals("413000002", Methods.shipMMSI);
		MainShellTest.back(main);
		assertEquals(HomeFragment.class, MainShellTest.shown(main));

		// Label mode 1 enters labelling and 2 leaves it, each announced by a toast.
		js("lable", "1", "");
		waitForTip("请添加标注");
		js("lable", "2", "");
		waitForTip("退出标注设置");
	}

	/** addFleet on the map, then the page binds, unbinds and removes the ship through the plugin. */
	@Test
	public void fleetShipIsAddedBoundUnboundAndRemoved() throws Exception {
		// Another user and an empty fleet list, so addFleet starts from no ships.
		Constants.loginUser.setNames("13800000002");
		Methods.FLEETS = new ArrayList<Fleet>();
		js("addFleet", "413000004");
		waitForTip("添加船队成功");
		// The progress dialog shown while adding must be closed once the add succeeds.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("正在处理加入船队...", Shadows.shadowOf(progress).getMessage());
		assertFalse(progress.isShowing());
		// A successful add sends a com.prirerel.fleet broadcast.
		assertEquals("com.prirerel.fleet", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.get(0).getAction());
		JSONObject fleet = new JSONArray(page.exec("getFleets").substring(2)).getJSONObject(0);
		assertEquals("413000004", fleet.getString("mmsi"));

		// updateBindMmsi takes the fleet entry's pid; binding sets the user's MMSI, tells the map
		// and marks the fleet entry's isais "1", and cancelBindMmsi clears the MMSI and sends '0'
		// to the map.
		assertEquals("S suc", page.exec("updateBindMmsi", fleet.getString("pid")));
		assertEquals("413000004", Constants.loginUser.getMmsi());
		assertEquals("javascript:MAPutils.addBindMmmi('413000004')", shown.get(shown.size() - 1));
		assertEquals("1", Methods.FLEETS.get(0).getIsais());
		assertEquals("S suc", page.exec("cancelBindMmsi", ""));
		assertEquals(null, Constants.loginUser.getMmsi());
		assertEquals("javascript:MAPutils.addBindMmmi('0')", shown.get(shown.size() - 1));
		assertEquals("S suc", page.exec("updateFleet", "413000004"));
		// Removing the only ship leaves getFleets with an empty message.
		assertEquals("S ", page.exec("getFleets"));

		// A second add of the same MMSI is answered with a different toast.
		js("addFleet", "413000004");
		waitForTip("该船舶已在船队中");

		Constants.loginUser = null; // declined to log in: refused, and the dialog closes
		js("addFleet", "413000004");
		waitForTip("添加船队失败");
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreadNoticesAreShownOnLogin() throws Exception {
		String trade = "javascript:JavaToJsFuc.pushNewMsg('{\"type\":\"1\"}')";
		// mhandler is private, so reflection reads it to see whether the trade-message reply has
		// been posted.
		Field field = HomeFragment.class.getDeclaredField("mhandler");
		field.setAccessible(true);
		Handler replies = (Handler) field.get(HomeFragment.homeFragment);
		assertEquals("S suc", page.exec("initLogin")); // user 1 has read the one trade message the server holds
		// Polls for up to 1000 tries of 10 ms for the RESULT_NEW_TRADEMSG message, then drains the
		// looper so it is handled; the trade call must still be absent.
		for (int i = 0; i < 1000 && !replies.hasMessages(HomeFragment.RESULT_NEW_TRADEMSG); i++) {
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertFalse(shown.contains(trade));

		Constants.loginUser.setNames("13800000003"); // the server holds a notice and a trade message this user has not read
		assertEquals("S suc", page.exec("initLogin"));
		// A user with both kinds unread gets pushNewMsg calls for type 0 and type 1.
		waitForPage("javascript:JavaToJsFuc.pushNewMsg('{\"type\":\"0\"}')");
		waitForPage(trade);
	}

	@Test
	public void signedOutUserIsAskedToLogIn() throws Exception {
		Constants.loginUser = null;
		// Logged out, initLogin still answers suc but shows a dialog asking to log in and leaves
		// fleet-only display off; its positive button starts LoginActivity.
		assertEquals("S suc", page.exec("initLogin"));
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(tip).getMessage().toString().endsWith("是否现在登录？"));
		assertFalse(HomeFragment.isOnlyShowFleet);
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), MainShellTest.started(main));
	}
}
