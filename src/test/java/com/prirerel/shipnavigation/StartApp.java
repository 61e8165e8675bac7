package com.prirerel.shipnavigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.prirerel.shipnavigation.show.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric as Android does: the stub server, the launcher LoadingActivity, its 3-second
 * splash, then the screen it hands on to, which is printed (activity, visible texts and buttons).
 * Run it with: mvn -q -Dnpm.skip=true test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.startForTests();
		Activity splash = launch();
		print(splash);
		print(next(splash));
	}

	/** Launches LoadingActivity with the launcher intent. */
	public static Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
	}

	/** Waits (at most 10 s) until the activity starts another, then starts and shows that one. */
	public static Activity next(Activity from) throws Exception {
		Intent started = null;
		for (int i = 0; i < 1000 && started == null; i++) {
			ShadowLooper.idleMainLooper();
			started = Shadows.shadowOf(from).getNextStartedActivity();
			if (started == null) {
				Thread.sleep(10);
			}
		}
		Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, started).setup().visible().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Prints the activity's name and its visible texts and buttons. */
	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("[web page] " + ((WebView) view).getUrl());
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
