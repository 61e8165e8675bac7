package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.fragment.FlxShangXingFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The lock screens over one application of ship 413000001 at Feilaixia, up-bound: declared (as ApplyGateActivity
 * sends it), listed and edited, confirmed at the lock (as MessageAdapter sends it), then in the waiting queue.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockScreensTest extends ScreenTests {

	private static final String CZ = "/sys/chuanzha/ChuanzhaAction.do";

	private static JSONArray myApplications() throws Exception {
		return result(Constants.QY_SERVER_URL + Constants.SELECTCZAPPLY + "&user=13800000001");
	}

	/** The first application of the list in the state, or null. */
	private static JSONObject withState(JSONArray applications, String isok) throws Exception {
		for (int i = 0; i < applications.length(); i++) {
			if (isok.equals(applications.getJSONObject(i).getString("isok"))) {
				return applications.getJSONObject(i);
			}
		}
		return null;
	}

	/** 我的船闸 (MainActivity.openBaoZha("2")): the user's applications; 修改 hands one to ApplyGateActivity. */
	@Test
	public void a_myLockApplicationsOpenOneForEditing() throws Exception {
		post(Constants.QY_SERVER_URL + CZ, "operator", "addczapplyAPP", "mmsi", "413000001",
				"names", "YUEQINGYUAN 1", "cnnames", "粤清远货1", "fangxiang", "1", "zongdun", "800", "czdepid", "12",
				"cznames", "飞来峡水利枢纽船闸", "isload", "0", "createman", "13800000001");
		JSONArray served = myApplications();

		Activity activity = Robolectric.buildActivity(ApplyGateRecordActivity.class).setup().get();
		ListView list = rows((ListView) activity.findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		assertEquals(served.getJSONObject(0).getString("cnnames"), text(list, 0, R.id.tvGtRecordCnName));

		int pending = 0;
		while (!"0".equals(served.getJSONObject(pending).getString("isok"))) {
			pending++;
		}
		list.performItemClick(null, pending, pending);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(details).getMessage().toString().contains("船闸名称："
				+ served.getJSONObject(pending).getString("cznames")));
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyGateActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("ApplyGateRecordActivity.applygateEntity.flags", false));
		assertEquals(served.getJSONObject(pending).getString("orderid"), ((ApplyGateEntity) edit.getExtras()
				.getSerializable("ApplyGateRecordActivity.applygateEntity")).getOrderid());
	}

	/** 飞来峡候闸公开 (MainActivity.openBaoZha("1")): its first tab is the up-bound queue the API server gives. */
	@Test
	public void b_feilaixiaUpBoundQueue() throws Exception {
		JSONObject pending = withState(myApplications(), "0");
		if (pending != null) {
			MyHttp.doGet(Constants.QY_SERVER_URL + CZ + "?operator=appconfrim&orderid=" + pending.getString("orderid"));
		}
		JSONArray served = new JSONObject(post(Constants.API_SERVER_URL + "/vessellock/BJ/v1/getQueueList", "param",
				"{\"lockId\":124,\"direction\":1}")).getJSONArray("data");
		assertTrue(served.length() > 0);

		FragmentActivity activity = Robolectric.buildActivity(FlXHuoZhaInfo.class).setup().get();
		Fragment upBound = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FlxShangXingFragment) {
				upBound = fragment;
			}
		}
		ListView list = rows((ListView) upBound.getView().findViewById(R.id.lv_infotable));
		assertEquals(served.length(), list.getAdapter().getCount());
		assertEquals(served.getJSONObject(0).getString("cnname"), text(list, 0, R.id.tvInfo2));
	}

	/** 过闸凭证 (CustomPlugins.openPingZheng): the application the page passes in "data", line by line. */
	@Test
	public void c_passageCertificateShowsTheApplication() throws Exception {
		JSONObject application = myApplications().getJSONObject(0);
		Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), GuoZhaPingZheng.class);
		intent.putExtra("data", application.toString());

		Activity activity = Robolectric.buildActivity(GuoZhaPingZheng.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lvRecord);
		assertEquals("凭证编号：" + application.getString("orderid"), text(list, 0, 0));
		assertEquals("船舶中文名：" + application.getString("cnnames"), text(list, 3, 0));
	}
}
