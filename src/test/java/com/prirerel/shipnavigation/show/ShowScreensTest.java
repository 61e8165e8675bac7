/*
 * Builds single screens with Robolectric, each given the intent extras or static state its caller
 * would supply. Their content is compared with the stub server's data, which is read back through
 * ScreenTests' post and result. Where a screen answers after a server call, waitFor polls until
 * the screen finishes.
 */
package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.entity.LocationInfo;
import com.prirerel.shipnavigation.entity.Myport;
import com.prirerel.shipnavigation.net.PayInfoService;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.utils.Bimp;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.DBHelper;
import com.prirerel.shipnavigation.utils.ImageItem;
import com.prirerel.shipnavigation.utils.Methods;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

/** Each screen opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShowScreensTest extends ScreenTests {

	/** 我的港口 (MainActivity.openGangKou("0")): the followed ports; the follow broadcast shows a new one. */
	@Test
	public void myPortsShowTheFollowedPortsAndTheNewOne() throws Exception {
		// Follows a port for user 1, then reads the server's list so that the screen's count can
		// be compared with it.
		post(Constants.QY_SERVER_URL + Constants.VISA_ACTION + "?operator=addMyport", "userid", "1",
				"gangkouid", "41", "names", "清远港", "geom", "POINT(113.05 23.69)");
		JSONArray served = result(Constants.QY_SERVER_URL + Constants.GETMYPORT + "&userid=1");

		Activity activity = Robolectric.buildActivity(MyportActivity.class).setup().get();
		ListView list = rows((ListView) activity.findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getAdapter().getCount());
		assertEquals(served.getJSONObject(0).getString("names"), text(list, 0, 0));

		// MyportActivity appends from Methods.myports when it receives the myport broadcast;
		// idling delivers that broadcast.
		Methods.myports.add(new Gson().fromJson("{\"names\":\"英德港\"}", Myport.class));
		activity.sendBroadcast(new Intent("com.prirerel.shipnavigation.show.myport"));
		ShadowLooper.idleMainLooper();
		assertEquals(served.length() + 1, list.getAdapter().getCount());
		assertEquals("英德港", text(list, served.length(), 0));
	}

	/** 标注查询 (MainActivity.openBiaoZhu("0")): the labels found by name; tapping one goes back to the map. */
	@Test
	public void labelSearchShowsTheLabelsFound() throws Exception {
		// Stores a label whose name contains the search text, so the search finds at least one.
		post(Constants.QY_SERVER_URL + "/sys/pm/templabelAction.do", "operator", "add", "names", "北江锚地",
				"remark", "避风", "geom", "POINT(113.1 23.7)", "userName", "13800000001");

		Activity activity = Robolectric.buildActivity(SearchLabelActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etRecordSearch)).setText("锚地");
		activity.findViewById(R.id.btnRecordSearch).performClick();
		ListView list = rows((ListView) activity.findViewById(R.id.lvRecord));
		// The expected count comes from the same query with the typed text URL-encoded in UTF-8.
		assertEquals(result(Constants.QY_SERVER_URL + Constants.SELECTSHIPLABLE + "&names=%E9%94%9A%E5%9C%B0")
				.length(), list.getAdapter().getCount());
		assertEquals("北江锚地", text(list, 0, android.R.id.text1));
		assertEquals("避风", text(list, 0, android.R.id.text2));

		list.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
	}

	/** 缴费 (PayAdapter's pay button): the fee order passed in "order", item by item. */
	@Test
	public void payShowsTheOrder() throws Exception {
		// The first order the server lists for the account is passed to PayActivity as the
		// Serializable "order" extra.
		Costorder order = PayInfoService.getOrder(Constants.QY_SERVER_URL + Constants.VISA_ACTION
				+ "?operator=seleVisaOrderListAPP&userName=13800000001&status=1").get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		intent.putExtras(bundle);

		Activity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lvRecord);
		// Row 0 shows the order id and row 6 the cost.
		assertEquals(order.getOrderid(), text(list, 0, R.id.tvpayinforight));
		assertEquals(order.getOcost(), text(list, 6, R.id.tvpayinforight));
	}

	/** RegistActivity's agreement link opens the user service terms page. */
	@Test
	public void agreementShowsTheTermsPage() {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		regist.findViewById(R.id.tvAgree).performClick();
		// The intent RegistActivity starts is handed straight to AgreementActivity, so the extras
		// it passes are tested too.
		Intent intent = shadowOf(regist).getNextStartedActivity();

		Activity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
		assertEquals(Constants.USER_PROTOCOL,
				shadowOf((WebView) activity.findViewById(R.id.wvAgreement)).getLastLoadedUrl());
	}

	/** FerryActivity's photo grid: the tapped photo shows; deleting removes it and its file, the last one closes. */
	@Test
	public void galleryShowsAndDeletesThePickedPhotos() throws Exception {
		// Bimp.tempSelectBitmap is a shared static list, so it is cleared before two items are
		// added.
		Bimp.tempSelectBitmap.clear();
		File photo = File.createTempFile("ferry", ".jpg");
		// Both items point at one temp file, so deleting either one removes that file.
		for (int i = 0; i < 2; i++) {
			ImageItem item = new ImageItem();
			item.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			item.setImagePath(photo.getPath());
			Bimp.tempSelectBitmap.add(item);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
		// position is a string extra; "1" opens the second photo, so the title reads "2/2".
		intent.putExtra("position", "1");
		intent.putExtra("ID", 1);

		Activity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.tvGalleryTitle);
		assertEquals("2/2", title.getText().toString());
		activity.findViewById(R.id.btnGalleryDel).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals("1/1", title.getText().toString());
		assertFalse(photo.exists());
		// Deleting the last remaining photo finishes the screen.
		activity.findViewById(R.id.btnGalleryDel).performClick();
		assertTrue(activity.isFinishing());
	}

	/** 船舶参数 (LocationInfoActivity, nothing starts it): submit sends the typed values and closes on the answer. */
	@Test
	public void shipParametersSubmitAndClose() throws Exception {
		// The screen reads LoginActivity.locationInfo, so that static must exist before the screen
		// is created.
		LoginActivity.locationInfo = new LocationInfo();
		final Activity activity = Robolectric.buildActivity(LocationInfoActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_shiplength)).setText("30");
		activity.findViewById(R.id.btn_info_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** LoginActivity (an AnimatedActivity) opens registration sliding in. */
	@Test
	public void loginOpensRegistrationWithTheSlide() {
		// LoginActivity uses HandleApplication.dbHelper, which is set here because no app start
		// runs in this test.
		HandleApplication.dbHelper = new DBHelper(RuntimeEnvironment.getApplication(), "shipVisadata");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_login_regist).performClick();
		assertEquals(RegistActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The registration screen is started with slide_in_left as its entering animation.
		assertEquals(android.R.anim.slide_in_left, shadowOf(login).getPendingTransitionEnterAnimationResourceId());
	}
}
