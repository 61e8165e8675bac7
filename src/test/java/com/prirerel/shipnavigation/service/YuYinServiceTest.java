/*
 * Drives the voice service along the path the app uses. It waits for MainActivity to start
 * YuYinService, builds the service from that same intent and reports the shadow speech engine
 * ready. It then sends three texts, one from a page call, one from a push broadcast and one from
 * ApplyGateActivity, and after idling the main looper each time it checks that the engine spoke
 * that text. Last, it sets the voice flag to false and checks that a repeated push speaks nothing.
 */
package com.prirerel.shipnavigation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.broadcast.PushReceiver;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.ApplyGateActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class YuYinServiceTest extends ScreenTests {

	/**
	 * Started as MainActivity starts it (a second after it opens): speaks what the page (speakMsg), a push and
	 * ApplyGateActivity broadcast on "com.prirerel.yuyin", and nothing once voice is off (as logout sets it).
	 */
	@Test
	public void voiceSpeaksThePagePushAndLockApplicationTexts() throws Exception {
		Methods.VOICETOREAD = false;
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Intent[] started = new Intent[1];
		// Each poll takes the next started-service intent and keeps it only if it names
		// YuYinService; any other service intent is taken and dropped. The one-slot array lets the
		// anonymous Callable hand the intent back.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(main).getNextStartedService();
				if (next != null && YuYinService.class.getName().equals(next.getComponent().getClassName())) {
					started[0] = next;
				}
				return started[0] != null;
			}
		});
		// Building from the captured intent gives the service the extras MainActivity put on it;
		// startCommand passes flags 0 and start id 1.
		YuYinService service = Robolectric.buildService(YuYinService.class, started[0]).create().startCommand(0, 1).get();
		// The engine the service made in create is the last TextToSpeech instance, so this lookup
		// must come after the service is built.
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// the speech engine reports it is ready
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);

		// "S suc" is the reply CordovaPage returns for the page's speakMsg call.
		assertEquals("S suc", new CordovaPage(HomeFragment.homeFragment).exec("speakMsg", "前方桥区，注意航行"));
		// Idling the main looper runs the work the call queued, so the spoken text can be read
		// afterwards.
		ShadowLooper.idleMainLooper();
		assertEquals("前方桥区，注意航行", speech.getLastSpokenText());
		// QUEUE_ADD means each text is queued behind the ones before it.
		assertEquals(TextToSpeech.QUEUE_ADD, speech.getQueueMode());

		Bundle push = new Bundle();
		push.putInt("action", 10001);
		push.putByteArray("payload", "飞来峡水位上涨".getBytes());
		// An explicit intent to PushReceiver carrying action 10001 and the payload bytes, encoded
		// with the platform default charset.
		service.sendBroadcast(new Intent(service, PushReceiver.class).putExtras(push));
		ShadowLooper.idleMainLooper();
		assertEquals("飞来峡水位上涨", speech.getLastSpokenText());

		Robolectric.buildActivity(ApplyGateActivity.class).get().sendYuyin(service, "本次预报闸不成功");
		ShadowLooper.idleMainLooper();
		assertEquals("本次预报闸不成功", speech.getLastSpokenText());

		Methods.VOICETOREAD = false;
		// Clearing the last text lets assertNull show that this push spoke nothing, rather than
		// passing or failing on text left from earlier.
		speech.clearLastSpokenText();
		service.sendBroadcast(new Intent(service, PushReceiver.class).putExtras(push));
		ShadowLooper.idleMainLooper();
		assertNull(speech.getLastSpokenText());
	}
}
