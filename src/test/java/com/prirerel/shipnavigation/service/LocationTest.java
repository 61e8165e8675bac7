package com.prirerel.shipnavigation.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.utils.Methods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** HandleApplication's location client, started by the map's bind-method setting (updateSetting). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends ScreenTests {

	private ActivityController<MainActivity> main;
	private CordovaPage page;

	@Before
	public void openMap() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		page = new CordovaPage(HomeFragment.homeFragment);
	}

	/** A GPS fix (WGS-84) as the device gives it, a scan span after the last; gives what the page was last told. */
	private static String fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setBearing(45);
		location.setSpeed(2.5f);
		// the client asks for at most one fix per scan span
		ShadowLooper.idleMainLooper(Methods.GETLOACTIONTIMER, TimeUnit.MILLISECONDS);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		ShadowLooper.idleMainLooper();
		return shadowOf(HomeFragment.mwebView).getLastLoadedUrl();
	}

	/** The JSON the page function was called with. */
	private static JSONObject call(String function, String url) throws Exception {
		String prefix = "javascript:JavaToJsFuc." + function + "('";
		assertEquals(prefix, url.substring(0, Math.min(url.length(), prefix.length())));
		return new JSONObject(url.substring(prefix.length(), url.length() - 2));
	}

	/** GetLocation, started with no last known fix, listens for network fixes until it is stopped. */
	@Test
	public void getLocationListensUntilStopped() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		int before = shadowOf(manager).getLocationUpdateListeners().size();
		ServiceController<GetLocation> service = Robolectric.buildService(GetLocation.class).create().startCommand(0, 1);
		assertEquals(before + 1, shadowOf(manager).getLocationUpdateListeners().size());
		service.destroy();
		assertEquals(before, shadowOf(manager).getLocationUpdateListeners().size());
	}

	/** Each fix is drawn on the page in WGS-84 with the user, course and speed; the first one centres the map. */
	@Test
	public void locationFixesAreDrawnAndTheFirstCentres() throws Exception {
		assertEquals("S suc", page.exec("updateSetting", "{\"bindMethod\":1}"));
		JSONObject centre = call("setLoc", fix(23.70, 113.05));
		assertEquals(23.70, centre.getDouble("lat"), 1e-4);
		assertEquals(113.05, centre.getDouble("lon"), 1e-4);

		JSONObject self = call("drawSelf", fix(23.71, 113.06));
		assertEquals(23.71, self.getDouble("lat"), 1e-4);
		assertEquals(113.06, self.getDouble("lon"), 1e-4);
		assertEquals("13800000001", self.getString("name"));
		assertEquals("45.0", self.getString("direction"));
		assertEquals("9.0", self.getString("speed"));
		assertEquals(false, self.getBoolean("isShowName"));
	}

	/** Setting the bind method again centres on the next fix; with it off the map stops locating on resume. */
	@Test
	public void locationFollowsTheBindMethodSetting() throws Exception {
		page.exec("updateSetting", "{\"bindMethod\":1}");
		fix(23.70, 113.05);
		call("drawSelf", fix(23.70, 113.05));
		page.exec("updateSetting", "{\"bindMethod\":1}");
		call("setLoc", fix(23.72, 113.05));

		page.exec("updateSetting", "{\"bindMethod\":0}");
		main.pause().resume();
		String last = shadowOf(HomeFragment.mwebView).getLastLoadedUrl();
		assertEquals(last, fix(23.73, 113.05));
	}
}
