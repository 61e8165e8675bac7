/*
 * Puts five ports (letters A, G, G, Q, #) behind a SortAdapter and a ListView that records every
 * setSelection call, then lays out a SideBar so each of its 27 index letters gets its own band.
 * Touch events are dispatched at letter centres, and the listener turns each touched letter into
 * the adapter's first position for it. The test checks three things: the recorded selections, the
 * letter dialog's visibility, and which rows from getView show a letter header.
 */
package com.prirerel.shipnavigation.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerel.shipnavigation.adapter.SortAdapter;
import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.show.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The port picker's index: the side bar's touched letter, through SortAdapter's section lookup,
 * selects the first port of that letter (as SearchPortActivity and InOutPortFragment join them).
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarSortAdapterTest {
	/**
	 * The bar is laid out 27 times this height. touch() aims at the middle of the band for a
	 * letter's index.
	 */
	private static final int LETTER_HEIGHT = 10;

	/**
	 * Positions are recorded in call order by the ListView override below. The test expects them
	 * to end as [1, 4].
	 */
	private final List<Integer> selections = new ArrayList<Integer>();

	/**
	 * The sort letter is set directly, not worked out from the name.
	 */
	private static SortModel port(String name, String letter) {
		SortModel sortModel = new SortModel();
		sortModel.setName(name);
		sortModel.setSortLetters(letter);
		return sortModel;
	}

	private static void touch(SideBar sideBar, int action, String letter) {
		// Example: "G" has index 6, giving (6 + 0.5) * 10 = 65, the middle of the 60–70 band, and
		// "#" gives 265. A letter not in the string gives indexOf -1, so y = -5, above the bar.
		float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * LETTER_HEIGHT;
		// x = 5 lies inside the bar's 20-pixel width.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0));
	}

	@Test
	public void touchedLetterSelectsFirstPortOfItsSection() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<SortModel> ports = new ArrayList<SortModel>();
		ports.add(port("安庆港", "A"));
		ports.add(port("广州港", "G"));
		ports.add(port("贵港", "G"));
		ports.add(port("清远港", "Q"));
		ports.add(port("3号码头", "#"));
		final SortAdapter adapter = new SortAdapter(activity, ports);
		// Records the position before delegating, so selections shows exactly what the listener
		// chose.
		final ListView lvPort = new ListView(activity) {
			@Override
			public void setSelection(int position) {
				selections.add(position);
				super.setSelection(position);
			}
		};
		lvPort.setAdapter(adapter);
		TextView tvDialog = new TextView(activity);
		SideBar sideBar = new SideBar(activity, null);
		// Laying out directly gives the bar its size without a parent or measure pass.
		sideBar.layout(0, 0, 20, 27 * LETTER_HEIGHT);
		sideBar.setTextView(tvDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The lookup gives -1 for a letter with no port, such as H, and the guard then
				// leaves the list's selection untouched.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvPort.setSelection(position);
				}
			}
		});

		// A takes position 0, so G's first port is position 1.
		touch(sideBar, MotionEvent.ACTION_DOWN, "G");
		assertEquals("G", tvDialog.getText().toString());
		assertEquals(View.VISIBLE, tvDialog.getVisibility());
		// sliding on over a letter no port has (H) leaves the list, then # finds the last port
		touch(sideBar, MotionEvent.ACTION_MOVE, "H");
		touch(sideBar, MotionEvent.ACTION_MOVE, "#");
		touch(sideBar, MotionEvent.ACTION_UP, "#");
		assertEquals(View.INVISIBLE, tvDialog.getVisibility());
		// G selected 1, H selected nothing, and # selected 4, the last port.
		assertEquals("[1, 4]", selections.toString());

		// only the first row of a letter shows the letter above its name
		View first = adapter.getView(1, null, lvPort);
		// Position 2 is the second G port, so its header is GONE rather than repeating G.
		View second = adapter.getView(2, null, lvPort);
		assertEquals("G", ((TextView) first.findViewById(R.id.tvSortLetter)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.tvSortLetter).getVisibility());
		assertEquals("贵港", ((TextView) second.findViewById(R.id.tvSortName)).getText().toString());
	}
}
