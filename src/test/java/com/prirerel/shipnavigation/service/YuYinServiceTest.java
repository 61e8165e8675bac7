package com.prirerel.shipnavigation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.prirerel.shipnavigation.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class YuYinServiceTest {

	private static void sendYuyin(YuYinService service, String message) {
		Intent intent = new Intent("com.prirerel.yuyin");
		intent.putExtra("message", message);
		service.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	/** Started as MainActivity starts it: speaks each "com.prirerel.yuyin" message until logout turns voice off. */
	@Test
	public void speaksTheBroadcastMessagesWhileVoiceIsOn() {
		Methods.VOICETOREAD = false;
		YuYinService service = Robolectric.buildService(YuYinService.class).create().startCommand(0, 1).get();
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// the speech engine reports it is ready
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		sendYuyin(service, "本次预报闸不成功");
		assertEquals("本次预报闸不成功", speech.getLastSpokenText());
		assertEquals(TextToSpeech.QUEUE_ADD, speech.getQueueMode());

		Methods.VOICETOREAD = false;
		speech.clearLastSpokenText();
		sendYuyin(service, "飞来渡3号开始候闸");
		assertNull(speech.getLastSpokenText());
	}
}
