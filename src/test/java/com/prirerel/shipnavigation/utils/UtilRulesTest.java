/*
 * Tests utility rules the screens depend on: GCJ-02 to WGS-84 conversion, pinyin sort letters and
 * the comparator's order, the DBHelper tables, Util.isFail's verdicts and toasts, tips and the
 * progress dialog raised from a worker thread, and time formatting. Inputs are fixed with known
 * results, except the compareTime checks, which measure from the current time within tolerances.
 */
package com.prirerel.shipnavigation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirerel.shipnavigation.entity.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000L;

	@Test
	public void gcj02ToWgs84OnKnownPoints() {
		CoorUtil.LatLng beijing = CoorUtil.gcj02ToWgs84(new CoorUtil.LatLng(39.915, 116.404));
		// The tolerance is 1e-9 degrees.
		assertEquals(39.91359571849836, beijing.getLatitude(), 1e-9);
		assertEquals(116.39775550083061, beijing.getLongitude(), 1e-9);
		// outside China GCJ-02 has no offset
		CoorUtil.LatLng london = CoorUtil.gcj02ToWgs84(new CoorUtil.LatLng(51.5074, -0.1278));
		// A delta of 0 demands the input back exactly.
		assertEquals(51.5074, london.getLatitude(), 0);
		assertEquals(-0.1278, london.getLongitude(), 0);
	}

	@Test
	public void pinyinGivesSortLettersAndTheComparatorPutsHashLast() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("changzhouchuanzha", parser.getSelling("长洲船闸"));
		assertEquals("yongning", parser.getSelling("邕宁"));
		assertEquals("ABCgang", parser.getSelling("ABC港"));
		List<SortModel> ports = new ArrayList<SortModel>();
		for (String name : new String[] { "檢查站", "3号码头", "桂平", "邕宁船闸", "长洲船闸", "贵港", "南宁港" }) {
			// as the port lists' filledData does
			SortModel model = new SortModel();
			model.setName(name);
			// The first pinyin letter is uppercased; anything outside A-Z, such as the leading
			// digit of a numbered wharf name, becomes "#".
			String letter = parser.getSelling(name).substring(0, 1).toUpperCase();
			model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			ports.add(model);
		}
		// Ties on the letter are not left in insertion order: within G and within "#" the output
		// order is the reverse of the order in which the names were added.
		Collections.sort(ports, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SortModel model : ports) {
			names.add(model.getSortLetters() + model.getName());
		}
		assertEquals(Arrays.asList("C长洲船闸", "G贵港", "G桂平", "N南宁港", "Y邕宁船闸", "#3号码头", "#檢查站"), names);
	}

	@Test
	public void dbHelperTablesTakeTheRowsTheScreensWriteAndRead() {
		// The helper is given the database name as its second argument and opens it writable.
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), "shipVisadata").getWritableDatabase();
		long time = 1700000000000L;
		// Two rows a second apart go into each of message and trademsg; insert returns -1 on
		// failure.
		for (String table : new String[] { "message", "trademsg" }) {
			for (long t : new long[] { time, time + 1000 }) {
				// as PushReceiver.saveDB / saveTradeMsgDB
				ContentValues values = new ContentValues();
				values.put("user", "zhangsan");
				values.put("time", t);
				values.put("msg", "过闸通知" + t);
				assertTrue(db.insert(table, null, values) != -1);
			}
		}
		// as MessageFragment: newest first, time read back as text
		Cursor cursor = db.query("message", null, "user = ?", new String[] { "zhangsan" }, null, null, "time desc");
		assertTrue(cursor.moveToNext());
		// The time is stored as a long but read back with getString and parsed; with "time desc"
		// the later row comes first.
		assertEquals(time + 1000, Long.parseLong(cursor.getString(cursor.getColumnIndex("time"))));
		assertEquals("过闸通知" + (time + 1000), cursor.getString(cursor.getColumnIndex("msg")));
		cursor.close();
		// Only the older row matches both time and user, so exactly one row is deleted.
		assertEquals(1, db.delete("message", "time = ? and user = ?", new String[] { String.valueOf(time), "zhangsan" }));
		// as LoginActivity
		ContentValues user = new ContentValues();
		user.put("userid", "zhangsan");
		user.put("pwd", "123456");
		db.insert("shipusers", null, user);
		cursor = db.query("shipusers", null, "userid=?", new String[] { "zhangsan" }, null, null, null);
		assertTrue(cursor.moveToNext());
		assertEquals("123456", cursor.getString(cursor.getColumnIndex("pwd")));
		cursor.close();
		db.close();
	}

	@Test
	public void isFailIsTrueOnlyForAUsableResult() {
		Application app = RuntimeEnvironment.getApplication();
		// isFail returns true when the result is an array or object, even an empty array, and then
		// shows no toast.
		assertTrue(Util.isFail(app, "{\"result\":[]}", true));
		assertTrue(Util.isFail(app, "{\"result\":{\"geom\":\"POINT(108.3 22.8)\"}}", true));
		assertNull(ShadowToast.getTextOfLatestToast());
		// null, "" and "fail" each give false with the network-failure tip.
		for (String failed : new String[] { null, "", "fail" }) {
			ShadowToast.reset();
			assertFalse(Util.isFail(app, failed, true));
			assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		}
		// A result of "false", a null result, no result key, or text that is not JSON each give
		// false with the no-data tip.
		for (String empty : new String[] { "{\"result\":\"false\"}", "{\"result\":null}", "{\"state\":0}", "<html>" }) {
			ShadowToast.reset();
			assertFalse(Util.isFail(app, empty, true));
			assertEquals("未查询到相关信息", ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// With the tip flag false or a null context the verdict is still false, but no toast
		// shows.
		assertFalse(Util.isFail(app, "fail", false));
		assertFalse(Util.isFail(null, "fail", true));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tipsAndProgressDialogFromAWorkerThreadShowOnTheMainThread() throws InterruptedException {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Thread worker = new Thread() {
			@Override
			public void run() {
				// Called off the main thread; the tip and dialog appear only after the main looper
				// is idled.
				Util.showTip(activity, "未查询到港口");
				Util.showProgressDialog(activity, "正在努力加载...");
			}
		};
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		assertEquals("未查询到港口", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		worker = new Thread() {
			@Override
			public void run() {
				// closeProgressDialog takes no activity, yet closes the dialog shown earlier from
				// the other thread.
				Util.closeProgressDialog();
			}
		};
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void timesRoundTripThroughFormatTime() {
		// null gives an empty string.
		assertEquals("", Util.formatTime(null));
		// Seconds and the fraction are dropped.
		assertEquals("2024-03-05 08:07", Util.formatTime("2024-03-05 08:07:09.0"));
		long now = System.currentTimeMillis();
		// formatted times go back into the form and are read by compareTime / getDuration
		long inTwoHours = Util.compareTime(Util.formatTime(String.valueOf(now + 2 * HOUR)));
		assertTrue(inTwoHours > 2 * HOUR - 61000 && inTwoHours <= 2 * HOUR);
		// A time 37 hours back must give less than −36 hours.
		assertTrue(Util.compareTime(Util.formatTime(String.valueOf(now - 37 * HOUR))) + 36 * HOUR < 0);
		// getDuration gives the first time minus the second: 08:00 − 06:00 = 7,200,000 ms.
		assertEquals(2 * HOUR, Util.getDuration("2024-03-05 08:00", "2024-03-05 06:00"));
		// unreadable times count as now
		assertEquals(0, Util.compareTime(""));
		// With an unreadable second time getDuration gives 0, not a difference from now.
		assertEquals(0, Util.getDuration("2024-03-05 08:00", "明天"));
	}
}
