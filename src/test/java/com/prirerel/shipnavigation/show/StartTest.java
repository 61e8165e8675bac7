/*
 * Under Robolectric with the stub server running, this test checks the application object: it must
 * be a HandleApplication, its database helper must open and its data adapter must be wired. It
 * then checks that the first launched screen shows the version text. Moving on from that screen
 * must finish it and open MainActivity with a HomeFragment in the content slot and a MenuFragment
 * in the menu slot.
 */
package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.android.business.adapter.DataAdapterImpl;
import com.prirerel.shipnavigation.StartApp;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.fragment.MenuFragment;
import com.prirerel.shipnavigation.service.HandleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The application starts whole, the splash shows the version, then the main screen shows home and menu. */
	@Test
	public void splashThenMainScreenWithHomeAndMenu() throws Exception {
		// Started before any screen is launched, so requests made while the app starts reach the
		// stub.
		StubServer.startForTests();
		assertTrue(RuntimeEnvironment.getApplication() instanceof HandleApplication);
		assertNotNull(HandleApplication.dbHelper.getWritableDatabase());
		assertNotNull(DataAdapterImpl.getInstance().getDataAdapterInterface());

		Activity splash = StartApp.launch();
		// The version is read from the tvCompany view, so a layout change to that id breaks this
		// check.
		assertEquals("v1.0", ((TextView) splash.findViewById(com.prirerel.shipnavigation.R.id.tvCompany)).getText().toString());

		// The cast fails the test if the screen started from the splash is not MainActivity.
		MainActivity main = (MainActivity) StartApp.next(splash);
		assertTrue(splash.isFinishing());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu) instanceof MenuFragment);
	}
}
