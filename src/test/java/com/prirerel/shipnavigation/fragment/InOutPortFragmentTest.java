/*
 * Drives the in/out port declaration form of MainActivity under Robolectric and checks what the
 * server stores. open() builds the activity, opens the form from the side menu and keeps its root
 * view in form. view() and select() then look up and change widgets inside that view, so each test
 * must call open() first. confirm() and cargo() go through the confirm dialog and the two goods
 * popups.
 */
package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.widget.DropEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InOutPortFragmentTest extends ScreenTests {

	/**
	 * Root view of the menu fragment's inOutPortFragment, set by open(); view() searches only
	 * inside it.
	 */
	private View form;

	/**
	 * Adds the hours to the current time as milliseconds and formats it as minutes. For example
	 * 0.5 gives 1,800,000 ms and 13 gives 46,800,000 ms, so the form's 12-hour and order checks
	 * can be hit from either side.
	 */
	private static String inHours(double hours) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + (long) (hours * 3600000)));
	}

	/**
	 * Unchecked cast: the caller's type must match the widget, or the assignment throws
	 * ClassCastException.
	 */
	private <T extends View> T view(int id) {
		return (T) form.findViewById(id);
	}

	/** The list of the popup now showing, once it has rows. */
	private static ListView popupList(int id) throws Exception {
		// Reads the application's latest popup window, so it must run right after the click that
		// opens the popup holding the list.
		return rows((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id));
	}

	private MainActivity open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getMenuFragment().getView().findViewById(R.id.tv_inOut).performClick();
		// Lets the queued fragment change run, so the fragment's view exists before it is read on
		// the next line.
		ShadowLooper.idleMainLooper();
		form = main.getMenuFragment().inOutPortFragment.getView();
		return main;
	}

	private void select(int spinner, int position) {
		((Spinner) view(spinner)).setSelection(position);
		// Runs whatever the selection posted to the main looper, so the form has reacted before
		// the next step.
		ShadowLooper.idleMainLooper();
	}

	/** 提交, then 马上提交/保存 in the confirm dialog. */
	private void confirm() {
		view(R.id.btnConfirm).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// If a form check fails, no dialog appears, getLatestAlertDialog gives null and this line
		// throws instead of asserting.
		assertEquals("是否确认提交申报表?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Picks the goods name and type at the positions in the two popups, then the quantity; gives the quantity dialog. */
	private static AlertDialog cargo(int name, int type) throws Exception {
		// Picking a goods name opens the type popup, and both lookups read the latest popup, so
		// the name must be picked before the type.
		popupList(R.id.lvGoodsSel).performItemClick(null, name, name);
		popupList(R.id.lvSelGoods).performItemClick(null, type, type);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * 进出港申报 (menu tv_inOut): the ship picked from the matches of its typed MMSI, the port from the port list,
	 * the times, one unloaded cargo; the server stores the declaration as typed and the app goes back home.
	 */
	@Test
	public void declarationIsStoredAsTyped() throws Exception {
		open();
		final AutoCompleteTextView mmsi = view(R.id.etShipMMSI);
		mmsi.requestFocus();
		mmsi.setText("413000001");
		// The MMSI matches arrive asynchronously; the wait goes on until the adapter holds exactly
		// the one ship.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mmsi.getAdapter() != null && mmsi.getAdapter().getCount() == 1;
			}
		});
		// Calls the listener directly with position 0, as a tap on the only match would, which
		// fills in the ship's English and Chinese names.
		mmsi.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("YUEQINGYUAN 1", ((DropEditText) view(R.id.etShipName)).getText().toString());
		assertEquals("粤清远货1", ((DropEditText) view(R.id.etportShipChName)).getText().toString());

		view(R.id.etCurrgk).performClick();
		ListView ports = popupList(R.id.lvGangKou);
		((EditText) ((View) ports.getParent().getParent()).findViewById(R.id.applySearchPort)).setText("清远");
		assertEquals(1, ports.getAdapter().getCount());
		ports.performItemClick(null, 0, 0);
		((EditText) view(R.id.etNextgk)).setText("英德港");
		// Kept so the stored intertime can be compared with exactly what was typed.
		String enter = inHours(1);
		((EditText) view(R.id.etEnterGKTime)).setText(enter);
		((EditText) view(R.id.etLeaveGKTime)).setText(inHours(5));
		select(R.id.spIsUnload, 1);
		view(R.id.btnAddUnloadInfo).performClick();
		// The first name and the first type, which the server later returns as 水泥 and 散货.
		AlertDialog num = cargo(0, 0);
		EditText quantity = (EditText) num.findViewById(R.id.etDialogNum);
		String[] entries = { "", "3吨", "300" };
		String[] errors = { "请输入数量", "请输入正确的数量" };
		// Empty gives 请输入数量 and 3吨 gives 请输入正确的数量, and the dialog stays open for both. 300 is
		// accepted and closes it, since i = 2 is not below errors.length.
		for (int i = 0; i < entries.length; i++) {
			quantity.setText(entries[i]);
			num.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertEquals(i < errors.length, num.isShowing());
			if (i < errors.length) {
				assertEquals(errors[i], quantity.getError().toString());
			}
		}
		view(R.id.btnAddUnloadInfo).performClick();
		// The same cargo again opens no new quantity dialog, so the latest dialog is still num,
		// and a toast reports the duplicate.
		assertEquals(num, cargo(0, 0));
		assertEquals("已添加此货物", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.etRemark)).setText("空船 返航");

		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.isHome;
			}
		});
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The user's declaration list is read back, and its first entry is taken as the one just
		// sent.
		JSONObject stored = result(Constants.QY_SERVER_URL + Constants.GETAPPLYLIST + "&userName=13800000001")
				.getJSONObject(0);
		String[] expected = { "mmsi", "413000001", "cnnames", "粤清远货1", "ispass", "0", "currgk", "清远港", "nextgk", "英德港",
				"intertime", enter, "isunload", "1", "unloadcon", "水泥", "unloadtype", "散货", "unloadnum", "300",
				"unloadhpm", "无", "isload", "0", "hangci", "1", "remark", "空船 返航", "isshipmsg", "1" };
		// Walks the key/value pairs two at a time; the key also serves as the assertion message.
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i], expected[i + 1], stored.getString(expected[i]));
		}
	}

	/**
	 * 提交's checks in order, each stopping the submit with its message; a declaration passing the lock
	 * (是否过闸 是) needs no port or times and sends the report area picked.
	 */
	@Test
	public void submitChecksInOrderThenPassingDeclaration() throws Exception {
		open();
		EditText mmsi = view(R.id.etShipMMSI), port = view(R.id.etCurrgk), enter = view(R.id.etEnterGKTime),
				leave = view(R.id.etLeaveGKTime);
		// A String is the toast expected when 提交 is pressed. An EditText is followed by its new
		// text, and an Integer spinner id is followed by a position. For example, 41300000 has
		// eight digits and gives 请输入正确的MMSI. Entering 13 h ahead trips the 12-hour check. Entering
		// at +1 h and leaving at +0.5 h trips the order check.
		Object[] steps = { "MMSI不能为空", mmsi, "41300000", "请输入正确的MMSI", mmsi, "413000001", "请输入当前计划港口区",
				port, "清远港", "请输入计划进港时间", enter, inHours(13), "请输入计划离港时间", leave, inHours(14),
				R.id.spIsUnload, 1, "卸货内容不能为空", R.id.spIsUnload, 0, R.id.spIsLoad, 1, "装货内容不能为空",
				R.id.spIsLoad, 0, "计划进港时间应在12个小时之内", enter, inHours(1), leave, inHours(0.5), "离港时间应在进港时间之后" };
		for (int i = 0; i < steps.length; i++) {
			// Pairs consume two entries, so i is also advanced inside the body.
			if (steps[i] instanceof EditText) {
				((EditText) steps[i]).setText((String) steps[++i]);
			} else if (steps[i] instanceof Integer) {
				select((Integer) steps[i], (Integer) steps[++i]);
			} else {
				// Clears earlier toasts so that a check which shows nothing cannot pass on a stale
				// message.
				ShadowToast.reset();
				view(R.id.btnConfirm).performClick();
				assertEquals(steps[i], ShadowToast.getTextOfLatestToast());
				// A failed check must not reach the confirm dialog.
				assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
			}
		}

		// The report areas load asynchronously; the wait ends once the spinner holds more than its
		// first entry.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) view(R.id.spBaoGaoQu)).getCount() > 1;
			}
		});
		select(R.id.spIsPass, 1);
		// With 是否过闸 set to 是, the port and time fields are hidden, and the cleared values below
		// show they are no longer required.
		assertEquals(View.GONE, view(R.id.llNopass).getVisibility());
		port.setText("");
		enter.setText("");
		leave.setText("");
		// The area at position 1 is what the server stores as currgk, and no nextgk is sent.
		select(R.id.spBaoGaoQu, 1);
		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.isHome;
			}
		});
		JSONObject stored = result(Constants.QY_SERVER_URL + Constants.GETAPPLYLIST + "&userName=13800000001")
				.getJSONObject(0);
		assertEquals("1", stored.getString("ispass"));
		assertEquals("北江英德段报告区", stored.getString("currgk"));
		assertTrue(!stored.has("nextgk"));
	}
}
