/*
 * Drives the app's lock screens under Robolectric the way the web page does: each test asks the
 * home screen's Cordova bridge for an action, checks which activity that starts, builds that
 * activity from the captured intent, then works its lists, pop-ups, dialogs and toasts against the
 * servers named in Constants. The static helpers read the same server data the screens load, so
 * the screen can be compared with what the server gives. The methods run in name order, and the a_
 * to i_ tests depend on it: a_ leaves a pending application that b_ edits, c_ confirms it, and d_
 * expects it to be waiting. The tests named without a letter build their own state or switch the
 * login user, and they run in name order among the others.
 */
package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.adapter.ApplyGateRecordAdapter;
import com.prirerel.shipnavigation.adapter.InfoOpenAdapter;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.entity.Queue;
import com.prirerel.shipnavigation.fragment.FlxShangXingFragment;
import com.prirerel.shipnavigation.fragment.FlxXiaXingFragment;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.fragment.ShangXingFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.widget.DropEdit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lock passage jobs over one application of ship 413000001 at Feilaixia, up-bound, each started as the home
 * page starts it: declared, listed and edited, confirmed from its notice, its place in the queue, the waiting
 * queues, its fee order, the sketch and the passage certificate. Then the checks and rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockScreensTest extends ScreenTests {

	/**
	 * Path of the lock action, appended to the QY server URL to fetch fee orders outside the
	 * screen.
	 */
	private static final String CZ = "/sys/chuanzha/ChuanzhaAction.do";
	/**
	 * JUnit makes a new instance for each test, so these two start out null in every test and
	 * home() builds them at most once per test.
	 */
	private MainActivity main;
	private CordovaPage page;

	/**
	 * Fetches the applications of the test user straight from the server, so assertions compare
	 * against the live state rather than the screen's copy.
	 */
	private static JSONArray myApplications() throws Exception {
		return result(Constants.QY_SERVER_URL + Constants.SELECTCZAPPLY + "&user=13800000001");
	}

	/** The first application of the list in the state, or null. */
	private static JSONObject withState(JSONArray applications, String isok) throws Exception {
		// A linear scan that returns on the first match. With two rows in state "0", the earlier
		// one wins. A row without "isok" makes getString throw instead of being skipped.
		for (int i = 0; i < applications.length(); i++) {
			if (isok.equals(applications.getJSONObject(i).getString("isok"))) {
				return applications.getJSONObject(i);
			}
		}
		return null;
	}

	/** The fields' values, joined by spaces. */
	private static String values(JSONObject row, String... keys) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String key : keys) {
			// The separator is added only once the builder holds text, so keys "mmsi","cnnames"
			// give "413000001 粤清远货1" with no leading space. A missing key throws from getString.
			out.append(out.length() == 0 ? "" : " ").append(row.getString(key));
		}
		return out.toString();
	}

	/**
	 * Posts the JSON {"lockId":…,"direction":…} as form field "param" and returns the "data"
	 * array. The tests pair 124 with the Feilaixia screen and 123 with Qingyuan, and direction 1
	 * with the up-bound tab and 0 with the down-bound one.
	 */
	private static JSONArray queue(int lockId, int direction) throws Exception {
		return new JSONObject(post(Constants.API_SERVER_URL + "/vessellock/BJ/v1/getQueueList", "param",
				"{\"lockId\":" + lockId + ",\"direction\":" + direction + "}")).getJSONArray("data");
	}

	/** The home screen with the page's side of the Cordova bridge. */
	private CordovaPage home() throws Exception {
		// Builds MainActivity with setup(), which creates, starts and resumes it, and only then
		// wraps HomeFragment.homeFragment. The fragment is read after the activity exists.
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			page = new CordovaPage(HomeFragment.homeFragment);
		}
		return page;
	}

	/** The page's fleet: ship 413000001. */
	private void fleet() throws Exception {
		// Replaces the page's fleet with the one ship. Tests that need the own-fleet highlight or
		// a fleet ship to pick must call this before opening their screen.
		home().exec("updateAllFleet", "[{\"isNav\":\"0\",\"name\":\"YUEQINGYUAN 1\",\"cnname\":\"粤清远货1\",\"mmsi\":\"413000001\"}]");
	}

	/** The page's cordova.exec(action, args); gives the screen it starts, set up. */
	private <T extends Activity> T start(Class<T> type, String action, Object... args) throws Exception {
		// Reads the started intent from main, because the page's action is handled there.
		// getNextStartedActivity removes the intent from the queue, so each start call consumes
		// one launch. The assertion makes a wrong target fail early, before it is built with the
		// intent's extras.
		home().send(action, args);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String field(Activity screen, int id) {
		View view = screen.findViewById(id);
		// DropEdit exposes its text through its own getter. Any other view must be a TextView, or
		// the cast throws.
		return view instanceof DropEdit ? ((DropEdit) view).getText() : ((TextView) view).getText().toString();
	}

	/** Taps the item of the field's drop-down list. */
	private static void pick(Activity screen, int id, String item) {
		// Looks up the DropEdit's own pop-up list and taps the item by its text.
		pick(((DropEdit) screen.findViewById(id)).getPopView(), item);
	}

	private static void pick(ListView items, String item) {
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched on their trimmed toString, so padded entries still match. Only the
			// first match is clicked, with a null view. If no item matches, the test fails and
			// names the missing text.
			if (item.equals(items.getItemAtPosition(i).toString().trim())) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		fail("no " + item);
	}

	/** Types the text into the form's field, or selects it in the spinner. */
	private static void set(Activity form, int id, String text) {
		View view = form.findViewById(id);
		// Picks the setter by view type. For a Spinner the text selects position 0 only when it is
		// "是"; any other text, such as "否", selects 1.
		if (view instanceof DropEdit) {
			((DropEdit) view).setText(text);
		} else if (view instanceof Spinner) {
			((Spinner) view).setSelection("是".equals(text) ? 0 : 1);
		} else {
			((TextView) view).setText(text);
		}
	}

	/** Waits for a popup list other than the one shown before, and gives its list. */
	private static ListView popup(final PopupWindow before, int id) throws Exception {
		// Compares against the pop-up seen before the tap. Without that reference the wait would
		// succeed at once on an older pop-up.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		// The list is found inside the newest pop-up's content view by the given id, and cast to
		// ListView.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** The texts of a cargo row of the form. */
	private static String cargo(Activity form, int index) {
		// index is the child position in llShowGtLoadContent, so cargo(form, 2) reads the third
		// row. The first four children of that row are read as TextViews and joined with single
		// spaces, e.g. "煤炭 散货 无 900吨".
		LinearLayout row = (LinearLayout) ((LinearLayout) form.findViewById(R.id.llShowGtLoadContent)).getChildAt(index);
		String out = "";
		for (int i = 0; i < 4; i++) {
			out += (i == 0 ? "" : " ") + ((TextView) row.getChildAt(i)).getText();
		}
		return out;
	}

	/** Waits for a dialog other than the one shown before, and gives it. */
	private static AlertDialog nextDialog(final AlertDialog before) throws Exception {
		// ProgressDialog is a subclass of AlertDialog, so the loading dialog shown during a
		// request would count as new. Excluding it makes the wait end only at the dialog that
		// answers.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps 提交 on the form; gives the confirm dialog. */
	private static AlertDialog apply(Activity form) throws Exception {
		form.findViewById(R.id.btnGtApply).performClick();
		// Reads the latest dialog right after the click, with no wait, so the confirm dialog is
		// expected to be shown within the click itself. The title check rejects any other dialog.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交", shadowOf(confirm).getTitle());
		return confirm;
	}

	private static int background(View row) {
		// A row without a background counts as 0, which the tests use for an uncoloured row. Any
		// background that is not a ColorDrawable makes the cast throw.
		return row.getBackground() == null ? 0 : ((ColorDrawable) row.getBackground()).getColor();
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private static <F extends Fragment> F tab(FragmentActivity activity, Class<F> type) {
		// Matches the exact class, not subclasses. Returns null when no such fragment is attached,
		// which turns later use into a NullPointerException.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.getClass() == type) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	/** 过闸申报 (updateYZ): a fleet ship picked by name, its record looked up, declared for Feilaixia up-bound. */
	@Test
	public void a_declareAShipForLockPassage() throws Exception {
		// The fleet must be set before the form opens, because picking the ship by name below
		// relies on it.
		fleet();
		final Activity form = start(ApplyGateActivity.class, "updateYZ");
		// The gate list is requested before any pick on it.
		rows(((DropEdit) form.findViewById(R.id.spGtGate)).getPopView());
		pick(form, R.id.spGtGate, "飞来峡水利枢纽船闸");
		pick(form, R.id.spGtDirection, "上行");
		pick(form, R.id.etShipChName, "粤清远货1");
		assertEquals("413000001 YUEQINGYUAN 1", field(form, R.id.etGtShipMmsi) + " " + field(form, R.id.etGtShipName));
		// The tonnage is filled in later than the pick, so the test waits for "800" before reading
		// length and registration, which come from the same lookup.
		waitFor(() -> "800".equals(field(form, R.id.etShipdun)));
		assertEquals("58 QY010001", field(form, R.id.etShipLength) + " " + field(form, R.id.etGtShipDengji));
		((Spinner) form.findViewById(R.id.spGtIsLoad)).setSelection(1);
		// The confirm dialog's positive button submits. The form finishing then marks the end of
		// the request, before the toast is read.
		apply(form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Up-bound is stored as fangxiang "1", and the spinner's position 1 is stored as isload
		// "0".
		assertEquals("413000001 粤清远货1 飞来峡水利枢纽船闸 12 1 800 QY010001 0", values(withState(myApplications(), "0"),
				"mmsi", "cnnames", "cznames", "czdepid", "fangxiang", "zongdun", "registid", "isload"));
	}

	/** 我的船闸 (baozha "2"): the user's applications; 修改 opens the pending one filled in, contact too, and saves it. */
	@Test
	public void b_myLockApplicationsEditThePendingOne() throws Exception {
		// Fetched before the screen opens, so the row count and first name can be checked against
		// the server's order.
		JSONArray served = myApplications();
		Activity records = start(ApplyGateRecordActivity.class, "openSonMenu", "baozha", "2");
		ListView list = rows((ListView) records.findViewById(R.id.lvRecord));
		assertEquals(served.length(), list.getCount());
		assertEquals(served.getJSONObject(0).getString("cnnames"), text(list, 0, R.id.tvGtRecordCnName));

		int pending = 0;
		// Finds the index of the first application in state "0". If there is none, the loop runs
		// past the end and getJSONObject throws.
		while (!"0".equals(served.getJSONObject(pending).getString("isok"))) {
			pending++;
		}
		list.performItemClick(null, pending, pending);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(details).getMessage().toString().contains("船闸名称：飞来峡水利枢纽船闸"));
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the edit form's intent has been started before it is read from
		// records.
		ShadowLooper.idleMainLooper();
		Activity form = Robolectric.buildActivity(ApplyGateActivity.class, shadowOf(records).getNextStartedActivity())
				.setup().get();
		// Each value comes from the stored application: direction "1" comes back as 上行, and isload
		// "0" as spinner item 否. The direction text is trimmed because its list text may carry
		// padding.
		assertEquals("413000001 上行 800 否", field(form, R.id.etGtShipMmsi) + " " + field(form, R.id.spGtDirection).trim()
				+ " " + field(form, R.id.etShipdun) + " " + ((Spinner) form.findViewById(R.id.spGtIsLoad)).getSelectedItem());
		assertEquals("张船长 13800000001", field(form, R.id.etGtLinkman) + " " + field(form, R.id.etGtLinkphone));
		((TextView) form.findViewById(R.id.etGtDepth)).setText("2.9");
		apply(form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(form::isFinishing);
		// Only the depth changed, so the other fields must be saved unchanged with it.
		assertEquals("2.9 1 800 张船长 13800000001", values(withState(myApplications(), "0"), "sdepth", "fangxiang",
				"zongdun", "linkman", "linkphone"));
	}

	/** 过闸通知 (openMsg "0"): the declaration's notice confirmed at the lock, the list reloaded; 示意图 of a round. */
	@Test
	public void c_lockNotificationsConfirmTheArrival() throws Exception {
		Activity notices = start(LockAgeNotifiActivity.class, "openMsg", "0");
		// Row 0 is expected to be the notice for the application declared in a_.
		final ListView list = rows((ListView) notices.findViewById(R.id.lvLockAgeNotifi));
		int count = list.getCount();
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.tvMsg)).getText().toString().startsWith("粤清远货1预报闸成功"));
		row.findViewById(R.id.btnLockConfirm).performClick();
		// The confirm reloads the list, so the wait also requires rows to be present again, not
		// just the text.
		waitFor(() -> list.getCount() > 0 && text(list, 0, R.id.tvMsg).endsWith("（已确认）"));
		assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
		// The reload replaces the row's text but keeps the same number of notices.
		assertEquals(count, list.getCount());
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.btnLockConfirm).getVisibility());
		// withState returns null when no application is in state "1", so a failed confirm shows up
		// as a NullPointerException here.
		assertEquals("1", withState(myApplications(), "1").getString("isok"));

		// The round notice is read from the last row, after the declaration's notice.
		View round = list.getAdapter().getView(count - 1, null, list);
		assertTrue(((TextView) round.findViewById(R.id.tvMsg)).getText().toString().startsWith("清远水利枢纽船闸第3轮"));
		round.findViewById(R.id.btnShiYiTu).performClick();
		Intent sketch = shadowOf(notices).getNextStartedActivity();
		assertEquals(SketchActivity.class.getName(), sketch.getComponent().getClassName());
		// The sketch intent carries the round number as photourl and the server base as serverUrl.
		assertEquals("3 " + Constants.QY_SERVER_URL, sketch.getStringExtra("photourl") + " " + sketch.getStringExtra("serverUrl"));
	}

	/** 我的船闸: the waiting application's 候闸公开 tells how many ships wait before it. */
	@Test
	public void d_queuePositionOfTheWaitingApplication() throws Exception {
		Activity records = start(ApplyGateRecordActivity.class, "openSonMenu", "baozha", "2");
		ListView list = rows((ListView) records.findViewById(R.id.lvRecord));
		View row = list.getAdapter().getView(0, null, list);
		// Depends on c_ having confirmed the application, which moves row 0 to this state.
		assertEquals("候闸开始", ((TextView) row.findViewById(R.id.tvGtRecordState)).getText().toString());
		// Kept so nextDialog waits for the dialog opened by this tap and not an earlier one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		row.findViewById(R.id.btnHouZha).performClick();
		AlertDialog wait = nextDialog(before);
		assertEquals("船舶候闸状况", shadowOf(wait).getTitle());
		assertEquals("粤清远货1【上行】前面候闸船舶数量为0艘。", shadowOf(wait).getMessage().toString());

		// a row view taken back from a lapsed application shows the button again for the waiting one
		JSONObject application = myApplications().getJSONObject(0);
		// Parsed before put changes the JSON, so waiting keeps the served isright while lapsed
		// gets "1". Swapping these two lines would make both entities lapsed.
		ApplyGateEntity waiting = new Gson().fromJson(application.toString(), ApplyGateEntity.class);
		ApplyGateEntity lapsed = new Gson().fromJson(application.put("isright", "1").toString(), ApplyGateEntity.class);
		ApplyGateRecordAdapter adapter = new ApplyGateRecordAdapter(records, new ArrayList<ApplyGateEntity>(Arrays.asList(lapsed, waiting)));
		View recycled = adapter.getView(0, null, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.btnHouZha).getVisibility());
		// Passing row 0's view as the convertView checks that the adapter sets the button's
		// visibility on every bind, rather than only hiding it.
		assertEquals(View.VISIBLE, adapter.getView(1, recycled, list).findViewById(R.id.btnHouZha).getVisibility());
	}

	/** 飞来峡候闸公开 (baozha "1"): the up-bound queue the API server gives, the own fleet's ship yellow; refresh. */
	@Test
	public void e_feilaixiaQueue() throws Exception {
		// The fleet is set first, because the yellow row is the ship that belongs to it.
		fleet();
		JSONArray served = queue(124, 1);
		FragmentActivity activity = start(FlXHuoZhaInfo.class, "openSonMenu", "baozha", "1");
		final ListView list = rows((ListView) tab(activity, FlxShangXingFragment.class).getView()
				.findViewById(R.id.lv_infotable));
		assertEquals(served.length(), list.getCount());
		// The own ship is expected last in the served order and on the list.
		assertEquals("粤清远货1", text(list, served.length() - 1, R.id.tvInfo2));
		assertEquals(color(R.color.yellow), background(list.getAdapter().getView(served.length() - 1, null, list)));
		final ListView down = (ListView) tab(activity, FlxXiaXingFragment.class).getView().findViewById(R.id.lv_infotable);
		// The down-bound tab loads separately, so its adapter may still be null when the up-bound
		// list is ready.
		waitFor(() -> down.getAdapter() != null);
		assertEquals(queue(124, 0).length(), down.getCount());

		// The refresh is confirmed by a new adapter object replacing this one, not by a change in
		// content.
		final Adapter shown = list.getAdapter();
		activity.findViewById(R.id.btnInfoOpenRefrensh).performClick();
		waitFor(() -> list.getAdapter() != shown);
	}

	/** 清远候闸公开 (baozha "0"): a hung-up ship goes last in red; a first-queue ship 36 h past its time is left out. */
	@Test
	public void f_qingyuanQueue() throws Exception {
		// The server gives three up-bound ships while the screen lists two, so the screen drops
		// one of them.
		assertEquals(3, queue(123, 1).length());
		FragmentActivity activity = start(HuoZhaInfo.class, "openSonMenu", "baozha", "0");
		ListView list = rows((ListView) tab(activity, ShangXingFragment.class).getView().findViewById(R.id.lv_infotable));
		assertEquals(2, list.getCount());
		assertEquals("飞来渡3号 西江8号", text(list, 0, R.id.tvInfo2) + " " + text(list, 1, R.id.tvInfo2));
		assertEquals(0, background(list.getAdapter().getView(0, null, list)));
		// Row 0 has no background (0) and row 1, the hung-up ship, is red.
		assertEquals(color(R.color.red), background(list.getAdapter().getView(1, null, list)));
	}

	/** 智能过闸 (baozha "3"): the fee orders; the unpaid one's 缴费 answers that remote payment opens soon. */
	@Test
	public void g_lockFeeOrders() throws Exception {
		// Uses the first test user's name directly, while the screen takes the user from the
		// login.
		JSONArray served = result(Constants.QY_SERVER_URL + CZ + "?operator=seleCzorderAPP&userName=13800000001");
		Activity orders = start(LockagePay.class, "openSonMenu", "baozha", "3");
		ListView list = rows((ListView) orders.findViewById(R.id.lvGateOrder));
		assertEquals(served.length(), list.getCount());
		assertEquals("￥400.00", text(list, 0, R.id.tvGateOrderPay));
		// The last order is the paid one, while row 0 is the unpaid ¥400.00 order.
		int paid = served.length() - 1;
		assertEquals("已缴费 400.00元 支付宝支付", text(list, paid, R.id.tvOrderGateState) + " "
				+ text(list, paid, R.id.tvOrderGateCost) + " " + text(list, paid, R.id.tvOrderGatePayWay));

		// The dialog seen before the tap, so nextDialog returns the one the pay button opens.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnGatePayment).performClick();
		assertEquals("远程缴费开通在即，敬请留意!", shadowOf(nextDialog(before)).getMessage().toString());
	}

	/** 示意图 (showSketchMap): the round's picture from the sketch server. */
	@Test
	public void h_sketchPicture() throws Exception {
		// Passes the round and the server base as the page would, the same pair c_ found in the
		// sketch intent.
		final Activity sketch = start(SketchActivity.class, "showSketchMap",
				"{\"lunci\":\"3\",\"url\":\"" + Constants.QY_SERVER_URL + "\"}");
		// The image arrives asynchronously. Its intrinsic width of 320 is then checked against the
		// served picture.
		waitFor(() -> ((ImageView) sketch.findViewById(R.id.pvShowSketch)).getDrawable() != null);
		assertEquals(320, ((ImageView) sketch.findViewById(R.id.pvShowSketch)).getDrawable().getIntrinsicWidth());
	}

	/** 过闸凭证 (openPingZheng): the application the page passes, line by line. */
	@Test
	public void i_passageCertificateShowsTheApplication() throws Exception {
		JSONObject application = myApplications().getJSONObject(0);
		Activity activity = start(GuoZhaPingZheng.class, "openPingZheng", application.toString());
		ListView list = (ListView) activity.findViewById(R.id.lvRecord);
		// Row 0 holds the order number and row 3 the Chinese ship name, each with its label.
		assertEquals("凭证编号：" + application.getString("orderid"), text(list, 0, 0));
		assertEquals("船舶中文名：" + application.getString("cnnames"), text(list, 3, 0));
	}

	/** 过闸申报's submit checks, in their order; an MMSI without a record clears the form. */
	@Test
	public void declarationChecksInOrder() throws Exception {
		// Built without an intent, so the form starts empty and each step fills one more field.
		Activity form = Robolectric.buildActivity(ApplyGateActivity.class).setup().get();
		String noRecord = "该船无登记信息，不能进行报闸，请前往船闸部门登记！";
		// Each step sets one field and expects the toast of the next failing check. For example,
		// "" gives the empty-MMSI message, and "41300000" (8 digits) gives the length message. The
		// list is therefore also the order of the checks.
		Object[][] steps = { { R.id.etGtShipMmsi, "", "船舶MMSI不能为空" }, { R.id.etGtShipMmsi, "41300000", "船舶MMSI长度不足9位" },
				{ R.id.etGtShipMmsi, "413999999", "船舶吃水不能为空" }, { R.id.etGtDepth, ".", "船舶吃水格式不正确" },
				{ R.id.etGtDepth, "0", "船舶吃水不能为0" },
				{ R.id.etGtDepth, "2.5", "船长不能为空" }, { R.id.etShipLength, "0", "船长不能为0" },
				{ R.id.etShipLength, "40", "船宽不能为空" }, { R.id.etShipWidth, "0", "船宽不能为0" },
				{ R.id.etShipWidth, "8", "载货内容不能为空" }, { R.id.spGtIsLoad, "否", "船舶中文名不能为空" },
				{ R.id.etShipChName, "测试船", "联系人不能为空" }, { R.id.etGtLinkman, "王", "联系电话不能为空" },
				{ R.id.etGtLinkphone, "13900000009", "船闸名称不能为空" }, { R.id.spGtGate, "广西邕宁水利枢纽船闸", "过闸方向不能为空" },
				{ R.id.spGtDirection, "下行", "船舶总吨为空，该船舶未登记，不能申报" }, { R.id.etShipdun, "300", "起始港不能为空" },
				{ R.id.etShipFromGk, "南宁港", "目的港不能为空" } };
		for (Object[] step : steps) {
			set(form, (Integer) step[0], (String) step[1]);
			// This MMSI has no record, and its lookup clears the form. Waiting for that toast
			// keeps the clearing from wiping fields set by the later steps.
			if ("413999999".equals(step[1])) {
				waitFor(() -> noRecord.equals(ShadowToast.getTextOfLatestToast()));
			}
			form.findViewById(R.id.btnGtApply).performClick();
			// Runs posted work so the toast read next is the one from this click.
			ShadowLooper.idleMainLooper();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		set(form, R.id.etShipToGk, "贵港");
		// The negative button dismisses the confirm, so the valid form is never submitted.
		apply(form).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	/**
	 * 过闸申报 from a registration number: the record and the last cargo fill the form; cargo rows are added through
	 * their dialog (checks, no pair twice); the server's refusal is shown and spoken.
	 */
	@Test
	public void declarationFromARegistrationNumberWithCargo() throws Exception {
		final Activity form = Robolectric.buildActivity(ApplyGateActivity.class).setup().get();
		rows(((DropEdit) form.findViewById(R.id.spGtGate)).getPopView());
		pick(form, R.id.spGtGate, "清远水利枢纽船闸");
		pick(form, R.id.spGtDirection, "上行");
		// "QY0100" is too short, and "QY999999" has the right length but no record, so each search
		// ends in its own toast.
		String[][] searches = { { "QY0100", "请输入8位登记号" }, { "QY999999", "系统中无该船舶登记号" } };
		for (String[] search : searches) {
			set(form, R.id.etGtShipDengji, search[0]);
			form.findViewById(R.id.btnSearchDeJihao).performClick();
			waitFor(() -> search[1].equals(ShadowToast.getTextOfLatestToast()));
		}
		set(form, R.id.etGtShipDengji, "QY010002");
		form.findViewById(R.id.btnSearchDeJihao).performClick();
		// The tonnage is the last value to arrive. The other fields from the same lookup are read
		// once it shows.
		waitFor(() -> "1200".equals(field(form, R.id.etShipdun)));
		assertEquals("413000002 西江8号 3.4 陈强", field(form, R.id.etGtShipMmsi) + " " + field(form, R.id.etShipChName)
				+ " " + field(form, R.id.etGtDepth) + " " + field(form, R.id.etGtLinkman));
		// The record's last cargo is expected as the third row.
		assertEquals("煤炭 散货 无 900吨", cargo(form, 2));

		// The first pair repeats the cargo already on the form, which gives the duplicate toast.
		// Only the second pair leads to the quantity dialog.
		String[][] added = { { "煤炭", "散货" }, { "水泥", "集装箱" } };
		for (String[] goods : added) {
			PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			form.findViewById(R.id.btnAddGtLoadInfo).performClick();
			ListView names = popup(before, R.id.lvGoodsSel);
			// Reset after the names pop-up opens, so the next wait looks for the kinds pop-up.
			before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			pick(names, goods[0]);
			pick(popup(before, R.id.lvSelGoods), goods[1]);
		}
		assertEquals("已添加此货物", ShadowToast.getTextOfLatestToast());
		AlertDialog number = ShadowAlertDialog.getLatestAlertDialog();
		TextView count = (TextView) number.findViewById(R.id.etDialogNum);
		String[][] counts = { { "", "请输入数量" }, { "2x", "请输入正确的数量" } };
		for (String[] check : counts) {
			count.setText(check[0]);
			number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// An empty or non-numeric quantity keeps the dialog open with an error on the field
			// instead of adding a row.
			assertEquals(check[1], count.getError().toString());
		}
		count.setText("2");
		number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("水泥 集装箱 无 2箱", cargo(form, 3));

		AlertDialog confirm = apply(form);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The refusal arrives as a message dialog after the confirm.
		assertEquals("该船舶已有未完成的过闸申报，请勿重复申报", shadowOf(nextDialog(confirm)).getMessage().toString());
		List<Intent> said = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent by the app carries the spoken text under "message".
		assertEquals("本次预报闸不成功", said.get(said.size() - 1).getStringExtra("message"));
	}

	/** 过闸申报 with no ship in the fleet: the tip closes the form and asks the page to open the fleet page. */
	@Test
	public void noFleetTipLeadsToTheFleetPage() throws Exception {
		// An empty fleet is what makes the form show the tip instead of its fields.
		home().exec("updateAllFleet", "[]");
		Activity form = start(ApplyGateActivity.class, "updateYZ");
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(tip).getTitle());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted work so the finish and the page call have happened before they are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(form.isFinishing());
		// The form calls back into the page by loading a javascript: URL into the home web view.
		assertEquals("javascript:JavaToJsFuc.openFleetPage()", shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
	}

	/** 过闸通知 of a user with six notices: five come first, the sixth once the list is dragged to its end. */
	@Test
	public void lockNotificationsNextPageAtTheEnd() throws Exception {
		// Switches the login user, so the screen loads this user's notices.
		Constants.loginUser.setNames("13800000003");
		final ListView list = rows((ListView) Robolectric.buildActivity(LockAgeNotifiActivity.class).setup().get()
				.findViewById(R.id.lvLockAgeNotifi));
		assertEquals(5, list.getCount());
		// Press near the bottom, move to y 1 and release: an upward drag that pulls the list to
		// its end. Event times are 1000 ms apart.
		int[][] drag = { { MotionEvent.ACTION_DOWN, list.getHeight() - 2 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_UP, 1 } };
		for (int i = 0; i < drag.length; i++) {
			// Each event is obtained with down time 0, the step's time and action, x 10, the
			// step's y and no meta state.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 1000 * i, drag[i][0], 10, drag[i][1], 0));
		}
		// The next page adds the sixth notice, which is the oldest round.
		waitFor(() -> list.getCount() == 6);
		assertTrue(text(list, 5, R.id.tvMsg).contains("第1轮"));
	}

	/** A user without lock notices or fee orders sees the no-data texts. */
	@Test
	public void emptyListsShowNoData() throws Exception {
		// A user with no orders or notices. Both screens are checked against the no-data views
		// after their loads finish.
		Constants.loginUser.setNames("13800000002");
		final Activity orders = Robolectric.buildActivity(LockagePay.class).setup().get();
		waitFor(() -> orders.findViewById(R.id.tvGtOrderNoData).getVisibility() == View.VISIBLE);
		assertEquals("无缴费记录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, orders.findViewById(R.id.lvGateOrder).getVisibility());
		final Activity notices = Robolectric.buildActivity(LockAgeNotifiActivity.class).setup().get();
		waitFor(() -> notices.findViewById(R.id.tvNotifiNodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, notices.findViewById(R.id.lvLockAgeNotifi).getVisibility());
	}

	/** Queue rows: first-queue ships green and numbered apart from the rest, hung-up red, the own fleet's yellow. */
	@Test
	public void queueRowColoursAndNumbers() throws Exception {
		fleet();
		// Four rows cover each rule once: first-queue, plain, hung-up, and hung-up but in the
		// fleet.
		List<Queue> queue = new Gson().fromJson("[{\"isfirst\":1,\"ishangup\":0,\"mmsi\":\"413000003\"},"
				+ "{\"isfirst\":0,\"ishangup\":0,\"mmsi\":\"413000002\"},{\"isfirst\":0,\"ishangup\":1,\"mmsi\":\"413000004\"},"
				+ "{\"isfirst\":0,\"ishangup\":1,\"mmsi\":\"413000001\"}]", new TypeToken<List<Queue>>() {
				}.getType());
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		// Built directly on the adapter, without any screen, so only the row rules are checked.
		list.setAdapter(new InfoOpenAdapter(RuntimeEnvironment.getApplication(), queue));
		// The last row is hung up yet yellow, so the fleet colour wins over red.
		int[] colours = { color(R.color.green), 0, color(R.color.red), color(R.color.yellow) };
		// First-queue rows are numbered on their own, so the plain rows start again at 1: 1 for
		// first-queue, then 1, 2, 3 for the rest.
		String[] numbers = { "1", "1", "2", "3" };
		for (int i = 0; i < queue.size(); i++) {
			assertEquals(colours[i], background(list.getAdapter().getView(i, null, list)));
			assertEquals(numbers[i], text(list, i, R.id.tvnum));
		}
	}
}
