/*
 * Runs MqttService and MqttService2 as MainActivity starts them, against a mosquitto broker, and
 * checks that published messages reach the home page's web view as JavaScript calls. launch()
 * builds the activity and routes the paho client's bindService to a real paho service binder.
 * started() then builds each service from the intent the activity started, pointed at a given
 * broker. deliver() republishes until the page shows the expected call. The second test runs its
 * own broker on a free port, so it can drop the network and restart the broker.
 */
package com.prirerel.shipnavigation.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.utils.Constants;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** MqttService and MqttService2 as MainActivity starts them, against mosquitto. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest extends ScreenTests {

	private MainActivity main;

	/** Launches MainActivity; the paho client's bindService gets the binder of paho's MqttService. */
	private void launch() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		// A created paho service whose binder is handed back whenever its component is bound.
		org.eclipse.paho.android.service.MqttService paho = Robolectric
				.buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, org.eclipse.paho.android.service.MqttService.class), paho.onBind(new Intent()));
	}

	/** Creates the service MainActivity started next, connecting to the broker. */
	private <T extends android.app.Service> ServiceController<T> started(Class<T> type, String broker) {
		// Takes started services in the order the activity started them, so callers request
		// MqttService before MqttService2.
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ServiceController<T> service = Robolectric.buildService(type, intent);
		// HOST is set before create(), so the service connects to the broker under test.
		if (service.get() instanceof MqttService) {
			((MqttService) service.get()).HOST = broker;
		} else {
			((MqttService2) service.get()).HOST = broker;
		}
		return service.create().startCommand(0, 1);
	}

	/** Publishes the payload to the topic until the page has been given the call. */
	private static void deliver(final MqttClient sender, final String topic, final String payload, final String call)
			throws Exception {
		final ShadowWebView page = shadowOf(HomeFragment.mwebView);
		waitFor(new Callable<Boolean>() {
			int tries;

			public Boolean call() throws Exception {
				// Publishes on the first poll and on every 20th after it, with QoS 0 and no
				// retain, so a message sent before the service subscribed is sent again.
				if (tries++ % 20 == 0) {
					sender.publish(topic, payload.getBytes("UTF-8"), 0, false);
				}
				return call.equals(page.getLastLoadedUrl());
			}
		});
	}

	private static MqttClient sender(String broker) throws Exception {
		// Memory persistence keeps the test client off the file system.
		MqttClient sender = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
		sender.connect();
		return sender;
	}

	/** User, notice and bound-ship messages reach the page escaped; updateUserInfo subscribes the new user. */
	@Test
	public void mqttMessagesReachThePage() throws Exception {
		launch();
		CordovaPage page = new CordovaPage(HomeFragment.homeFragment);
		page.exec("updateAllFleet", "[{\"isNav\":\"1\",\"name\":\"YUEQINGYUAN 1\",\"mmsi\":\"413000001\"}]");
		ServiceController<MqttService> mqtt = started(MqttService.class, Constants.MQTT_SERVER);
		ServiceController<MqttService2> mqtt2 = started(MqttService2.class, Constants.MQTT_SERVER);
		MqttClient sender = sender(Constants.MQTT_SERVER);
		try {
			// In the page call, the apostrophe becomes \', the backslash is doubled, CR and LF
			// become \r and \n, and the double quotes stay as they are.
			deliver(sender, "13800000001", "it's \"new\"\\\r\n", "javascript:JavaToJsFuc.receivePushMsg('it\\'s \"new\"\\\\\\r\\n')");
			deliver(sender, "AppNotices3974", "闸室检修", "javascript:JavaToJsFuc.appNotices('闸室检修')");
			// The topic is APP plus the MMSI of the ship set through updateAllFleet.
			deliver(sender, "APP413000001", "{\"type\":\"5\"}", "javascript:JavaToJsFuc.receivePushMsg('{\"type\":\"5\"}')");

			// Switching the user must subscribe the new user's topic, which is checked next.
			assertEquals("S suc", page.exec("updateUserInfo", "{\"name\":\"13800000002\",\"token\":\"t2\"}"));
			deliver(sender, "13800000002", "轮到你了", "javascript:JavaToJsFuc.receivePushMsg('轮到你了')");
		} finally {
			sender.disconnect();
			mqtt.destroy();
			mqtt2.destroy();
		}
	}

	private static Process broker(int port) throws Exception {
		// Starts mosquitto on the port and discards its output.
		Process broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(new File("/dev/null")).start();
		// Polls about every 10 ms, up to 500 times, until the port accepts a connection; it
		// returns the process even if the port never opens.
		for (int i = 0; i < 500; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(10);
			}
		}
		return broker;
	}

	/**
	 * Without a network MqttService tries again 3 s later; when the broker (one this test runs) restarts, both
	 * services connect again and subscribe their topics again; after a logout a notice still reaches the page.
	 */
	@Test
	public void mqttRetriesWithoutNetworkAndReconnectsAfterBrokerRestart() throws Exception {
		// Binding port 0 and closing the socket gives a port number that was free a moment ago.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		String address = "tcp://127.0.0.1:" + port;
		Process broker = broker(port);
		MqttClient sender = null;
		try {
			launch();
			Constants.USERNUM_NOW = "APP413000002";
			ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			// With no active network, MqttService cannot connect at start. The network is restored
			// before the 3 s idle lets the retry run.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			ServiceController<MqttService> mqtt = started(MqttService.class, address);
			ServiceController<MqttService2> mqtt2 = started(MqttService2.class, address);
			shadowOf(connectivity).setActiveNetworkInfo(network);
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			sender = sender(address);
			deliver(sender, "13800000001", "一", "javascript:JavaToJsFuc.receivePushMsg('一')");
			deliver(sender, "APP413000002", "二", "javascript:JavaToJsFuc.receivePushMsg('二')");

			sender.disconnect();
			// Kills the broker and starts a new one on the same port, so both services must
			// reconnect and subscribe again.
			broker.destroy();
			broker.waitFor();
			broker = broker(port);
			sender = sender(address);
			deliver(sender, "AppNotices3974", "三", "javascript:JavaToJsFuc.appNotices('三')");
			deliver(sender, "APP413000002", "四", "javascript:JavaToJsFuc.receivePushMsg('四')");

			// Logging out still leaves the notice topic delivered.
			Constants.loginUser = null;
			deliver(sender, "AppNotices3974", "五", "javascript:JavaToJsFuc.appNotices('五')");
			mqtt.destroy();
			mqtt2.destroy();
		} finally {
			// The sender stays null if setup failed before it was connected.
			if (sender != null && sender.isConnected()) {
				sender.disconnect();
			}
			broker.destroy();
		}
	}
}
