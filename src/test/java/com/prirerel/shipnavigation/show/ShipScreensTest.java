/*
 * Opens the ship, ship addition, ship search, port search and label search screens the way the app
 * reaches them: a plugin exec, the map web view's jstojava interface, or the page's menus. Each
 * screen is then driven against the stub server's data. AccountScreensTest supplies the signed-in
 * MainActivity, screens opened from the page, typing, toast checks and finish checks, while
 * StartApp.next returns the activity a screen has just started. Some tests change shared statics
 * (Constants.loginUser, Methods.gangkou, Methods.gkName) or stop the stub server, and restart it
 * in finally.
 */
package com.prirerel.shipnavigation.show;

import static com.prirerel.shipnavigation.show.AccountScreensTest.finished;
import static com.prirerel.shipnavigation.show.AccountScreensTest.main;
import static com.prirerel.shipnavigation.show.AccountScreensTest.pageOpens;
import static com.prirerel.shipnavigation.show.AccountScreensTest.toast;
import static com.prirerel.shipnavigation.show.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.StartApp;
import com.prirerel.shipnavigation.entity.UserInfo;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Ship addition info, ship info, ship and port search, label search, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ShipScreensTest extends ScreenTests {

	/** The page's cordova.exec of shipCnInfo, which answers nothing: the plugin opens ShipAddtionActivity. */
	private static Activity shipCnInfo(MainActivity main, String mmsi) throws Exception {
		// Calls the plugin manager directly with callback id CustomPlugins0 and a one-element JSON
		// array of arguments, as cordova.exec would send them.
		HomeFragment.homeFragment.cordovaWebView.getPluginManager().exec("CustomPlugins", "shipCnInfo", "CustomPlugins0",
				new JSONArray().put(mmsi).toString());
		return StartApp.next(main);
	}

	/** The value the addition list shows in the row. */
	private static String addition(Activity shown, int row) {
		// The addition list shows one field per row, and each row's value sits in
		// tvApplyInfoContent.
		return text((ListView) shown.findViewById(R.id.lvInfoAddtion), row, R.id.tvApplyInfoContent);
	}

	/** 船舶附加信息 from the page's shipCnInfo: the stored info is updated and shown again. */
	@Test
	public void shipAdditionUpdatedAndShownAgain() throws Exception {
		MainActivity main = main();
		Activity shown = shipCnInfo(main, "413000001");
		// Row 0 holds the MMSI that was asked for.
		assertEquals("413000001", addition(shown, 0));
		shown.findViewById(R.id.btnModAddtion).performClick();
		Activity modify = StartApp.next(shown);
		// Row 8 holds the company name, and the modify screen is prefilled from the shown info.
		assertEquals(addition(shown, 8), ((TextView) modify.findViewById(R.id.etAdtCpname)).getText().toString());

		type(modify, R.id.etAdtCpname, "清远北江船务有限公司");
		// Tapping the validity field opens a DatePickerDialog instead of a keyboard.
		modify.findViewById(R.id.etAdtCervalid).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month index 2 is stored and shown as month 3.
		picker.updateDate(2027, 2, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the picker's listener fill the field before submit reads it.
		ShadowLooper.idleMainLooper();
		modify.findViewById(R.id.btnEditSubmit).performClick();
		toast("更新成功");
		finished(modify);

		// Reopened, so the rows come from the updated info instead of the screen that was open
		// before.
		shown = shipCnInfo(main, "413000001");
		assertEquals("清远北江船务有限公司", addition(shown, 8));
		assertEquals("2027-3-12", addition(shown, 10));
	}

	/** A ship of the fleet with no addition info: the "add" state, filled from the fleet, then stored and shown. */
	@Test
	public void shipAdditionAddedForAFleetShip() throws Exception {
		MainActivity main = main();
		// Gives MainActivity a fleet with one ship; the add form takes the ship's Chinese name
		// from this entry.
		new CordovaPage(HomeFragment.homeFragment).exec("updateAllFleet",
				"[{\"isNav\":\"0\",\"name\":\"XIJIANG 8\",\"mmsi\":\"413000002\",\"cnname\":\"西江8号\"}]");
		Activity shown = shipCnInfo(main, "413000002");
		// A ship with no stored addition shows the noAddition view, and the button offers to add.
		assertEquals(View.VISIBLE, shown.findViewById(R.id.noAddition).getVisibility());
		assertEquals("添加船舶附加信息", ((Button) shown.findViewById(R.id.btnModAddtion)).getText().toString());
		shown.findViewById(R.id.btnModAddtion).performClick();
		Activity add = StartApp.next(shown);
		assertEquals("413000002", ((TextView) add.findViewById(R.id.etAdtmmsi)).getText().toString());
		assertEquals("西江8号", ((TextView) add.findViewById(R.id.etAdtChname)).getText().toString());

		type(add, R.id.etAdtLinkphone, "13900000002");
		add.findViewById(R.id.btnEditSubmit).performClick();
		toast("更新成功");
		finished(add);

		shown = shipCnInfo(main, "413000002");
		// Once added, noAddition is gone; row 1 shows the English name from the fleet and row 9
		// the typed phone.
		assertEquals(View.GONE, shown.findViewById(R.id.noAddition).getVisibility());
		assertEquals("XIJIANG 8", addition(shown, 1));
		assertEquals("13900000002", addition(shown, 9));
	}

	/** The text the view of the activity shows. */
	private static String shows(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The map page's jstojava.getShipOfMMSi, as the page calls it: ShipInfoActivity opens. */
	private static Activity shipOfMmsi(MainActivity main, String mmsi) throws Exception {
		// Reads the object registered as jstojava on the map web view. Reflection invokes
		// getShipOfMMSi as the page's script would, and setAccessible allows the call whatever the
		// access of the interface class.
		Object jstojava = shadowOf(HomeFragment.mwebView).getJavascriptInterface("jstojava");
		Method getShipOfMMSi = jstojava.getClass().getMethod("getShipOfMMSi", String.class);
		getShipOfMMSi.setAccessible(true);
		getShipOfMMSi.invoke(jstojava, mmsi);
		return StartApp.next(main);
	}

	/** 船舶信息 from the map's getShipOfMMSi: static, dynamic and addition rows; locate moves the map there. */
	@Test
	public void shipInfoFromTheMapLocatesTheShip() throws Exception {
		MainActivity main = main();
		Activity info = shipOfMmsi(main, "413000001");
		assertEquals("YUEQINGYUAN 1", shows(info, R.id.tvShipinfoName));
		assertEquals("粤清远货1", shows(info, R.id.tvcnShipinfoName));
		ListView statics = (ListView) info.findViewById(R.id.lvShipStatic);
		assertEquals("413000001", text(statics, 0, R.id.describetion_value));
		assertEquals("9000001", text(statics, 0, R.id.describetion1_value));
		ListView dynamics = (ListView) info.findViewById(R.id.lvShipDynamic);
		// Dynamic row 1 shows the speed with its unit appended.
		assertEquals("6.5节", text(dynamics, 1, R.id.describetion_value));
		assertEquals("干货船", text((ListView) info.findViewById(R.id.lvShipAddition), 0, R.id.describetion1_value));

		info.findViewById(R.id.location).performClick();
		// Locate loads a setLoc call into the map with lon and lat as four-decimal strings, sets
		// HomeFragment.isBack to 1 and finishes the info screen.
		assertEquals("javascript:JavaToJsFuc.setLoc('{\"lon\":\"113.0380\",\"lat\":\"23.6980\"}')",
				shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
		assertEquals(1, HomeFragment.isBack);
		assertTrue(info.isFinishing());
	}

	/** Adding the shown ship to the user's fleet: refused when signed out, done once, refused the second time. */
	@Test
	public void shipInfoAddsTheShipToTheFleetOnce() throws Exception {
		MainActivity main = main();
		Activity info = shipOfMmsi(main, "413000002");
		// Signed out, adding fails with a toast and closes its progress dialog.
		Constants.loginUser = null;
		info.findViewById(R.id.btnAddFleet).performClick();
		toast("添加船队失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Constants.loginUser = new UserInfo();
		Constants.loginUser.setNames("13800000002");
		// Clears earlier toasts, so toast() checks only the message from the next click.
		ShadowToast.reset();
		info.findViewById(R.id.btnAddFleet).performClick();
		toast("添加船队成功");
		// On success the map reloads the fleet through updateFleet with an empty argument.
		assertEquals("javascript:JavaToJsFuc.updateFleet('')", shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
		assertTrue(info.isFinishing());

		// The same ship added a second time fails, and the screen stays open.
		info = shipOfMmsi(main, "413000002");
		info.findViewById(R.id.btnAddFleet).performClick();
		toast("添加船队失败");
		assertFalse(info.isFinishing());
	}

	/** Waits until the list's first row shows the text, or (null) until the list is empty. */
	private static void firstRow(final ListView list, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// -1 means there is no adapter yet, so a list not yet filled never counts as
				// empty.
				int count = list.getAdapter() == null ? -1 : list.getAdapter().getCount();
				// With null text, the wait lasts until the adapter is empty; otherwise, until row
				// 0 shows the text.
				return text == null ? count == 0 : count > 0 && text.equals(text(list, 0, 0));
			}
		});
	}

	/** 搜索船舶 from the page's openSearchShip: mmsi, Chinese and English names, no match; a row opens its ship. */
	@Test
	public void searchShipByEachKindOfName() throws Exception {
		Activity search = pageOpens("openSearchShip");
		SearchView query = (SearchView) search.findViewById(R.id.svSearchShip);
		ListView list = (ListView) search.findViewById(R.id.lvSearchShip);
		// setQuery with submit false still updates the list, so the search follows the typed text.
		query.setQuery("41300000", false);
		firstRow(list, "413000001");
		// "41300000" is a prefix shared by four MMSIs on the stub server, and the list is sorted
		// so that 413000001 comes first.
		assertEquals(4, list.getAdapter().getCount());
		query.setQuery("鸿运", false);
		firstRow(list, "鸿运9号");
		query.setQuery("NOSUCHSHIP", false);
		firstRow(list, null);
		// Lower-case "xijiang" matches the English name "XIJIANG 8", so the match ignores case.
		query.setQuery("xijiang", false);
		firstRow(list, "XIJIANG 8");

		// A row opens ShipInfoActivity without the locate button and finishes the search screen.
		list.performItemClick(null, 0, 0);
		Activity info = StartApp.next(search);
		assertEquals("XIJIANG 8", shows(info, R.id.tvShipinfoName));
		assertEquals(View.GONE, info.findViewById(R.id.location).getVisibility());
		assertTrue(search.isFinishing());
	}

	/** 港口查询 from the page's gangkou menu: sorted by pinyin, the side bar, the filter; follow, then locate. */
	@Test
	public void searchPortFollowsAndLocates() throws Exception {
		Activity search = pageOpens("openSonMenu", "gangkou", "1");
		// pageOpens returns only the port search screen, so the MainActivity is taken from the
		// home fragment.
		MainActivity main = (MainActivity) HomeFragment.homeFragment.getActivity();
		ListView list = rows((ListView) search.findViewById(R.id.lvSearchPort));
		// Ports sort by the pinyin of their names, so the F, Q and Y initials come in that order.
		assertEquals("飞来峡库区", text(list, 0, R.id.tvSortName));
		assertEquals("清远港区", text(list, 1, R.id.tvSortName));
		assertEquals("英德港区", text(list, 2, R.id.tvSortName));
		View sideBar = search.findViewById(R.id.sidrbar);
		// 24.5/27 of the bar's height is the middle of slot 24 out of 27 equal slots, which the
		// bar reports as Y.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
				sideBar.getHeight() * (24.5f / 27), 0));
		assertEquals("Y", shows(search, R.id.tvDialog));
		// Touching Y selects the first port starting with Y, at row 2.
		assertEquals(2, list.getSelectedItemPosition());

		// The pinyin "qing" leaves only the Qingyuan port.
		type(search, R.id.cetSearchPort, "qing");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The neutral button follows the port. Pressed again for the same port, it reports that
		// the port is already followed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		toast("添加成功");
		ShadowToast.reset();
		list.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		toast("该港口已关注");

		// openGangKou("0") opens the followed-ports list, which must now contain the port.
		main.openGangKou("0");
		ListView mine = rows((ListView) StartApp.next(main).findViewById(R.id.lvRecord));
		boolean followed = false;
		for (int i = 0; i < mine.getAdapter().getCount(); i++) {
			followed |= "清远港区".equals(text(mine, i, 0));
		}
		assertTrue(followed);

		list.performItemClick(null, 0, 0);
		// The positive button loads a locGkZone call with the port's polygon into the map and
		// finishes the search.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(HomeFragment.mwebView).getLastLoadedUrl().startsWith("javascript:JavaToJsFuc.locGkZone('{\"geom\":\"POLYGON("));
		assertTrue(search.isFinishing());
	}

	/** 港口查询 while the ports can't be loaded: the failure shows, and the side bar leaves the empty list be. */
	@Test
	public void searchPortWhenThePortsFailToLoad() throws Exception {
		// Clears the cached ports, so the screen has to fetch them from the server.
		Methods.gangkou.clear();
		Methods.gkName.clear();
		MainActivity main = main();
		// Starting and at once stopping the stub server makes the port request fail; finally
		// restarts it on the same port for later tests.
		StubServer server = StubServer.startForTests();
		server.stop();
		try {
			new CordovaPage(HomeFragment.homeFragment).exec("openSonMenu", "gangkou", "1");
			Activity search = StartApp.next(main);
			waitFor(() -> search.findViewById(R.id.tvLoadGKFail).getVisibility() == View.VISIBLE);
			View sideBar = search.findViewById(R.id.sidrbar);
			// The side bar still shows its letter even though the list it would scroll is empty.
			sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * (24.5f / 27), 0));
			assertEquals("Y", shows(search, R.id.tvDialog));
		} finally {
			StubServer.start(server.port());
		}
	}

	/** 标注查询 from the label menu (menu "7"); a search needs a name. */
	@Test
	public void labelSearchFromTheLabelMenu() throws Exception {
		MainActivity main = main();
		new CordovaPage(HomeFragment.homeFragment).exec("openMenu", "7");
		// Menu "7" shows a dialog whose single item opens the label search.
		ListView menu = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("查询标注", text(menu, 0, 0));
		menu.performItemClick(null, 0, 0);
		Activity labels = StartApp.next(main);
		assertEquals(SearchLabelActivity.class, labels.getClass());
		// Searching with an empty name is refused with a toast instead of a request.
		labels.findViewById(R.id.btnRecordSearch).performClick();
		toast("请输入标注名称");
	}
}
