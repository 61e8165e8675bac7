package com.prirerel.shipnavigation;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.UserInfo;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the screen tests share: the stub server, a signed-in user, waiting for the replies. */
public abstract class ScreenTests {

	/** Starts the stub server before Constants is read, and signs in user 13800000001 (pid 1) as LoginActivity does. */
	@Before
	public void signIn() {
		StubServer.startForTests();
		UserInfo user = new UserInfo();
		user.setNames("13800000001");
		user.setPid("1");
		Constants.loginUser = user;
	}

	/** Idles the main looper until done holds, for at most about ten seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/** Waits until the list shows rows, then gives the list. */
	public static ListView rows(final ListView list) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	/** The text of a view in the row the list shows at the position. */
	public static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
	}

	/** Posts the form (pairs of name, value) to the url, as the app's screens send it; gives the reply. */
	public static String post(String url, String... form) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < form.length; i += 2) {
			map.put(form[i], form[i + 1]);
		}
		return MyHttp.doPost(url, map);
	}

	/** The "result" list the server gives for the url, as the screens ask for it. */
	public static JSONArray result(String url) throws Exception {
		return new JSONObject(MyHttp.doGet(url)).getJSONArray("result");
	}
}
