/*
 * Base adapter over an ArrayList in which subclasses only turn an item into two strings. getView
 * writes them into text1 and text2 of the platform's simple_list_item_2 layout. The list is held
 * by reference, so changes the caller makes to it need notifyDataSetChanged before the list
 * redraws.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of items, each shown as a line of text with a second, smaller line below.
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
	private Context context;
	private ArrayList<T> list;

	public TwoLineAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String getFirstLine(T item);

	protected abstract String getSecondLine(T item);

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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is, so both lines are always overwritten below.
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getFirstLine(item));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(getSecondLine(item));
		return convertView;
	}
}
