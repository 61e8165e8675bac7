/*
 * Tests PlayOnlineActivity started on its own against the video platform stub. Before each test
 * the stub gets a user, a group with one device and a subgroup with another device, the data
 * adapter is created from its implementation class and the user name is stored in preferences. The
 * start helper stores a password, builds the activity and waits out the logging-in status. One
 * test checks the channel list and what a tapped channel plays; the other checks the status shown
 * for a wrong password.
 */
package com.prirerel.shipnavigation.show.DSS;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.dpsdk.Platform;
import com.android.business.exception.BusinessException;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.prirerel.shipnavigation.show.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Started directly; that the page's videoShow opens it is in MainShellTest. */
@RunWith(RobolectricTestRunner.class)
public class PlayOnlineActivityTest {
	@Before
	public void platformAndSettings() throws BusinessException {
		// The user "watch" with password "pw1" belongs to group "001"; the second group "001001"
		// is nested under "001" by its last argument.
		Platform.addUser("watch", "pw1", "001");
		Platform.addGroup("001", "航道处", "");
		Platform.addDevice("001", "1000001", "上游闸口", 1);
		Platform.addGroup("001001", "船闸", "001");
		Platform.addDevice("001001", "1000002", "下游闸口", 2);
		// The adapter is chosen by its class name, so this string must match the implementation
		// class exactly.
		DataAdapterImpl.getInstance().createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).set(PlayOnlineActivity.USER_NAME, "watch");
	}

	/**
	 * The password is stored before the activity is built so that its login reads it. The loop
	 * polls at most 500 times, 10 ms apart, about five seconds, while the status still reads the
	 * logging-in text, and it idles the main looper each turn so that posted results run. It
	 * returns the activity even if the status never changes.
	 */
	private Activity start(String password) throws InterruptedException {
		PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).set(PlayOnlineActivity.PASSWORD, password);
		Activity activity = Robolectric.buildActivity(PlayOnlineActivity.class).setup().get();
		TextView status = (TextView) activity.findViewById(R.id.play_online_status);
		for (int i = 0; i < 500 && status.getText().toString().equals("正在登录视频平台…"); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void listsTheChannelsAndPlaysTheOneTapped() throws InterruptedException {
		Activity activity = start("pw1");
		ListView channels = (ListView) activity.findViewById(R.id.play_online_channels);
		// The list holds three rows, and the device 1000002, 下游闸口, appears at position 2 as its
		// name with the suffix "-2".
		assertEquals(3, channels.getAdapter().getCount());
		assertEquals("下游闸口-2", channels.getAdapter().getItem(2));

		// Clicks position 2, id 2, with no row view; the play window then shows a $-separated
		// channel string that begins with that device's id.
		channels.performItemClick(null, 2, 2);
		assertEquals("1000002$1$0$1", ((TextView) activity.findViewById(R.id.play_online_window)).getText());
		assertEquals("下游闸口-2", ((TextView) activity.findViewById(R.id.play_online_status)).getText());
	}

	@Test
	public void aWrongPasswordIsShown() throws InterruptedException {
		// With the wrong password, the polling ends when the status shows the platform's login
		// error.
		Activity activity = start("wrong");
		assertEquals("用户名或密码错误", ((TextView) activity.findViewById(R.id.play_online_status)).getText()
				.toString());
	}
}
