/*
 * Checks the side menu's pages under Robolectric: each item opens its page and back returns to the
 * home map. It also checks the messages page built from rows that PushReceiver.saveDB stores, the
 * menu after the activity is recreated, and the user info page. Each test gets a fresh activity
 * from MainShellTest.open() in start(), which is torn down in stop(). The user info test calls
 * stop() and start() itself to rebuild the activity after signing out.
 */
package com.prirerel.shipnavigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.broadcast.PushReceiver;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.MainShellTest;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.SearchPortActivity;
import com.prirerel.shipnavigation.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The side menu's pages, the messages list and the user info page. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest extends ScreenTests {
	/**
	 * Kept so stop() can run the lifecycle down and so recreation can hand back a new activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		controller = MainShellTest.open();
		main = controller.get();
	}

	@After
	public void stop() {
		// Pause, stop and destroy follow the activity lifecycle order.
		controller.pause().stop().destroy();
	}

	private void tap(int id) {
		// Searches the whole activity, so the id must be in the layout shown at that moment.
		main.findViewById(id).performClick();
	}

	@Test
	public void menuItemsOpenTheirPagesAndBackGoesHome() throws Exception {
		// Each pair is a menu view id and the fragment class it must show.
		Object[][] items = { { R.id.tv_inOut, InOutPortFragment.class }, { R.id.tv_jiaofei, PayListFragment.class },
				{ R.id.rl_title, UserInfoFragment.class }, { R.id.tvSearchRecord, ApplyRecordFragment.class },
				{ R.id.tvPayRecord, PayHistoryFragment.class } };
		for (Object[] item : items) {
			// The menu is opened before each tap, so the test can check that the tap closes it.
			main.showMenu();
			tap((Integer) item[0]);
			assertEquals(item[1], MainShellTest.shown(main));
			assertFalse(main.getSlidingMenu().isMenuShowing());
			assertFalse(MainActivity.isHome);
			MainShellTest.back(main);
			assertEquals(HomeFragment.class, MainShellTest.shown(main));
		}

		// 我的船队 is the page's fleet view on the home map, also from a page
		tap(R.id.tv_jiaofei);
		// 我的船队 is tapped while the pay page is shown, so the test checks it returns home and calls
		// openFleetPage on the web view.
		tap(R.id.tvMySheeps);
		assertEquals(HomeFragment.class, MainShellTest.shown(main));
		assertTrue(MainActivity.isHome);
		assertEquals("javascript:JavaToJsFuc.openFleetPage()", Shadows.shadowOf(HomeFragment.mwebView).getLastLoadedUrl());

		main.showMenu();
		tap(R.id.tvSearchPort);
		// Port search starts its own activity instead of switching fragments.
		assertEquals(SearchPortActivity.class.getName(), MainShellTest.started(main));
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	/** The user's stored push messages (PushReceiver.saveDB's rows), newest first; one is deleted. */
	@Test
	public void messagesListTheUsersStoredMessagesAndDeleteOne() throws Exception {
		PushReceiver receiver = new PushReceiver();
		receiver.saveDB(new String[] { "粤清远货1", "5", "13800000001" }, "粤清远货1已有进闸安排");
		receiver.saveDB(new String[] { "西江8号", "5", "13800000002" }, "西江8号已有进闸安排");
		// Spins until the millisecond clock moves on, so the third row gets a later key than the
		// first two and sorts first.
		for (long at = System.currentTimeMillis(); at == System.currentTimeMillis();) {
			// the table keys a message by its time in milliseconds
		}
		receiver.saveDB(new String[] { "粤清远货1", "12", "13800000001" }, "粤清远货1预计下一轮进闸");

		// The page's openMenu with 6 opens the messages page.
		assertEquals("S success", new CordovaPage(HomeFragment.homeFragment).exec("openMenu", "6"));
		assertEquals(MessageFragment.class, MainShellTest.shown(main));
		ListView list = (ListView) main.findViewById(R.id.lvMessage);
		// Two of the three stored rows carry 13800000001, so the row for 13800000002 is left out.
		assertEquals(2, rows(list).getAdapter().getCount());
		assertEquals("粤清远货1预计下一轮进闸", text(list, 0, R.id.tvMsg));
		assertTrue(text(list, 1, R.id.tvMsgTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		View row = list.getChildAt(0);
		// Tapping a row opens its tool bar, which holds the delete button.
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llMessageToolBar).getVisibility());
		row.findViewById(R.id.btnMsgDel).performClick();
		assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("粤清远货1已有进闸安排", text(list, 0, R.id.tvMsg));
		SQLiteDatabase db = HandleApplication.dbHelper.getReadableDatabase();
		// The table held 3 rows; the delete removed one, leaving 2, the other user's row included.
		assertEquals(2, db.query("message", null, null, null, null, null, null).getCount());

		tap(R.id.btnMsgBack);
		assertEquals(HomeFragment.class, MainShellTest.shown(main));
	}

	/** A tapped row of the scrolled messages list keeps its tool bar open. */
	@Test
	public void scrolledMessagesRowOpensItsToolBar() throws Exception {
		// Twenty rows make the list long enough to scroll.
		for (int i = 0; i < 20; i++) {
			new PushReceiver().saveDB(new String[] { "粤清远货1", "5", "13800000001" }, "粤清远货1已有进闸安排");
		}
		new CordovaPage(HomeFragment.homeFragment).exec("openMenu", "6");
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) main.findViewById(R.id.lvMessage);
		list.setSelection(10);
		ShadowLooper.idleMainLooper();
		assertTrue(list.getFirstVisiblePosition() > 0);
		View row = list.getChildAt(1);
		// Child 1 of the scrolled list is adapter position firstVisible + 1, so the position
		// passed must match the child.
		list.performItemClick(row, list.getFirstVisiblePosition() + 1, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llMessageToolBar).getVisibility());
	}

	/** After the activity is made again (rotation), the menu's in/out port entry shows its page in the new one. */
	@Test
	public void inOutPortPageOpensAfterRecreation() throws Exception {
		tap(R.id.tv_inOut);
		// The activity is rebuilt, and main now points at the new instance, so the second tap goes
		// to it.
		main = controller.recreate().get();
		tap(R.id.tv_inOut);
		assertEquals(InOutPortFragment.class, MainShellTest.shown(main));
	}

	@Test
	public void userInfoShowsTheSignedInUserAndNothingWhenSignedOut() throws Exception {
		Constants.loginUser.setMmsi("413000001");
		Constants.loginUser.setEmail("zhang@example.com");
		tap(R.id.rl_title);
		assertEquals(UserInfoFragment.class, MainShellTest.shown(main));
		// The phone shown is the signed-in user's, which the test did not set.
		assertEquals("13800000001", ((TextView) main.findViewById(R.id.tvUserPhone)).getText().toString());
		assertEquals("413000001", ((TextView) main.findViewById(R.id.tvUserMmsi)).getText().toString());
		assertEquals("zhang@example.com", ((TextView) main.findViewById(R.id.tvUserEmail)).getText().toString());
		tap(R.id.btnUserinfoBack);
		assertEquals(HomeFragment.class, MainShellTest.shown(main));

		// With no user signed in, a fresh activity is built, and its info page shows an empty
		// phone.
		Constants.loginUser = null;
		stop();
		start();
		tap(R.id.rl_title);
		assertEquals(UserInfoFragment.class, MainShellTest.shown(main));
		assertEquals("", ((TextView) main.findViewById(R.id.tvUserPhone)).getText().toString());
	}
}
