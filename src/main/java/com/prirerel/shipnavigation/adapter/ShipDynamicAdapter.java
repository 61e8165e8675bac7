/*
 * Lays out the fields of a single ShipsDynamic record as a two-column grid. Each row pairs two
 * labels from the ship_dynamic string array with the record's values at the same indexes. Only the
 * first list element is read. With an empty list, rows are still inflated but their texts are left
 * unset.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.ShipsDynamic;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

/**
 * 船舶动态信息
 *
 */
public class ShipDynamicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShipsDynamic> shipsattu;
	private String[] array;

	public ShipDynamicAdapter(Context context, ArrayList<ShipsDynamic> shipsattu) {
		this.context = context;
		setData(shipsattu);
		array = this.context.getResources().getStringArray(R.array.ship_dynamic);
	}

	public void setData(ArrayList<ShipsDynamic> shipsattu) {
		if(shipsattu == null) {
			this.shipsattu = new ArrayList<ShipsDynamic>();
		} else {
			this.shipsattu = shipsattu;
		}
	}

	@Override
	public int getCount() {
		// Rows are half the label count rounded up: 7 labels give 3 + 1 = 4 rows, and 8 labels
		// give 4.
		return array.length % 2 == 1 ? array.length / 2 + 1: array.length / 2;
	}

	@Override
	public Object getItem(int position) {
		return array[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced by a fresh inflate on every call, so row views are not recycled.
		convertView = View.inflate(context, R.layout.shipstatic_info_list_item, null);
		TextView desLeft = (TextView) convertView.findViewById(R.id.describetion);
		TextView desRight = (TextView) convertView.findViewById(R.id.describetion1);

		TextView valLeft = (TextView) convertView.findViewById(R.id.describetion_value);
		TextView valRight = (TextView) convertView.findViewById(R.id.describetion1_value);
		if(shipsattu.size() != 0){
			// Row n shows labels 2n and 2n+1, so row 2 shows labels 4 and 5 with values 4 and 5.
			desLeft.setText(array[position * 2]);
			valLeft.setText(shipsattu.get(0).getIndex(position * 2));
			// an odd count of labels leaves the last row's right column empty
			if (position * 2 + 1 < array.length) {
				desRight.setText(array[position * 2 + 1]);
				valRight.setText(shipsattu.get((0)).getIndex(position * 2 + 1));
			}
		}
		return convertView;
	}
}
