package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApplyRecordFragmentTest extends ScreenTests {

	/**
	 * The menu's 申报记录 (MenuFragment.onSelected(APPLYRECORDFRAGMENT)) lists the user's in/out port declarations
	 * (one sent first as InOutPortFragment sends it); 修改 opens the declaration form on the one tapped.
	 */
	@Test
	public void declarationRecordsOpenOneForEditing() throws Exception {
		post(Constants.QY_SERVER_URL + Constants.VISA_ACTION, "operator", "addapplyAPP",
				"createman", "13800000001", "mmsi", "413000001", "names", "YUEQINGYUAN 1", "cnnames", "粤清远货1",
				"ispass", "1", "currgk", "北江清远段报告区", "issubmit", "1");
		JSONArray served = result(Constants.QY_SERVER_URL + Constants.GETAPPLYLIST + "&userName=13800000001");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getMenuFragment().onSelected(MenuFragment.APPLYRECORDFRAGMENT);
		ShadowLooper.idleMainLooper();
		ApplyRecordFragment records = main.getMenuFragment().appRecordFragment;
		ListView list = rows((ListView) records.getView().findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		JSONObject first = served.getJSONObject(0);
		assertTrue(text(list, 0, 0).startsWith(first.getString("cnnames") + "（413000001）"));

		list.performItemClick(null, 0, 0);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(first.getString("orderid"), text(details.getListView(), 0, R.id.tvApplyInfoContent));
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Methods.isModify);
		assertEquals(first.getString("orderid"), Methods.inOutApplyEntity.getOrderid());
		assertEquals("413000001", Methods.applyMMSI);
		assertEquals("413000001", ((EditText) MenuFragment.inOutPortFragment.getView()
				.findViewById(R.id.etShipMMSI)).getText().toString());
	}
}
