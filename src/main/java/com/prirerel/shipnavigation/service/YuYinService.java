/*
 * Keeps a TextToSpeech engine and a receiver for the "com.prirerel.yuyin" broadcast. A broadcast's
 * "message" extra is spoken only after the engine has initialised, while Methods.VOICETOREAD is
 * true, and when the text is not empty. onDestroy unregisters the receiver and shuts the engine
 * down.
 */
package com.prirerel.shipnavigation.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;

import java.util.Locale;

/**
 * 语音播报：把广播 "com.prirerel.yuyin" 的 "message" 读出来。登录后由 MainActivity
 * 启动，启动时打开播报（Methods.VOICETOREAD）；退出登录时 MainActivity 关掉它。
 */
public class YuYinService extends Service implements TextToSpeech.OnInitListener {

	private TextToSpeech textToSpeech;
	/** 语音引擎初始化成功 */
	private boolean ttsReady = false;

	private BroadcastReceiver yuyinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			speak(intent.getStringExtra("message"));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialisation is asynchronous. Broadcasts that arrive before onInit reports success are
		// dropped, not queued.
		textToSpeech = new TextToSpeech(this, this);
		registerReceiver(yuyinReceiver, new IntentFilter("com.prirerel.yuyin"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start request, so a start turns reading back on even if it was switched
		// off elsewhere.
		Methods.VOICETOREAD = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			textToSpeech.setLanguage(Locale.CHINA);
			ttsReady = true;
		} else {
			L.i("语音引擎初始化失败：" + status);
		}
	}

	@SuppressWarnings("deprecation")
	private void speak(String message) {
		if (ttsReady && Methods.VOICETOREAD && !TextUtils.isEmpty(message)) {
			// QUEUE_ADD appends to the speech queue, so messages arriving close together are read
			// in order rather than cutting each other off.
			textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, null);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(yuyinReceiver);
		textToSpeech.shutdown();
		super.onDestroy();
	}
}
