/*
 * Lists order goods with a checkbox each and records the ticked ones in a map keyed by row
 * position. getView restores each box from that map, since a recycled row would otherwise keep
 * another row's tick. The click listener adds or removes the entry, and callers read the live map
 * that getChecked returns.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.TradeContent;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 吊箱物资选择: the goods of the order, each with a checkbox; the checked ones, keyed by row, are
 * read back through getChecked.
 */
public class TradeConSelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TradeContent> list;
	private HashMap<Integer, TradeContent> checked = new HashMap<Integer, TradeContent>();

	public TradeConSelAdapter(Context context, ArrayList<TradeContent> list) {
		this.context = context;
		this.list = list;
	}

	public HashMap<Integer, TradeContent> getChecked() {
		return checked;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_item_goods, null);
		}
		TradeContent tradeContent = list.get(position);
		((TextView) convertView.findViewById(R.id.item_goods)).setText(tradeContent.getLoadcon()
				+ " " + tradeContent.getLoadtype() + " " + tradeContent.getLoadhpm());
		CheckBox cbGoods = (CheckBox) convertView.findViewById(R.id.item_goods_check);
		// Reset on every bind, because convertView may carry the checked state of whichever row
		// used it before.
		cbGoods.setChecked(checked.containsKey(position));
		// A click listener, not a change listener, so the setChecked above never writes to the
		// map. It is replaced on each bind, so it refers to this row's position.
		cbGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					checked.put(position, list.get(position));
				} else {
					checked.remove(position);
				}
			}
		});
		return convertView;
	}
}
