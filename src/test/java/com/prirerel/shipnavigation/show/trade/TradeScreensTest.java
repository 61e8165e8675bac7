package com.prirerel.shipnavigation.show.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.trade.TradeHuo;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opened as MainActivity.openBaoGang("1") and ("3") open them: a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class TradeScreensTest extends ScreenTests {

	/** A port call the user applied for (as ApplyGkActivity sends it) shows in the receipts, with its details. */
	@Test
	public void portCallReceiptsShowTheUsersApplications() throws Exception {
		post(Constants.BJ_SERVER_URL + "/app/gkapply/applyGk", "mmsi", "413000001", "names", "YUEQINGYUAN 1",
				"cnames", "粤清远货1", "currgk", "英德龙山水泥码头", "togk", "广州港", "iszx", "0", "wood", "水泥#散货#100#无#1",
				"createman", "13800000001");
		JSONArray served = result(Constants.BJ_SERVER_URL + Constants.GKAPPLYLIST + "?createman=13800000001");

		Activity activity = Robolectric.buildActivity(GkRecordActivity.class).setup().get();
		ListView list = rows((ListView) activity.findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		assertEquals(served.getJSONObject(0).getString("names"), text(list, 0, R.id.tvGkRecordShipName));

		list.performItemClick(null, 0, 0);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(served.getJSONObject(0).getString("orderid"),
				text(details.getListView(), 0, R.id.tvApplyInfoContent));
	}

	/** The trade orders show; tapping one opens the carrying application with that order. */
	@Test
	public void tradeOrdersOpenTheApplicationForTheOneTapped() throws Exception {
		JSONArray served = result(Constants.BJ_SERVER_URL + Constants.WOODLIST);

		Activity activity = Robolectric.buildActivity(TradeHuoActivity.class).setup().get();
		ListView list = rows((ListView) activity.findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		assertEquals(served.getJSONObject(1).getString("currgk"), text(list, 1, R.id.tvTradeHuoCurrgk));

		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TradeApplyActivity.class.getName(), started.getComponent().getClassName());
		TradeHuo picked = (TradeHuo) started.getExtras()
				.getSerializable("com.prirerel.shipnavigation.show.trade.TradeHuoActivity11");
		assertEquals(served.getJSONObject(1).getString("orderid"), picked.getOrderid());
	}
}
