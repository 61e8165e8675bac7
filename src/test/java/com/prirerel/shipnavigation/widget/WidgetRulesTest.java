/*
 * Runs three widget checks under Robolectric. ClearEditText shows its right-hand clear icon only
 * while it holds text, and a tap on that icon empties the field. DropEditText's arrow opens a
 * list, and a chosen item becomes the text and reaches added TextWatchers once.
 * PagerSlidingTabStrip makes one tab per ViewPager page from the adapter's titles, and tapping a
 * tab switches the page and colours that tab.
 */
package com.prirerel.shipnavigation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirerel.shipnavigation.adapter.InfoOpenFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	/**
	 * Only an ACTION_UP is sent, straight to onTouchEvent, and the asserts show that is enough to
	 * trigger or skip the clear. y = 5 lies inside the 60-pixel height used below.
	 */
	private static void tap(ClearEditText editText, float x) {
		long now = SystemClock.uptimeMillis();
		editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void clearIconShowsWithTextAndClearsIt() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ClearEditText editText = new ClearEditText(activity, null);
		activity.setContentView(editText);
		editText.requestFocus();
		// Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom),
		// so null means the clear icon is hidden while the field is empty.
		assertNull(editText.getCompoundDrawables()[2]);

		editText.setText("清远");
		// A width of 400 is needed so the tap positions can be measured against the right edge.
		editText.layout(0, 0, 400, 60);
		assertNotNull(editText.getCompoundDrawables()[2]);
		// x = 10 is far from the icon at the right, so the text stays.
		tap(editText, 10);
		assertEquals("清远", editText.getText().toString());
		// The right compound drawable ends at width minus paddingRight, so this x falls 2 pixels
		// inside the icon.
		tap(editText, 400 - editText.getPaddingRight() - 2);
		assertEquals("", editText.getText().toString());
		assertNull(editText.getCompoundDrawables()[2]);
	}

	@Test
	public void dropListFillsTheFieldAndItsWatchers() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		DropEditText shipName = new DropEditText(activity, null);
		activity.setContentView(shipName);
		final StringBuilder watched = new StringBuilder();
		shipName.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				watched.append(s).append(';');
			}
		});
		// Two items, so the item at position 1 is "YUE QING YUAN 2".
		shipName.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "YUE QING YUAN 1", "YUE QING YUAN 2" }));

		// the arrow opens the list below the field; a tapped item fills it and closes the list
		shipName.getChildAt(1).performClick();
		assertTrue(shipName.getPopView().isShown());
		// Arguments are view null, position 1, id 1, which picks the second item.
		shipName.getPopView().performItemClick(null, 1, 1);
		assertEquals("YUE QING YUAN 2", shipName.getText());
		// A single entry shows the watcher saw one change, with the chosen text only.
		assertEquals("YUE QING YUAN 2;", watched.toString());
		assertFalse(shipName.getPopView().isShown());
	}

	@Test
	public void tabsAreThePagerTitlesAndATapShowsItsPage() {
		// A FragmentActivity is needed for getSupportFragmentManager, which the pager adapter
		// takes.
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		LinearLayout layout = new LinearLayout(activity);
		PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, null);
		ViewPager pager = new ViewPager(activity);
		// Fragments from a FragmentManager-backed pager adapter are added into the pager by its
		// id, so the pager needs a real one.
		pager.setId(1);
		layout.addView(tabs);
		layout.addView(pager);
		activity.setContentView(layout);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new Fragment());
		fragmentList.add(new Fragment());
		// The asserts below expect this adapter's page titles to be 上行 and 下行, in that order.
		pager.setAdapter(new InfoOpenFragmentPagerAdapter(activity.getSupportFragmentManager(), fragmentList));
		tabs.setViewPager(pager);
		// Set after setViewPager; the last assert expects the tapped tab to show this colour.
		tabs.setSelectedTextColor(Color.GREEN);

		// The strip's first child is the row holding one TextView per page, in page order.
		LinearLayout tabsContainer = (LinearLayout) tabs.getChildAt(0);
		TextView down = (TextView) tabsContainer.getChildAt(1);
		assertEquals("上行", ((TextView) tabsContainer.getChildAt(0)).getText().toString());
		assertEquals("下行", down.getText().toString());
		down.performClick();
		// Runs pending main-thread work so the page change and tab recolouring have happened
		// before the asserts.
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.GREEN, down.getCurrentTextColor());
	}
}
