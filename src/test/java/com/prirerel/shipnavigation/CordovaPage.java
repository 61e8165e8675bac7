package com.prirerel.shipnavigation;

import static org.junit.Assert.assertNotNull;

import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The page's side of the Cordova bridge, as cordova.js drives it: it opens the bridge (gap_init) from the page's
 * address, sends cordova.exec(ok, err, service, action, args) through CordovaBridge.jsExec, and polls the queued
 * answers until the one for its call arrives.
 */
public class CordovaPage {
	private final CordovaBridge bridge;
	private final int secret;
	private int calls;
	private String pending = "";

	public CordovaPage(HomeFragment home) throws Exception {
		Field field = SystemWebViewEngine.class.getDeclaredField("bridge");
		field.setAccessible(true);
		bridge = (CordovaBridge) field.get(home.cordovaWebView.getEngine());
		secret = Integer.parseInt(bridge.promptOnJsPrompt(Constants.WEBVIEW_URL, "", "gap_init:0"));
	}

	/** cordova.exec on the "CustomPlugins" service; gives the plugin's answer ("S ..." ok, "F ..." error). */
	public String exec(String action, Object... args) throws Exception {
		return execOn("CustomPlugins", action, args);
	}

	/** cordova.exec on "CustomPlugins" for an action that answers nothing (e.g. openMsg): sends it, runs the looper. */
	public void send(String action, Object... args) throws Exception {
		pending += nullToEmpty(bridge.jsExec(secret, "CustomPlugins", action, "CustomPlugins" + (++calls),
				new JSONArray(args).toString()));
		ShadowLooper.idleMainLooper();
	}

	/** cordova.exec(ok, err, service, action, args); waits (at most 10 s) for the answer: "S <text>" or "F <text>". */
	public String execOn(String service, String action, Object... args) throws Exception {
		String callbackId = service + (++calls);
		pending += nullToEmpty(bridge.jsExec(secret, service, action, callbackId, new JSONArray(args).toString()));
		for (int i = 0; i < 1000; i++) {
			String answer = answer(callbackId);
			if (answer != null) {
				return answer;
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
			pending += nullToEmpty(bridge.jsRetrieveJsMessages(secret, false));
		}
		assertNotNull("no answer to " + action, null);
		return null;
	}

	/** Takes the answer to the call out of the queued messages ("<length> <message>" each), or null. */
	private String answer(String callbackId) {
		int at = 0;
		while (at < pending.length()) {
			int space = pending.indexOf(' ', at);
			int length = Integer.parseInt(pending.substring(at, space));
			String message = pending.substring(space + 1, space + 1 + length);
			// a plugin result: S|F, keepCallback, status, then " callbackId payload"
			String[] parts = message.split(" ", 3);
			if (parts.length == 3 && parts[1].equals(callbackId)) {
				pending = pending.substring(0, at) + pending.substring(space + 1 + length);
				String payload = parts[2];
				return message.charAt(0) + " " + (payload.startsWith("s") ? payload.substring(1) : payload);
			}
			at = space + 1 + length;
		}
		return null;
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
