/*
 * Sends a port declaration to the server, opens the record list from the menu, and follows the
 * first record into the in/out port form in edit mode before submitting it and reading the server
 * again. The record must exist before the list loads, and the details dialog's positive button
 * must set Methods.isModify, inOutApplyEntity and applyMMSI before the form is checked. The form
 * fills its report-area spinner asynchronously, so the test polls for it. A pause, stop, restart
 * and resume between editing and submitting checks that the edited remark survives, and
 * MainActivity.isHome becoming true marks the submit as done.
 */
package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApplyRecordFragmentTest extends ScreenTests {

	/**
	 * The menu's 申报记录 (MenuFragment.onSelected(APPLYRECORDFRAGMENT)) lists the user's in/out port declarations
	 * (one sent first as InOutPortFragment sends it); 修改 opens the declaration form filled with the one tapped, and
	 * 提交 updates that declaration.
	 */
	@Test
	public void declarationRecordsOpenOneForEditing() throws Exception {
		// post sends its field name and value pairs to the server; ispass "1" is what later shows
		// as 是 in the form.
		post(Constants.QY_SERVER_URL + Constants.VISA_ACTION, "operator", "addapplyAPP",
				"createman", "13800000001", "mmsi", "413000001", "names", "YUEQINGYUAN 1", "cnnames", "粤清远货1",
				"ispass", "1", "currgk", "北江英德段报告区", "issubmit", "1");
		// The server's list is the reference for the row count and for the first row's fields.
		JSONArray served = result(Constants.QY_SERVER_URL + Constants.GETAPPLYLIST + "&userName=13800000001");

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.getMenuFragment().onSelected(MenuFragment.APPLYRECORDFRAGMENT);
		// Draining the looper runs the fragment change so appRecordFragment has a view.
		ShadowLooper.idleMainLooper();
		ApplyRecordFragment records = main.getMenuFragment().appRecordFragment;
		// rows lays the list out so its child views can be read as text.
		ListView list = rows((ListView) records.getView().findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		JSONObject first = served.getJSONObject(0);
		// The first row starts with the Chinese name followed by the MMSI in full-width
		// parentheses.
		assertTrue(text(list, 0, 0).startsWith(first.getString("cnnames") + "（413000001）"));

		list.performItemClick(null, 0, 0);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		// The first entry of the details list holds the order id.
		assertEquals(first.getString("orderid"), text(details.getListView(), 0, R.id.tvApplyInfoContent));
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Methods.isModify);
		assertEquals(first.getString("orderid"), Methods.inOutApplyEntity.getOrderid());
		assertEquals("413000001", Methods.applyMMSI);
		final View form = main.getMenuFragment().inOutPortFragment.getView();
		assertEquals("413000001", ((EditText) form.findViewById(R.id.etShipMMSI)).getText().toString());
		assertEquals("是", ((Spinner) form.findViewById(R.id.spIsPass)).getSelectedItem());
		// The report area arrives asynchronously, so the test polls instead of asserting once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "北江英德段报告区".equals(((Spinner) form.findViewById(R.id.spBaoGaoQu)).getSelectedItem());
			}
		});

		((EditText) form.findViewById(R.id.etRemark)).setText("改在英德段报告");
		controller.pause().stop().restart().resume(); // the screen turns off and on again
		form.findViewById(R.id.btnConfirm).performClick();
		// Submitting asks for confirmation; its positive button sends the update.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.isHome;
			}
		});
		JSONObject updated = result(Constants.QY_SERVER_URL + Constants.GETAPPLYLIST + "&userName=13800000001")
				.getJSONObject(0);
		// The record keeps its order id, so the submit updated the declaration and did not add a
		// new one.
		assertEquals(first.getString("orderid"), updated.getString("orderid"));
		assertEquals("北江英德段报告区", updated.getString("currgk"));
		assertEquals("改在英德段报告", updated.getString("remark"));
	}
}
