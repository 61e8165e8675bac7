/*
 * Keeps one MQTT client for the currently bound ship. onCreate connects with automatic reconnect
 * and a clean session, then registers on EventBus. After the first connect or any reconnect,
 * shipTopic is cleared and subscribeShip subscribes to Constants.USERNUM_NOW. An MqttTopic event
 * re-runs subscribeShip, so a changed ship swaps the subscription. Every message that arrives is
 * escaped and passed to the home page's web view as a JavaScript call.
 */
package com.prirerel.shipnavigation.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.prirerel.shipnavigation.eventbus.MqttTopic;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第二个推送连接：订阅当前绑定船舶的话题 Constants.USERNUM_NOW（"APP"+MMSI），
 * 收到的消息交给首页，同 MqttService 对账号话题的处理
 */
public class MqttService2 extends Service {

	public final String TAG = MqttService2.class.getSimpleName();
	/**
	 * Read when the service instance is created, so the server address is fixed for this service's
	 * lifetime.
	 */
	public String HOST = Constants.MQTT_SERVER;//服务器地址（协议+地址+端口号），同 MqttService
	private MqttAndroidClient mqttAndroidClient;
	/** 已订阅的船舶话题 */
	private String shipTopic = "";

	private MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
		/** 断线自动重连后重新订阅（cleanSession 时服务器已忘掉原来的订阅） */
		@Override
		public void connectComplete(boolean reconnect, String serverURI) {
			// On the first connect reconnect is false and connectListener.onSuccess subscribes
			// instead. The equal-topic guard in subscribeShip stops a second subscribe if both
			// run.
			if (reconnect) {
				shipTopic = "";
				subscribeShip();
			}
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			// The backslash is doubled first, so the backslashes added for quotes and line breaks
			// are not doubled again. For example, the payload it's becomes it\'s, which stays
			// inside the single-quoted JS string.
			String payload = new String(message.getPayload()).replace("\\", "\\\\")
					.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			HomeFragment.mwebView.loadUrl(String.format(
					"javascript:JavaToJsFuc.receivePushMsg('%s')", payload));
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
		}

		@Override
		public void connectionLost(Throwable cause) {
			Log.i(TAG, "连接断开");
		}
	};

	private IMqttActionListener connectListener = new IMqttActionListener() {
		@Override
		public void onSuccess(IMqttToken asyncActionToken) {
			// With a clean session the server keeps no earlier subscriptions, so shipTopic is
			// cleared to stop the equal-topic guard from skipping the subscribe.
			shipTopic = "";
			subscribeShip();
		}

		@Override
		public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
			Log.i(TAG, "连接失败 " + exception);
		}
	};

	public static void startService(Context mContext) {
		mContext.startService(new Intent(mContext, MqttService2.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mqttAndroidClient = new MqttAndroidClient(this, HOST,
				MqttClient.generateClientId());
		mqttAndroidClient.setCallback(mqttCallback);
		MqttConnectOptions options = new MqttConnectOptions();
		options.setAutomaticReconnect(true);
		options.setCleanSession(true);
		// Both values are in seconds: give up a connect attempt after 10 s, and ping every 60 s.
		options.setConnectionTimeout(10);
		options.setKeepAliveInterval(60);
		try {
			mqttAndroidClient.connect(options, null, connectListener);
		} catch (MqttException e) {
			e.printStackTrace();
		}
		// An event before the connection is up returns early in subscribeShip because isConnected
		// is false. onSuccess subscribes later.
		EventBus.getDefault().register(this);
	}

	/**
	 * 订阅当前绑定船舶的话题；换了船舶时退订原来的
	 */
	private void subscribeShip() {
		String topic = Constants.USERNUM_NOW;
		// Returns with nothing to do when there is no ship topic, when that topic is already
		// subscribed, or when the client is offline. For example, "APP123" with shipTopic "APP123"
		// does nothing.
		if (TextUtils.isEmpty(topic) || topic.equals(shipTopic)
				|| !mqttAndroidClient.isConnected()) {
			return;
		}
		try {
			// The old ship's topic is dropped first, so only one ship topic is ever subscribed.
			// QoS 2 asks for exactly-once delivery.
			if (!TextUtils.isEmpty(shipTopic)) {
				mqttAndroidClient.unsubscribe(shipTopic);
			}
			mqttAndroidClient.subscribe(topic, 2);
			// Recorded only when subscribe did not throw, so a failed attempt is retried on the
			// next event.
			shipTopic = topic;
			Log.i(TAG, "订阅船舶 " + topic);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/** 用户信息更新后（CustomPlugins.updateUserInfo）重新订阅 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MqttTopic msg) {
		subscribeShip();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Unregistered first, so no event can reach subscribeShip on a client that is
		// disconnecting.
		EventBus.getDefault().unregister(this);
		try {
			mqttAndroidClient.disconnect();
		} catch (MqttException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
