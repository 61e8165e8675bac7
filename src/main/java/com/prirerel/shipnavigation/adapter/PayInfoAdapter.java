/*
 * Shows the fields of one chosen Costorder as label/value rows. Labels come from the pay_info
 * string array, and values come from that order's getItem, matched by row position.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class PayInfoAdapter extends BaseAdapter {

	private Context context;
	private String[] array;
	private ArrayList<Costorder> list;
	private int index;

	/**
	 * index selects which order in list is shown, so it must be a valid position in list.
	 */
	public PayInfoAdapter(Context context, ArrayList<Costorder> list, int index) {
		this.context = context;
		this.list = list;
		this.index = index;
		array = context.getResources().getStringArray(R.array.pay_info);
	}

	@Override
	public int getCount() {
		// Row count follows the label array, so Costorder.getItem must answer for every position
		// from 0 to the array length minus one.
		return array.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = View.inflate(context, R.layout.lv_pay_info, null);
		TextView tvpayinfoleft = (TextView) view.findViewById(R.id.tvpayinfoleft);
		TextView tvpayinforight = (TextView) view.findViewById(R.id.tvpayinforight);
		tvpayinfoleft.setText(array[position]);
		tvpayinforight.setText(list.get(index).getItem(position));
		return view;
	}
}
