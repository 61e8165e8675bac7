/*
 * Drives MainActivity under Robolectric through the page's Cordova calls, made via a CordovaPage
 * over HomeFragment.homeFragment, and checks how the shell responds: the fragment in the content
 * area, screens started, dialogs shown, services stopped and the process ended. start() builds a
 * fresh activity with open() before each test, and stop() drives it down afterwards. The static
 * helpers shown, started and assertStopped read what the activity did by consuming Robolectric's
 * records, so each reading is seen once. then() posts a job ahead of a page call, so the job runs
 * on the main looper while that call waits, and can answer a permission request or activity result
 * in the middle of it.
 */
package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.fragment.ApplyRecordFragment;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.fragment.InOutPortFragment;
import com.prirerel.shipnavigation.fragment.PayHistoryFragment;
import com.prirerel.shipnavigation.fragment.PayListFragment;
import com.prirerel.shipnavigation.service.MqttService;
import com.prirerel.shipnavigation.service.MqttService2;
import com.prirerel.shipnavigation.service.YuYinService;
import com.prirerel.shipnavigation.show.DSS.PlayOnlineActivity;
import com.prirerel.shipnavigation.show.trade.ApplyGkActivity;
import com.prirerel.shipnavigation.show.trade.GkRecordActivity;
import com.prirerel.shipnavigation.show.trade.TradeHuoActivity;
import com.prirerel.shipnavigation.show.trade.TradeNotifiActivity;
import com.prirerel.shipnavigation.show.trade.TradeRecordActivity;
import com.prirerel.shipnavigation.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.Callable;

/** The main shell: the sliding menu, Back, the plugins' activity results, the page's menus, logout and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends ScreenTests {
	/**
	 * Rebuilt in start() for every test; stop() takes it through pause, stop and destroy so the
	 * activity does not outlive its test.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	/**
	 * Made after open(), so HomeFragment.homeFragment is read only once the new activity has been
	 * set up.
	 */
	private CordovaPage page;

	@Before
	public void start() throws Exception {
		controller = open();
		main = controller.get();
		page = new CordovaPage(HomeFragment.homeFragment);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	/**
	 * MainActivity as LoadingActivity starts it, past its runtime permission request. The screens of earlier
	 * tests (never stopped) keep the old event bus, so the page's events reach this one only.
	 */
	public static ActivityController<MainActivity> open() throws Exception {
		// Clearing EventBus's private default instance by reflection makes the next
		// EventBus.getDefault() build a new bus, so this activity registers on a bus that earlier
		// tests' screens are not on.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// setup() runs create, start, post-create, resume and post-resume; visible() attaches the
		// window so the tests can click views.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
		// Drops the screen started during setup, so that started() later returns only screens
		// opened by a test's own actions.
		Shadows.shadowOf(controller.get()).getNextStartedActivity();
		return controller;
	}

	/** The fragment shown in the content area. */
	public static Class<?> shown(MainActivity main) {
		// Idling first lets pending fragment transactions commit before the fragment list is read.
		ShadowLooper.idleMainLooper();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// Hidden fragments can stay in the manager's list, so only a visible one in
			// R.id.content counts.
			if (fragment.getId() == R.id.content && fragment.isVisible()) {
				return fragment.getClass();
			}
		}
		// Null when no visible fragment sits in the content area.
		return null;
	}

	public static void back(Activity activity) {
		// Only the key-down event is sent; the tests that follow rely on the activity handling
		// Back on ACTION_DOWN.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The next screen the activity started (the plugin's and the menus' way of opening one), or null. */
	public static String started(Activity activity) {
		// Idling runs any posted startActivity before the record is read.
		ShadowLooper.idleMainLooper();
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so each started screen is reported once and
		// a later call moves on to the next one.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Runs the job on the main looper once the call in progress has shown its dialog or started its screen. */
	public static void then(Runnable job) {
		// Posting defers the job until the main looper next runs its queue, so then() must be
		// called before the page call the job answers.
		new Handler(Looper.getMainLooper()).post(job);
	}

	@Test
	public void slidingMenuOpensAndClosesBackGoesHomeAndTwiceExits() throws Exception {
		// Answers take the form of a status letter, a space and the message; openMenu with "0"
		// opens the sliding menu.
		assertEquals("S success", page.exec("openMenu", "0"));
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// Tapping the in/out port entry both closes the menu and swaps InOutPortFragment into the
		// content area.
		main.findViewById(R.id.tv_inOut).performClick();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		assertEquals(InOutPortFragment.class, shown(main));

		// Back from a non-home fragment returns home, sets MainActivity.isHome and drops the menu
		// fragment's reference to the in/out port fragment.
		back(main);
		assertEquals(HomeFragment.class, shown(main));
		assertTrue(MainActivity.isHome);
		assertNull(main.getMenuFragment().inOutPortFragment);

		// At home, the first Back only shows the press_agein toast. The second one finishes the
		// activity and stops the three services in the order listed.
		back(main);
		assertEquals(main.getString(R.string.press_agein), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		assertStopped(YuYinService.class, MqttService.class, MqttService2.class);
	}

	static void assertStopped(Class<?>... services) {
		// Each getNextStoppedService call consumes one stop record. The classes must therefore be
		// listed in the order the code stops them, and any other stop recorded ahead of them fails
		// the match.
		for (Class<?> service : services) {
			assertEquals(service.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()
					.getComponent().getClassName());
		}
	}

	/** The page's Camera and QQSDK calls get their answers from the results MainActivity hands on (18, 11101). */
	@Test
	public void activityResultsGoToTheCameraAndQQPlugins() throws Exception {
		// Because storage read is already granted, the job below expects the next thing started
		// for a result to be the picker, with request code 18.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		then(new Runnable() {
			public void run() {
				ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
				assertEquals(18, pick.requestCode);
				// A cancelled result with no data is what makes the plugin answer "F No Image
				// Selected".
				Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
			}
		});
		// quality 50, FILE_URI from PHOTOLIBRARY, as navigator.camera.getPicture sends them
		assertEquals("F No Image Selected", page.execOn("Camera", "takePicture", 50, 1, 0, 0, 0, 0, 0, false, false, false));

		then(new Runnable() {
			public void run() {
				// key_response carries the login JSON that the QQSDK plugin turns into the page's
				// answer.
				Intent signedIn = new Intent().putExtra("key_action", "action_login").putExtra("key_error_code", 0)
						.putExtra("key_response", "{\"ret\":0,\"openid\":\"OPENID1\",\"access_token\":\"TOKEN1\",\"expires_in\":\"7776000\"}");
				// onActivityResult is called directly with 11101, so MainActivity hands the result
				// on to the pending QQSDK call.
				main.onActivityResult(11101, Activity.RESULT_OK, signedIn);
			}
		});
		// substring(2) strips the status letter and space. The answer keeps access_token, and
		// openid comes back under userid.
		JSONObject login = new JSONObject(page.execOn("QQSDK", "ssoLogin").substring(2));
		assertEquals("TOKEN1", login.getString("access_token"));
		assertEquals("OPENID1", login.getString("userid"));
	}

	/**
	 * The page's takePicture from the camera without the storage permission: asked and granted through MainActivity,
	 * the capture into the app's file provider, and the picture handed back through MainActivity answers the page.
	 */
	@Test
	public void cameraPictureReachesThePageAfterThePermissionIsGranted() throws Exception {
		// Held final so the lambda below can grant the permissions the activity asks for.
		final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		app.grantPermissions(Manifest.permission.CAMERA);
		// Mounted storage and a resolvable image-capture activity are what let the plugin launch
		// the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		// Registers the activity together with the capture filter, so a
		// MediaStore.ACTION_IMAGE_CAPTURE intent resolves.
		Shadows.shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
		Shadows.shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
		then(() -> {
			// The permission request is answered twice: it is granted in the shadow application,
			// and it is reported through onRequestPermissionsResult. The new int array is filled
			// with zeros, and zero is PERMISSION_GRANTED.
			ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
			app.grantPermissions(asked.requestedPermissions);
			main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
			ShadowActivity.IntentForResult shot = Shadows.shadowOf(main).getNextStartedActivityForResult();
			assertEquals(34, shot.requestCode);
			Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The output URI comes from the app's FileProvider authority, so it can be written
			// through the content resolver.
			assertEquals("com.prirerel.shipnavigation.show.provider", output.getAuthority());
			// Writes a 40x30 JPEG into the provider's file, where the camera app would put its
			// picture.
			try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			// The result data is an empty intent, so the picture can only reach the page from the
			// output URI the plugin supplied.
			Shadows.shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
		});
		// quality 100, FILE_URI from the CAMERA, as navigator.camera.getPicture sends them
		String answer = page.execOn("Camera", "takePicture", 100, 1, 1, 0, 0, 0, 0, false, false, false);
		assertTrue(answer, answer.startsWith("S file://"));
		// Decoding the returned path and finding width 40 shows that the page got the very file
		// the job wrote.
		assertEquals(40, BitmapFactory.decodeFile(Uri.parse(answer.substring(2)).getPath()).getWidth());
	}

	@Test
	public void pageMenusOpenTheirScreens() throws Exception {
		// Each row holds a menu group, an item and the screen expected. For a null entry,
		// openSonMenu still answers "S true" but starts nothing.
		Object[][] menus = { { "baogang", "0", ApplyGkActivity.class }, { "baogang", "1", GkRecordActivity.class },
				{ "baogang", "2", TradeNotifiActivity.class }, { "baogang", "3", TradeHuoActivity.class },
				{ "baogang", "4", TradeRecordActivity.class }, { "baozha", "0", HuoZhaInfo.class },
				{ "baozha", "1", FlXHuoZhaInfo.class }, { "baozha", "2", ApplyGateRecordActivity.class },
				{ "baozha", "3", LockagePay.class }, { "baozha", "4", null }, { "biaozhu", "0", SearchLabelActivity.class },
				{ "biaozhu", "1", null }, { "gangkou", "0", MyportActivity.class }, { "gangkou", "1", SearchPortActivity.class },
				{ "keduchuan", "0", FerryActivity.class }, { "keduchuan", "1", FerryRecordActivity.class } };
		for (Object[] menu : menus) {
			assertEquals("S true", page.exec("openSonMenu", menu[0], menu[1]));
			// The message names the group and the item, so a failure points at the row.
			assertEquals(menu[0] + " " + menu[1], menu[2] == null ? null : ((Class<?>) menu[2]).getName(), started(main));
		}
		// The baogao items swap a fragment into the content area instead of starting a screen.
		// Back returns home before the next one is tried.
		Object[][] reports = { { "0", InOutPortFragment.class }, { "1", ApplyRecordFragment.class },
				{ "2", PayListFragment.class }, { "3", PayHistoryFragment.class } };
		for (Object[] report : reports) {
			page.exec("openSonMenu", "baogao", report[0]);
			assertEquals(report[1], shown(main));
			back(main);
			assertEquals(HomeFragment.class, shown(main));
		}

		Object[][] actions = { { "openMenu", "10", SetPreferenceActivity.class }, { "openMenu", "11", LoginActivity.class },
				{ "modifyPsd", "", ModifyPwd.class }, { "openSearchShip", "", SearchShipActivity.class },
				{ "updateYZ", "", ApplyGateActivity.class }, { "videoShow", "", PlayOnlineActivity.class } };
		for (Object[] action : actions) {
			assertTrue(page.exec((String) action[0], action[1]).startsWith("S suc"));
			assertEquals(((Class<?>) action[2]).getName(), started(main));
		}
		// The signed-in user's isaddapp is "1" before loginUser is cleared; with no user, updateYZ
		// still answers "S suc" but opens nothing.
		assertEquals("1", Constants.loginUser.getIsaddapp());
		Constants.loginUser = null;
		assertEquals("S suc", page.exec("updateYZ"));
		assertNull(started(main));
	}

	@Test
	public void portAndLabelMenusOpenTheirScreens() throws Exception {
		// Menu "2" shows a dialog list with two items and menu "7" one with a single item.
		// Clicking an item dismisses the dialog and starts that item's screen.
		String[][] menus = { { "2", "0", MyportActivity.class.getName() }, { "2", "1", SearchPortActivity.class.getName() },
				{ "7", "0", SearchLabelActivity.class.getName() } };
		for (String[] menu : menus) {
			assertEquals("S success", page.exec("openMenu", menu[0]));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView items = (ListView) Shadows.shadowOf(dialog).getView();
			assertEquals(menu[0].equals("2") ? 2 : 1, items.getCount());
			// Only the position matters here: 0 or 1 parsed from the row, with no view passed.
			items.performItemClick(null, Integer.parseInt(menu[1]), 0);
			assertFalse(dialog.isShowing());
			assertEquals(menu[2], started(main));
		}
	}

	@Test
	public void logoutSignsOutAtTheServerAndOpensLoginToSignInAgain() throws Exception {
		// Stored credentials are written first, so the test can later see that logout removes
		// them.
		main.getSharedPreferences("users", Context.MODE_PRIVATE).edit().putString("user", "13800000001")
				.putString("pwd", "Ship@2024").commit();
		assertEquals("S success", page.exec("logout"));
		// Logout shows a progress dialog while it signs out at the server, and MqttService is
		// stopped first.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("正在注销", Shadows.shadowOf(progress).getMessage());
		assertStopped(MqttService.class);
		// The activity finishes only after the server answers, so the test polls instead of
		// checking at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.isFinishing();
			}
		});
		Intent login = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The isExit extra is set to true on the login screen started after logout.
		assertTrue(login.getBooleanExtra("isExit", false));
		assertNull(Constants.loginUser);
		assertNull(main.getSharedPreferences("users", Context.MODE_PRIVATE).getString("user", null));
	}

	/** appExit stops the services and ends the process (System.exit is caught here to keep the test JVM). */
	@Test
	public void exitStopsTheServicesAndEndsTheProcess() throws Exception {
		// An array, so the anonymous security manager can record the status; -1 remains if
		// System.exit is never called.
		final int[] exit = { -1 };
		// Permits every check except exit, which records the status and throws, so the test JVM
		// keeps running.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			assertEquals("S suc", page.exec("appExit"));
		} finally {
			// Removed in finally, so later tests run without the exit trap even when the call
			// fails.
			System.setSecurityManager(null);
		}
		assertStopped(YuYinService.class, MqttService.class, MqttService2.class);
		// ShadowProcess records Process.killProcess for this pid instead of ending the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, exit[0]);
	}
}
