/*
 * Checks the two fee pages opened from the side menu against the fee orders the server returns for
 * the test user. openMenu() builds MainActivity and taps one menu item. The tests then compare
 * each list row with the order at the same position in the server's answer, found with indexOf().
 * Declarations are posted first so that orders exist, including one for a ship the office lacks
 * data for.
 */
package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.PayActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The fee screens of the menu, over the fee orders the server makes for each in/out port declaration. */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentsTest extends ScreenTests {

	/**
	 * The user's fee order list; otype, num and status are appended per query.
	 */
	private static final String ORDERS = Constants.QY_SERVER_URL + Constants.VISA_ACTION
			+ "?operator=seleVisaOrderListAPP&userName=13800000001";

	private static MainActivity openMenu(int item) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getMenuFragment().getView().findViewById(item).performClick();
		// Runs the queued fragment change, so the page's fragment view exists when the test reads
		// it.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The position of the order in the list as served. */
	private static int indexOf(JSONArray orders, String key, String value) throws Exception {
		// A linear search with no end check: if no order matches, getJSONObject throws
		// JSONException once i passes the last index.
		int i = 0;
		while (!value.equals(orders.getJSONObject(i).getString(key))) {
			i++;
		}
		return i;
	}

	/**
	 * 缴费 (menu tv_jiaofei): the unpaid port construction (港建费) and port service (港务费) fees in their tabs, an
	 * order of a ship the office doesn't know waiting for its data; 缴费 opens the order and goes back home.
	 */
	@Test
	public void feesToPayByTypeOpenTheOrder() throws Exception {
		String[] ships = { "413999999", "413000001" };
		for (String mmsi : ships) {
			// One declaration per ship, so each fee type has an order for the known ship and one
			// for the unknown ship.
			post(Constants.QY_SERVER_URL + Constants.VISA_ACTION, "operator", "addapplyAPP", "createman", "13800000001",
					"mmsi", mmsi, "names", "YUEQINGYUAN 1", "ispass", "0", "currgk", "清远港", "issubmit", "1");
		}

		MainActivity main = openMenu(R.id.tv_jiaofei);
		View pay = main.getMenuFragment().payFragment.getView();
		assertEquals("港务费", ((ViewPager) pay.findViewById(R.id.vpPay)).getAdapter().getPageTitle(1));
		int[] lists = { R.id.lvGangJian, R.id.lvGangWu };
		// Tab 0 (港建费) lists otype 1 and tab 1 (港务费) lists otype 0; 1 - type maps one to the other.
		for (int type = 0; type < 2; type++) {
			JSONArray served = result(ORDERS + "&otype=" + (1 - type) + "&num=5&status=0");
			ListView list = rows((ListView) pay.findViewById(lists[type]));
			assertEquals(served.length(), list.getAdapter().getCount());
			int known = indexOf(served, "mmsi", "413000001");
			assertEquals("￥" + served.getJSONObject(known).getString("ocost"), text(list, known, R.id.tvOrderPay));
			assertEquals("清远港", text(list, known, R.id.tvGkNames));
			int unknown = indexOf(served, "mmsi", "413999999");
			assertEquals("船舶信息待完善", text(list, unknown, R.id.tvOrderPay));
			// A row is built fresh with no recycled view; an order still lacking ship data hides
			// its pay button.
			assertEquals(View.GONE, list.getAdapter().getView(unknown, null, list).findViewById(R.id.btnPayment)
					.getVisibility());
		}

		ListView gangWu = (ListView) pay.findViewById(R.id.lvGangWu);
		JSONArray served = result(ORDERS + "&otype=0&num=5&status=0");
		int known = indexOf(served, "mmsi", "413000001");
		// Clicks the pay button on a freshly built row for the known ship, which starts
		// PayActivity with the order.
		gangWu.getAdapter().getView(known, null, gangWu).findViewById(R.id.btnPayment).performClick();
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(served.getJSONObject(known).getString("orderid"),
				((Costorder) order.getExtras().getSerializable("order")).getOrderid());
		// Runs the posted step that returns the app to the home page.
		ShadowLooper.idleMainLooper();
		assertTrue(MainActivity.isHome);
	}

	/** 缴费记录 (menu tvPayRecord): the paid fees, each with its port, amount, time and type. */
	@Test
	public void feeHistoryShowsThePaidFees() throws Exception {
		JSONArray served = result(ORDERS + "&status=1");

		MainActivity main = openMenu(R.id.tvPayRecord);
		ListView list = rows((ListView) main.getMenuFragment().payHistoryFragment.getView().findViewById(R.id.lvPayHis));
		assertEquals(served.length(), list.getAdapter().getCount());
		JSONObject paid = served.getJSONObject(0);
		assertEquals(paid.getString("gknames"), text(list, 0, R.id.tvPayHisGk));
		assertEquals(paid.getString("ocost") + "元", text(list, 0, R.id.tvPayHisMoney));
		assertEquals(Util.formatTime(paid.getString("successtime")), text(list, 0, R.id.tvPayHisTime));
		// otype 1 is 港建费 and any other value is 港务费.
		assertEquals("1".equals(paid.getString("otype")) ? "港建费" : "港务费", text(list, 0, R.id.tvPayHisType));
	}
}
