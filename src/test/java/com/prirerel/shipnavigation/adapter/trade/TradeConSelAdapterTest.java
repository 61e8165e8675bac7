/*
 * Checks that TradeConSelAdapter keeps its checked goods by row position, driven by clicks on each
 * row's check box, and that a recycled row view shows the tick of the position it is bound to.
 */
package com.prirerel.shipnavigation.adapter.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.prirerel.shipnavigation.entity.trade.TradeContent;
import com.prirerel.shipnavigation.show.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The container goods picker of the trade application: the ticked rows are what selBoxPrice
 * prices and adds (getChecked).
 */
@RunWith(RobolectricTestRunner.class)
public class TradeConSelAdapterTest {

	@Test
	public void tickedRowsAreTheCheckedGoods() {
		ArrayList<TradeContent> goods = new ArrayList<TradeContent>();
		for (String name : new String[] { "水泥", "钢材", "木材" }) {
			TradeContent tradeContent = new TradeContent();
			tradeContent.setLoadcon(name);
			goods.add(tradeContent);
		}
		// The adapter is given the same TradeContent objects as the list, so the reference
		// comparison below can tell whether getChecked holds the originals.
		TradeConSelAdapter adapter = new TradeConSelAdapter(RuntimeEnvironment.getApplication(), goods);
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = adapter.getView(i, null, list);
		}
		// Clicks tick row 0, tick row 2, then untick row 0, so only position 2 should remain; the
		// second click on a row must remove its entry rather than add a duplicate.
		rows[0].findViewById(R.id.item_goods_check).performClick();
		rows[2].findViewById(R.id.item_goods_check).performClick();
		rows[0].findViewById(R.id.item_goods_check).performClick();

		assertEquals(1, adapter.getChecked().size());
		// getChecked is read by position: key 2 must map to the very object at index 2 of goods.
		assertTrue(adapter.getChecked().get(2) == goods.get(2));
		// a row view bound again to another position shows that position's tick
		CheckBox reused = (CheckBox) adapter.getView(2, rows[0], list).findViewById(R.id.item_goods_check);
		assertTrue(reused.isChecked());
	}
}
