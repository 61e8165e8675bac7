/*
 * Drives the port-call and trade screens end to end against the stub server from ScreenTests. Each
 * job is opened through the home page's menu call or built directly, fields are filled as a user
 * would fill them and buttons are pressed. waitFor then polls until the expected toast, popup,
 * dialog, list content or finishing state appears. After a submission the test reads back what the
 * server stored through result() on its list and detail endpoints, so both the screen and the
 * request it sent are checked. The only shared field, main, is set by openBaoGang, and
 * tradeMessages relies on that call having happened first.
 */
package com.prirerel.shipnavigation.show.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.StartApp;
import com.prirerel.shipnavigation.broadcast.PushReceiver;
import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.entity.trade.TradeHuo;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.widget.DropEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The port-call and trade screens. Each job starts as the page's 报港 menu starts it: openSonMenu("baogang", index)
 * through MainActivity.openBaoGang; the tests of a screen's checks open the screen directly.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeScreensTest extends ScreenTests {

	/**
	 * BJ is the base URL for the read-back queries; ORDER_KEY is the extra name under which
	 * apply() hands TradeApplyActivity its order.
	 */
	private static final String BJ = Constants.BJ_SERVER_URL, ORDER_KEY = "com.prirerel.shipnavigation.show.trade.TradeHuoActivity11";

	/**
	 * Set only by openBaoGang; tradeMessages reuses it after opensList, so the page's openMsg call
	 * can be followed from the same MainActivity.
	 */
	private MainActivity main;

	/** The screen MainActivity starts for the page's openSonMenu("baogang", index). */
	private Activity openBaoGang(String index) throws Exception {
		// setup() runs the new activity through create, start and resume, so its home page exists
		// before the page call below.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// "S true" is the reply the page bridge gives when openSonMenu runs; the index picks the
		// sub-screen, "0" to "5" in these tests.
		assertEquals("S true", new CordovaPage(HomeFragment.homeFragment).exec("openSonMenu", "baogang", index));
		return StartApp.next(main);
	}

	/** Opens the screen of the index; its list of the id shows a row for each the server gives. */
	private ListView opensList(String index, int id, JSONArray served) throws Exception {
		// The served array is fetched by the caller first, so the row count is compared with what
		// the same server returns; three entries must give three rows.
		ListView list = rows((ListView) openBaoGang(index).findViewById(id));
		assertEquals(served.length(), list.getAdapter().getCount());
		return list;
	}

	/**
	 * This is the latest popup the application shadow recorded, which may be an older one already
	 * dismissed; opens() therefore also checks isShowing and the content id.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the view and waits (a server reply may come first) for the popup it opens, the one holding the id. */
	private static View opens(View button, final int id) throws Exception {
		button.performClick();
		// popup() is read again on every poll, because the click may create the popup only after a
		// server reply.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null;
			}
		});
		// The content view is returned rather than the window, so callers can find the popup's
		// buttons, lists and spinners by id.
		return popup().getContentView();
	}

	private static AlertDialog dialog() {
		// The latest alert dialog may be an earlier one; callers check isShowing where that
		// matters.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String get(Activity activity, int id) {
		View view = activity.findViewById(id);
		// DropEditText gives its text as a String, and other views are treated as TextViews, so
		// any other view type throws ClassCastException here.
		return view instanceof DropEditText ? ((DropEditText) view).getText() : ((TextView) view).getText().toString();
	}

	private static void set(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** Typed by the user: the field has focus. */
	private static void type(TextView field, String text) {
		field.requestFocus();
		field.setText(text);
	}

	/** Waits until the view shows the text. */
	private static void shows(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// text.equals(...) is used because get may return null text and the expected text
				// never is null.
				return text.equals(get(activity, id));
			}
		});
	}

	/** Presses the button and waits for the tip it gives. */
	private static void toast(View button, String text) throws Exception {
		button.performClick();
		// A toast left over from an earlier step with the same text would end the wait at once, so
		// each expected tip differs from the one before it.
		tip(text);
	}

	private static void tip(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The latest toast text is null until a toast shows; the equals call handles that.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void finishes(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The screens finish themselves after a server reply, so this polls rather than
				// checking once.
				return activity.isFinishing();
			}
		});
	}

	/** Selects the item whose text is the name, in the spinner or list (the port picker's) of the id. */
	private static void select(View root, int id, String name) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
		// Linear scan in which the first match wins, so duplicate names pick the lowest index.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Port pickers hold SortModel items and are matched by name; items of other adapters
			// are compared directly, so they must equal the String.
			if (name.equals(item instanceof SortModel ? ((SortModel) item).getName() : item)) {
				if (list instanceof ListView) {
					// ListViews are clicked so their item-click listener runs; spinners are only
					// selected, and idling the main looper then delivers the selection callback.
					list.performItemClick(null, i, i);
				} else {
					list.setSelection(i);
				}
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// A missing item fails the test with the name as the message.
		throw new AssertionError(name);
	}

	/**
	 * Returns the first row whose field equals the value; optString gives "" for a missing key, so
	 * such rows never match a non-empty value.
	 */
	private static JSONObject first(JSONArray rows, String key, String value) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			if (value.equals(rows.getJSONObject(i).optString(key))) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError(key + "=" + value);
	}

	/**
	 * With an empty number the popup shows its empty-number tip instead of adding a goods row.
	 */
	private static void sendGoods(View goods, String number) {
		set(goods, R.id.etGkGoodsNumber, number);
		goods.findViewById(R.id.btnBjPopCon).performClick();
	}

	/** 过港申报 ("0"): the ship found by its English name, the port picked, goods of three levels, sent. */
	@Test
	public void applyForAPortCall() throws Exception {
		// Index "0" must open ApplyGkActivity, or the cast fails.
		ApplyGkActivity apply = (ApplyGkActivity) openBaoGang("0");
		// The English-name field is a DropEditText; typing into its inner TextView starts the ship
		// lookup, and the other ship fields fill from the reply.
		type(((DropEditText) apply.findViewById(R.id.etgkShipName)).getTextView(), "yueqing");
		// Waiting on the contact field ensures the lookup reply has arrived before MMSI and
		// Chinese name are read.
		shows(apply, R.id.etGkApplyLinkman, "张船长");
		assertEquals("413000001", get(apply, R.id.etgkShipMMSI));
		assertEquals("粤清远货1", get(apply, R.id.etgkShipChName));

		// opens() waits until the popup holding the port list shows, then select clicks the
		// matching port row inside that same popup.
		select(opens(apply.findViewById(R.id.etgkCurrgk), R.id.lvGangKou), R.id.lvGangKou, "英德海螺水泥码头");
		assertEquals("英德海螺水泥码头", get(apply, R.id.etgkCurrgk));

		// Only levels two and three are chosen; level one keeps its default, which reappears as
		// the first part of the stored loadcon.
		View goods = opens(apply.findViewById(R.id.btnGkAddUnloadInfo), R.id.btnBjPopCon);
		select(goods, R.id.spGkGoodsCon2, "散装水泥");
		select(goods, R.id.spGkGoodsCon3, "P.O42.5");
		sendGoods(goods, "100");
		apply.findViewById(R.id.btnGkApplySubmit).performClick();
		// The toast is read only after the form has closed on the server's reply.
		finishes(apply);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The record is picked by port name, since the user's application list may hold other
		// entries.
		JSONObject sent = first(result(BJ + Constants.GKAPPLYLIST + "?createman=13800000001"), "currgk", "英德海螺水泥码头");
		assertEquals("413000001", sent.getString("mmsi"));
		JSONObject goodsSent = result(BJ + "/app/gkapply/getApplyGkInfo?orderid=" + sent.getString("orderid")).getJSONObject(0);
		// The three goods levels are stored joined by "-".
		assertEquals("水泥-散装水泥-P.O42.5", goodsSent.getString("loadcon"));
		assertEquals("100", goodsSent.getString("loadnum"));
	}

	/** The other ship lookups: a Chinese name picked from the ships found, an MMSI no ship has. */
	@Test
	public void portCallShipLookups() throws Exception {
		// Built directly, not through the menu, since only the lookups are checked.
		ApplyGkActivity apply = Robolectric.buildActivity(ApplyGkActivity.class).setup().get();
		final DropEditText cnname = (DropEditText) apply.findViewById(R.id.etgkShipChName);
		// A single character searches by Chinese name; the wait ends as soon as the suggestion
		// adapter has any rows.
		type(cnname.getTextView(), "号");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cnname.getTextView().getAdapter() != null && cnname.getTextView().getAdapter().getCount() > 0;
			}
		});
		assertEquals(2, cnname.getTextView().getAdapter().getCount());
		// Clicking the second suggestion (position 1) fills the ship's other fields from that
		// ship.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
		shows(apply, R.id.etGkApplyLinkman, "黄伟");
		assertEquals("飞来渡3号", cnname.getText());
		assertEquals("413000003", get(apply, R.id.etgkShipMMSI));
		assertEquals("FEILAI DU 3", get(apply, R.id.etgkShipName));
		// After the pick the test also waits for the suggestion adapter to become empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cnname.getTextView().getAdapter().getCount() == 0;
			}
		});

		// An MMSI that no ship has ends in a tip instead of filled fields.
		type((TextView) apply.findViewById(R.id.etgkShipMMSI), "413999999");
		tip("未获取到船舶信息");
	}

	/** The form's checks in order, the goods dialog's checks, then the replies false, a text and norank. */
	@Test
	public void portCallChecksAndReplies() throws Exception {
		ApplyGkActivity apply = Robolectric.buildActivity(ApplyGkActivity.class).setup().get();
		View submit = apply.findViewById(R.id.btnGkApplySubmit);
		// Each press with one more field filled brings out the next check, so the tips come in the
		// form's order: MMSI, then port, then goods.
		toast(submit, "船舶MMSI不能为空");
		set(apply.getWindow().getDecorView(), R.id.etgkShipMMSI, "4130");
		toast(submit, "报港码头不能为空");
		set(apply.getWindow().getDecorView(), R.id.etgkCurrgk, "英德龙山水泥码头");
		toast(submit, "货物不能为空");

		View goods = opens(apply.findViewById(R.id.btnGkAddUnloadInfo), R.id.btnBjPopCon);
		sendGoods(goods, "");
		tip("数量或编号不能为空");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the popup lays out its spinners at the next frame
		select(goods, R.id.spGkGoodsCon2, "散装水泥");
		select(goods, R.id.spGkGoodsCon3, "P.O42.5");
		select(goods, R.id.spGkGoodsCon1, "钢材"); // its second level shows, with nothing chosen; the third goes
		sendGoods(goods, "50");
		LinearLayout rows = (LinearLayout) apply.findViewById(R.id.llGkShowUnLoadContent);
		// The row list has one child before the first goods row; child 1 holding the level-one
		// name shows the goods went in after the lower levels were reset.
		assertEquals("钢材", ((TextView) ((LinearLayout) rows.getChildAt(1)).getChildAt(0)).getText().toString());
		goods = opens(apply.findViewById(R.id.btnGkAddUnloadInfo), R.id.btnBjPopCon);
		select(goods, R.id.spGkSelGoodsConType, "集装箱20尺");
		sendGoods(goods, "2");
		// A container type after a bulk row is refused, and the assert below confirms no second
		// goods row was added.
		tip("货物类型 与已添加货物类型不一致");
		assertEquals(2, rows.getChildCount());
		// The refused popup stays open, so it is closed before the form is submitted.
		popup().dismiss();

		// MMSI "4130" with a port and goods gets a false reply, shown as the failure toast.
		toast(submit, "提交失败");
		// Posting an application for the same ship and port first makes the next submit meet a
		// pending one, which the screen shows in a dialog, not a toast.
		post(BJ + "/app/gkapply/applyGk", "mmsi", "413000003", "currgk", "英德龙山水泥码头", "wood", "水泥#散货#10# # ",
				"createman", "13800000002");
		set(apply.getWindow().getDecorView(), R.id.etgkShipMMSI, "413000003");
		submit.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null && dialog().isShowing();
			}
		});
		assertEquals("该船舶在此码头已有待处理的报港申请", shadowOf(dialog()).getMessage().toString());
		dialog().dismiss();

		set(apply.getWindow().getDecorView(), R.id.etgkShipMMSI, "413000004");
		submit.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog().isShowing();
			}
		});
		assertEquals("预报港成功!但报港资格不完整，建议与码头部门进行核实或现场报港!", shadowOf(dialog()).getMessage().toString());
		assertTrue(!apply.isFinishing());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, so the finish is seen.
		ShadowLooper.idleMainLooper();
		assertTrue(apply.isFinishing());
	}

	/** 过港回执 ("1"): a port call the user applied for (as ApplyGkActivity sends it) shows, with its details. */
	@Test
	public void portCallReceipts() throws Exception {
		// The post carries the fields ApplyGkActivity sends, with wood as '#'-separated goods
		// parts, so the receipt list has an entry for this user.
		post(BJ + "/app/gkapply/applyGk", "mmsi", "413000001", "names", "YUEQINGYUAN 1",
				"cnames", "粤清远货1", "currgk", "英德龙山水泥码头", "togk", "广州港", "iszx", "0", "wood", "水泥#散货#100#无#1",
				"createman", "13800000001");
		JSONArray served = result(BJ + Constants.GKAPPLYLIST + "?createman=13800000001");

		ListView list = opensList("1", R.id.lvRecord, served);
		assertEquals(served.getJSONObject(0).getString("names"), text(list, 0, R.id.tvGkRecordShipName));

		list.performItemClick(null, 0, 0);
		// Tapping a row opens a dialog whose list shows the order id in its first row.
		assertEquals(served.getJSONObject(0).getString("orderid"), text(dialog().getListView(), 0, R.id.tvApplyInfoContent));
	}

	/** 交易受理 ("2"): the user's trade messages; the page's openMsg (not "0") and push types 21 and 24 open them too. */
	@Test
	public void tradeMessages() throws Exception {
		JSONArray served = result(BJ + "/app/wood/getMsgList?username=13800000001");
		ListView list = opensList("2", R.id.lvTradeNotifi, served);
		// Row 0 shows the first served message's contents in the standard text1 view.
		assertEquals(served.getJSONObject(0).getString("contents"), text(list, 0, android.R.id.text1));

		// Calls the plugin directly as the page would, with "1" rather than "0"; the next screen
		// from main must be TradeNotifiActivity.
		HomeFragment.homeFragment.cordovaWebView.getPluginManager().exec("CustomPlugins", "openMsg", "CustomPlugins1", "[\"1\"]");
		assertTrue(StartApp.next(main) instanceof TradeNotifiActivity);

		Context app = RuntimeEnvironment.getApplication();
		// Push texts are '|'-separated with the type in the middle field; each of these two posts
		// a notification.
		new PushReceiver().processMsg(app, "413000001|21|13800000001");
		new PushReceiver().processMsg(app, "13800000001|24|通告");
		// Every posted notification is examined; only those whose content intent targets
		// TradeNotifiActivity are built from that intent and counted.
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		int opened = 0;
		for (Notification notice : posted) {
			Intent intent = shadowOf(notice.contentIntent).getSavedIntent();
			if (TradeNotifiActivity.class.getName().equals(intent.getComponent().getClassName())) {
				Activity shown = Robolectric.buildActivity(TradeNotifiActivity.class, intent).setup().get();
				// Each screen opened from a notification must list as many rows as the server
				// gives.
				assertEquals(served.length(), rows((ListView) shown.findViewById(R.id.lvTradeNotifi)).getAdapter().getCount());
				opened++;
			}
		}
		// Exactly two such notifications, one for each push.
		assertEquals(2, opened);
	}

	/** A user without trade messages: the server's "null" leaves the list empty. */
	@Test
	public void tradeMessagesNone() throws Exception {
		// The raw reply is checked first: for this user the result is the string "null".
		assertEquals("null", new JSONObject(MyHttp.doGet(BJ + "/app/wood/getMsgList?username=13800000002")).getString("result"));
		// The screen's user is switched through the shared login user before it is built.
		Constants.loginUser.setNames("13800000002");
		// Running AsyncTask work inline on the calling thread lets the request finish during
		// setup, so one idle of the main looper delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				task.run();
			}
		});
		Activity messages = Robolectric.buildActivity(TradeNotifiActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((ListView) messages.findViewById(R.id.lvTradeNotifi)).getAdapter().getCount());
	}

	/** 交易业务 ("3"): the trade orders; a bulk one tapped, carried by ship 413000001 at a price, sent. */
	@Test
	public void tradeOrdersApplyToCarryOne() throws Exception {
		JSONArray served = result(BJ + Constants.WOODLIST);
		ListView list = opensList("3", R.id.lvRecord, served);
		int at = 0;
		// Finds the first bulk order (wtype "0"); getJSONObject throws and fails the test if there
		// is none.
		while (!"0".equals(served.getJSONObject(at).getString("wtype"))) {
			at++;
		}
		JSONObject bulk = served.getJSONObject(at);
		// The row index equals the served index, so the screen keeps the server's order.
		assertEquals(bulk.getString("currgk"), text(list, at, R.id.tvTradeHuoCurrgk));

		list.performItemClick(null, at, at);
		// The list's context is the trade orders screen; the next screen it starts must be
		// TradeApplyActivity.
		final TradeApplyActivity apply = (TradeApplyActivity) StartApp.next((Activity) list.getContext());
		type((TextView) apply.findViewById(R.id.etTradeApplyShipMmsi), "413000001");
		shows(apply, R.id.etTradeApplyLinkman, "张船长");
		// The ship name fills from the same lookup that fills the contact field.
		assertEquals("YUEQINGYUAN 1", get(apply, R.id.etTradeApplyShipName));
		// The test waits for the add button to become visible before pressing it.
		final View add = apply.findViewById(R.id.btnAddTALoadInfo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.getVisibility() == View.VISIBLE;
			}
		});
		ListView goods = (ListView) opens(add, R.id.lvSelTASanConSel).findViewById(R.id.lvSelTASanConSel);
		// The first bulk goods row opens a dialog for quantity and unit price.
		goods.performItemClick(null, 0, 0);
		set(dialog().getWindow().getDecorView(), R.id.etTradeDialogSelNum, "100");
		set(dialog().getWindow().getDecorView(), R.id.etTradeDialogSelPrice, "35");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apply.findViewById(R.id.btnTradeApplySubmit).performClick();
		finishes(apply);
		// The toast is read only after the form has closed.
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		JSONObject sent = first(result(BJ + "/app/wood/getApplyList?createman=13800000001"), "orderid", bulk.getString("orderid"));
		// 100 at 35 gives 3500, stored as the text of a double, "3500.0".
		assertEquals("3500.0", sent.getString("totalprice"));
		// The goods line is found by the wid of the stored application.
		assertEquals("100", result(BJ + "/app/wood/getApplyWdInfo?wid=" + sent.getString("wid")).getJSONObject(0).getString("wnum"));
	}

	/**
	 * The carrying application's checks: the form's in order, the bulk amount's; a container order's boxes in two
	 * rounds at two prices, until none is left; the reply false, then the total of both boxes sent.
	 */
	@Test
	public void tradeApplicationChecks() throws Exception {
		JSONArray orders = result(BJ + Constants.WOODLIST);
		// apply() builds the screen for the order directly, bypassing the order list.
		TradeApplyActivity bulk = apply(first(orders, "wtype", "0"));
		View submit = bulk.findViewById(R.id.btnTradeApplySubmit);
		toast(submit, "船舶MMSI不能为空");
		set(bulk.getWindow().getDecorView(), R.id.etTradeApplyShipMmsi, "4130");
		// With the MMSI filled, the next check, missing goods, shows.
		toast(submit, "请选择货物");
		((ListView) opens(bulk.findViewById(R.id.btnAddTALoadInfo), R.id.lvSelTASanConSel).findViewById(R.id.lvSelTASanConSel))
				.performItemClick(null, 0, 0);
		View amount = dialog().getWindow().getDecorView();
		// The stock shown in the dialog; stock plus one exceeds it and brings the over-stock error
		// on the number field.
		String stock = ((TextView) amount.findViewById(R.id.tvTradeDialogTotalNum)).getText().toString();
		// Pressing OK with the number empty sets an error on that field while the dialog stays
		// open.
		assertEquals("请输入数量", confirm(amount, R.id.etTradeDialogSelNum));
		set(amount, R.id.etTradeDialogSelNum, String.valueOf(Double.parseDouble(stock) + 1));
		assertEquals("承载数量应少于库存量", confirm(amount, R.id.etTradeDialogSelNum));
		set(amount, R.id.etTradeDialogSelNum, "1");
		assertEquals("请输入单价", confirm(amount, R.id.etTradeDialogSelPrice));

		// A container order (wtype "1"), priced box by box.
		TradeApplyActivity boxes = apply(first(orders, "wtype", "1"));
		View price = checkBox(boxes);
		assertEquals("请输入单价", confirm(price, R.id.etTradeDialogBoxSelPrice));
		set(price, R.id.etTradeDialogBoxSelPrice, "1800");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		set(checkBox(boxes), R.id.etTradeDialogBoxSelPrice, "1500");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once both boxes are chosen, the add button only gives the all-chosen tip.
		toast(boxes.findViewById(R.id.btnAddTALoadInfo), "货物已选完");

		set(boxes.getWindow().getDecorView(), R.id.etTradeApplyShipMmsi, "4130");
		// MMSI "4130" gets the false reply.
		toast(boxes.findViewById(R.id.btnTradeApplySubmit), "提交失败");
		set(boxes.getWindow().getDecorView(), R.id.etTradeApplyShipMmsi, "413000002");
		boxes.findViewById(R.id.btnTradeApplySubmit).performClick();
		finishes(boxes);
		JSONObject sent = first(result(BJ + "/app/wood/getApplyList?createman=13800000001"), "mmsi", "413000002");
		// 1800 + 1500 = 3300, stored as "3300.0".
		assertEquals("3300.0", sent.getString("totalprice"));
	}

	/** TradeApplyActivity as TradeHuoActivity starts it for the order, once the order's goods have come. */
	private static TradeApplyActivity apply(JSONObject order) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeApplyActivity.class);
		// The order JSON is turned into a TradeHuo by Gson and put under ORDER_KEY, as the screen
		// expects it.
		intent.putExtra(ORDER_KEY, new Gson().fromJson(order.toString(), TradeHuo.class));
		final TradeApplyActivity apply = Robolectric.buildActivity(TradeApplyActivity.class, intent).setup().get();
		// A visible add button marks that the order's goods have arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return apply.findViewById(R.id.btnAddTALoadInfo).getVisibility() == View.VISIBLE;
			}
		});
		return apply;
	}

	/** Presses the dialog's 确定; gives the error the field then shows (the dialog stays). */
	private static String confirm(View dialogView, int field) {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(dialog().isShowing());
		// String.valueOf gives "null" when the field has no error, so a missing error fails the
		// equality with a readable message.
		return String.valueOf(((TextView) dialogView.findViewById(field)).getError());
	}

	/** Opens the container goods, checks the first box left and asks for its price; gives the price dialog. */
	private static View checkBox(TradeApplyActivity apply) throws Exception {
		View goods = opens(apply.findViewById(R.id.btnAddTALoadInfo), R.id.lvSelTAConSel);
		ListView list = (ListView) goods.findViewById(R.id.lvSelTAConSel);
		// A row view is built with getView and its check box clicked; the confirm button below
		// then opens the price dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_goods_check).performClick();
		goods.findViewById(R.id.btnTASelContent).performClick();
		return dialog().getWindow().getDecorView();
	}

	/** 交易记录 ("4"): the user's carriage applications; one tapped shows its details and goods. */
	@Test
	public void myCarriageApplications() throws Exception {
		JSONArray served = result(BJ + "/app/wood/getApplyList?createman=13800000001");
		ListView list = opensList("4", R.id.lvTradeRecord, served);
		JSONObject shown = served.getJSONObject(0);
		// Row 0 shows the first served application's MMSI.
		assertEquals(shown.getString("mmsi"), text(list, 0, R.id.tvTradeRecordShipMmsi));

		list.performItemClick(null, 0, 0);
		View details = popup().getContentView();
		// The details popup's header list shows the wid in its first row as soon as the row is
		// tapped.
		assertEquals(shown.getString("wid"), text((ListView) details.findViewById(R.id.lvTradeRecordInfo), 0, R.id.tvApplyInfoContent));
		final LinearLayout goods = (LinearLayout) details.findViewById(R.id.llShowTradeRecordContent);
		// Goods lines arrive later; the layout holds one child plus one per line, so two lines
		// give 3 children.
		final int lines = result(BJ + "/app/wood/getApplyWdInfo?wid=" + shown.getString("wid")).length();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return goods.getChildCount() == 1 + lines;
			}
		});
	}

	/** 交易记录: one record's details closed before they came, then another's: that popup shows only its own goods. */
	@Test
	public void carriageDetailsGoToTheirOwnRecord() throws Exception {
		// A user of its own, so the applications posted below are the ones listed.
		Constants.loginUser.setNames("13800000003");
		// Two applications with amounts 5 and 7, so each record's goods can be told apart.
		for (String wnum : new String[] { "5", "7" }) {
			post(BJ + "/app/wood/applyWoods", "orderid", "HY20240501001", "mmsi", "413000003", "woid", "HY20240501001-1",
					"wnum", wnum, "price", "30", "createman", "13800000003");
		}
		JSONArray served = result(BJ + "/app/wood/getApplyList?createman=13800000003");
		TradeRecordActivity records = (TradeRecordActivity) openBaoGang("4");
		ListView list = rows((ListView) records.findViewById(R.id.lvTradeRecord));
		// mHandler is read by reflection to see when the first record's goods reply has been
		// queued.
		Field field = TradeRecordActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		Handler replies = (Handler) field.get(records);
		list.performItemClick(null, 0, 0);
		// Polls up to 1000 times at 10 ms, about 10 s, until that reply is queued but not yet
		// handled; the popup is then closed, so the reply lands after its record was left.
		for (int i = 0; i < 1000 && !replies.hasMessages(TradeRecordActivity.RESULT_RECORD_HUO_INFO); i++) {
			Thread.sleep(10);
		}
		popup().getContentView().findViewById(R.id.btnTradeRecordInfoBack).performClick();
		list.performItemClick(null, 1, 1);
		final LinearLayout goods = (LinearLayout) popup().getContentView().findViewById(R.id.llShowTradeRecordContent);
		// Waits for the second record's goods row in the new popup.
		waitFor(() -> goods.getChildCount() > 1);
		String wnum = result(BJ + "/app/wood/getApplyWdInfo?wid=" + served.getJSONObject(1).getString("wid")).getJSONObject(0).getString("wnum");
		// Child 2 of the first goods row shows the amount with its unit; it must be record 1's own
		// wnum.
		assertEquals(wnum + "吨", ((TextView) ((LinearLayout) goods.getChildAt(1)).getChildAt(2)).getText().toString());
	}

	/** 交易结果 ("5"): the user's carriage applications the owner accepted. */
	@Test
	public void tradeResults() throws Exception {
		// Trade results come from the QY server, filtered by iscom=1 and the shipman.
		JSONArray served = result(Constants.QY_SERVER_URL
				+ "/sys/woods/WoodsAction.do?operator=seleWdPlanList&iscom=1&shipman=13800000001");
		ListView list = opensList("5", R.id.lvTradeResult, served);
		// Row 0 shows the first served order id.
		assertEquals(served.getJSONObject(0).getString("orderid"), text(list, 0, R.id.tvTradeResultOrderId));
	}
}
