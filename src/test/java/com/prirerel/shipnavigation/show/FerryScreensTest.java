/*
 * Tests the ferry report screens as the page's 客渡船 menu opens them. The tests cover a new report
 * with camera photos and a gallery deletion, the submit checks and a failed upload, and the paged
 * record list with its details and a hand-over for editing. Before each test a stub media-store
 * provider is registered, the signed-in user and one fleet entry are given ship 413000001, and the
 * shared photo list Bimp.tempSelectBitmap is emptied; the fleet entry is removed after the test.
 * What was stored is read back from the passenger action on the QY server.
 */
package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Bimp;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.ImageItem;
import com.prirerel.shipnavigation.utils.Methods;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 渡船报告 by ship 413000001 (the signed-in user's ship, in the user's fleet): a new report, then the records, each
 * started as the page's 客渡船 menu starts it: openSonMenu("keduchuan", index) on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FerryScreensTest extends ScreenTests {

	/**
	 * The passenger action's path on QY_SERVER_URL, used both to upload reports and to list them.
	 */
	private static final String PA = "/sys/passenger/PassengerAction.do";
	private final Fleet fleet = new Fleet();

	/** The device's media store, as the camera request asks it (the app targets API 28): a scanned file's address. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The argument of the last call, which takePhoto uses as the file path for the camera
		 * picture; it is static so the test can read it without the provider instance.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			// The content address ends in the path's hashCode, so different file paths usually get
			// different addresses.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + arg.hashCode()));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void shipOfTheUser() {
		// Registered under MediaStore.AUTHORITY so that the app's media-store calls reach this
		// provider instead of the platform's.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// The user's ship matches the fleet entry, so FerryActivity can fill in the ship name
		// YUEQINGYUAN 1 from the fleet.
		Constants.loginUser.setMmsi("413000001");
		fleet.setMmsi("413000001");
		fleet.setNames("YUEQINGYUAN 1");
		Methods.FLEETS.add(fleet);
		// Photos left from an earlier test would count toward the grid's limit and shift its
		// positions.
		Bimp.tempSelectBitmap.clear();
	}

	@After
	public void leaveTheFleet() {
		Methods.FLEETS.remove(fleet);
	}

	/** The screen of the type that the page's openSonMenu("keduchuan", index) starts over the main screen, set up. */
	private static <T extends Activity> ActivityController<T> keDuChuan(String index, Class<T> type) throws Exception {
		// main() clears the launcher's start-up activities, so the next started activity is the
		// one the page call opens.
		MainActivity main = AccountScreensTest.main();
		// "S true" is the page call's reply when the menu entry is found.
		assertEquals("S true", new CordovaPage(HomeFragment.homeFragment).exec("openSonMenu", "keduchuan", index));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the real intent so that the screen receives the extras the menu put on it.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static JSONArray myReports() throws Exception {
		return result(Constants.QY_SERVER_URL + PA + "?operator=getApplyList&userName=13800000001");
	}

	/** The add cell's sheet, 拍照, and the camera's picture handed back. */
	private static void takePhoto(FerryActivity ferry) throws Exception {
		GridView grid = (GridView) ferry.findViewById(R.id.gvShowPhoto);
		// The add cell sits right after the photos, so its position equals the photo count; with
		// two photos, the click goes to position 2.
		grid.performItemClick(null, Bimp.tempSelectBitmap.size(), 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(ferry).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 40×30 JPEG is written to the path the provider received, so the file exists before the
		// camera result comes back.
		FileOutputStream out = new FileOutputStream(MediaStoreProvider.scanned);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data, so the app must find the picture through the path it set up
		// when it sent the request.
		shadowOf(ferry).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** 提交, 马上提交, then waits for the reply. */
	private static void submit(final FerryActivity ferry) throws Exception {
		ferry.findViewById(R.id.btnFerrySubmit).performClick();
		// The positive button of the confirm dialog is 马上提交.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ferry.isFinishing();
			}
		});
		// The toast is checked only after the activity finishes, once the reply has come back.
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * 渡船报告: the ship of the user, the passengers, three photos (the most the grid takes), one deleted in the
	 * gallery; the upload stores the report with the two photos left, and the local files go.
	 */
	@Test
	public void ferryReportUploadsItsPhotos() throws Exception {
		ActivityController<FerryActivity> controller = keDuChuan("0", FerryActivity.class);
		FerryActivity ferry = controller.get();
		assertEquals("413000001", ((EditText) ferry.findViewById(R.id.etFerryShipMmsi)).getText().toString());
		assertEquals("YUEQINGYUAN 1", ((EditText) ferry.findViewById(R.id.etFerryShipName)).getText().toString());
		((EditText) ferry.findViewById(R.id.etFerryPeo)).setText("12");
		((EditText) ferry.findViewById(R.id.etFerryChild)).setText("3");
		((EditText) ferry.findViewById(R.id.etFerryCar)).setText("2");
		// Three photos is the most the grid takes.
		for (int i = 0; i < 3; i++) {
			takePhoto(ferry);
		}
		GridView grid = (GridView) ferry.findViewById(R.id.gvShowPhoto);
		// With three photos the grid has no add cell; after the deletion below, two photos and the
		// add cell again make three.
		assertEquals(3, grid.getAdapter().getCount());
		// This path is kept to check that deleting photo 1 in the gallery also removes its file.
		String deleted = Bimp.tempSelectBitmap.get(1).getThumbnailPath();

		grid.performItemClick(null, 1, 0);
		Intent show = shadowOf(ferry).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), show.getComponent().getClassName());
		// The gallery receives the tapped position as ID.
		assertEquals(1, show.getIntExtra("ID", -1));
		Robolectric.buildActivity(GalleryActivity.class, show).setup().get().findViewById(R.id.btnGalleryDel)
				.performClick();
		// Cycling the lifecycle makes FerryActivity rebuild its grid from the shared list after
		// the gallery deletion.
		controller.pause().stop().restart().start().resume();
		assertEquals(3, grid.getAdapter().getCount());
		assertFalse(new File(deleted).exists());
		String kept = Bimp.tempSelectBitmap.get(0).getThumbnailPath(), last = Bimp.tempSelectBitmap.get(1).getThumbnailPath();

		submit(ferry);
		// Both local photo files are deleted once the upload succeeds.
		assertFalse(new File(kept).exists() || new File(last).exists());
		JSONObject stored = myReports().getJSONObject(0);
		assertEquals("YUEQINGYUAN 1", stored.getString("names"));
		// 15 is the 12 adults plus the 3 children; bicycles were left empty and are stored as 0.
		assertEquals("15", stored.getString("loadtotalman"));
		assertEquals("2", stored.getString("loadcar"));
		assertEquals("0", stored.getString("loadbicycle"));
		// The stored imgurl joins the file names in grid order with '#'.
		assertEquals(new File(kept).getName() + "#" + new File(last).getName(), stored.getString("imgurl"));
	}

	/** 提交's checks in order, each stopping the submit with its message; an upload that fails says so. */
	@Test
	public void ferryReportChecksInOrderThenFailedUpload() throws Exception {
		final FerryActivity ferry = keDuChuan("0", FerryActivity.class).get();
		EditText mmsi = (EditText) ferry.findViewById(R.id.etFerryShipMmsi);
		// Triples of field, text to enter and expected toast; each submit stops at the first
		// failing check. 41300000 has 8 digits, one short of the 9 an MMSI needs.
		Object[] steps = { mmsi, "", "船舶MMSI不能为空", mmsi, "41300000", "船舶MMSI长度不足9位", mmsi, "413000001",
				"船舶载员数不能为空", ferry.findViewById(R.id.etFerryPeo), "12", "启航前照片不能为空" };
		for (int i = 0; i < steps.length; i += 3) {
			((EditText) steps[i]).setText((String) steps[i + 1]);
			ferry.findViewById(R.id.btnFerrySubmit).performClick();
			assertEquals(steps[i + 2], ShadowToast.getTextOfLatestToast());
			// A failed check shows no confirm dialog.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}

		// A photo entry whose file does not exist passes the photo check, but its upload fails.
		ImageItem gone = new ImageItem();
		gone.setThumbnailPath(new File(ferry.getCacheDir(), "gone.jpg").getPath());
		Bimp.tempSelectBitmap.add(gone);
		ferry.findViewById(R.id.btnFerrySubmit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the failure the screen stays open so the report can be sent again.
		assertFalse(ferry.isFinishing());
	}

	/**
	 * 渡船报告记录: the user's reports five to a page, the next page once the list is scrolled to its end; a
	 * report's details and photo; 修改 hands the open report to FerryActivity, which shows it and updates it.
	 */
	@Test
	public void ferryRecordsPageShowAndHandOverForEditing() throws Exception {
		final String[] reply = new String[1];
		File photo = File.createTempFile("ferry", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// One report with a photo is uploaded directly as a multipart POST; its remark 带照片 marks
		// it for finding later.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("operator", "uploadPaiZhao");
		String[] form = { "createman", "13800000001", "mmsi", "413000001", "names", "YUEQINGYUAN 1", "loadman", "8",
				"remark", "带照片" };
		for (int i = 0; i < form.length; i += 2) {
			params.addBodyParameter(form[i], form[i + 1]);
		}
		params.addBodyParameter("test0", photo);
		new HttpUtils().send(HttpMethod.POST, Constants.QY_SERVER_URL + PA, params, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> info) {
				reply[0] = info.result;
			}

			public void onFailure(HttpException error, String msg) {
				reply[0] = msg;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		// The server replies "true" to a stored upload.
		assertEquals("true", reply[0]);
		// Five more reports without photos give the user more than five reports, so a second page
		// exists.
		for (int i = 0; i < 5; i++) {
			post(Constants.QY_SERVER_URL + PA + "?operator=uploadPaiZhao", "createman", "13800000001", "mmsi", "413000002",
					"names", "YUEQINGYUAN 2", "loadman", "20");
		}
		JSONArray served = myReports();
		int at = 0;
		// This is the index of the photo report in the server's order; the steps below assume the
		// records screen lists reports in this same order.
		while (!"带照片".equals(served.getJSONObject(at).optString("remark"))) {
			at++;
		}

		FerryRecordActivity records = keDuChuan("1", FerryRecordActivity.class).get();
		ListView list = (ListView) records.findViewById(R.id.lvFerryRecord);
		// Because the list has a footer, its adapter wraps the page adapter; the wrapped adapter
		// counts only the reports.
		final ListAdapter page = ((HeaderViewListAdapter) rows(list).getAdapter()).getWrappedAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getCount() > 0;
			}
		});
		assertEquals(5, page.getCount());
		// A full first page of five reports leaves the 更多 footer in place.
		assertEquals(1, list.getFooterViewsCount());
		// The list scrolls a screen at a time, at most ten times, until the footer at position 5
		// is on screen.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < 5; i++) {
			list.scrollListBy(list.getHeight());
		}
		// Child views are indexed from the first visible row, so the footer's index is 5 minus
		// that position.
		View more = list.getChildAt(5 - list.getFirstVisiblePosition());
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, more.getWidth() / 2f, more.getTop() + more.getHeight() / 2f, 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a tap on the footer 更多 opens no record
		// Calling onScroll with first 0, six visible and six in total marks the footer as reached;
		// the idle state that follows loads the next page.
		records.onScroll(list, 0, 5 + 1, 5 + 1);
		records.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds at most five reports; with 6 reports served, 6 are shown.
		final int shown = Math.min(served.length(), 10);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getCount() == shown;
			}
		});
		// The footer stays only when more than ten reports exist.
		assertEquals(served.length() > 10 ? 1 : 0, list.getFooterViewsCount());
		// Row 5 is the first report of the second page and matches the server's sixth report.
		assertEquals(served.getJSONObject(5).getString("names"), text(list, 5, R.id.tvFerryRecordName));

		list.performItemClick(null, at, at);
		View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Row 7 of the details list shows the loadman value 8 that was uploaded.
		assertEquals("8", text((ListView) info.findViewById(R.id.lvFerryRecordsInfo), 7, R.id.tvApplyInfoContent));
		final GridView photos = (GridView) info.findViewById(R.id.gvRecordShowPhoto);
		assertEquals(1, photos.getAdapter().getCount());
		// The photo loads asynchronously, so the test waits until the first cell's image has a
		// drawable.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_grida_image))
						.getDrawable() != null;
			}
		});
		// 修改 finishes the records screen and starts FerryActivity with the open report.
		info.findViewById(R.id.btnFerryApplyModify).performClick();
		assertTrue(records.isFinishing());

		final FerryActivity ferry = Robolectric.buildActivity(FerryActivity.class,
				shadowOf(records).getNextStartedActivity()).setup().get();
		// The edit screen fills the shared photo list with the report's one photo asynchronously.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Bimp.tempSelectBitmap.size() == 1;
			}
		});
		EditText people = (EditText) ferry.findViewById(R.id.etFerryPeo);
		assertEquals("8", people.getText().toString());
		people.setText("9");
		submit(ferry);
		// The update keeps the orderid and the imgurl, since no photo was replaced, and changes
		// only loadman to 9.
		JSONObject updated = myReports().getJSONObject(at);
		assertEquals(served.getJSONObject(at).getString("orderid"), updated.getString("orderid"));
		assertEquals("9", updated.getString("loadman"));
		assertEquals(served.getJSONObject(at).getString("imgurl"), updated.getString("imgurl"));
	}
}
