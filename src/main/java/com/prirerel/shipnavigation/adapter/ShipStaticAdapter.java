/*
 * Renders the first ShipsStatic in a list as a two-column grid, with labels from the ship_static
 * string array beside values from getIndex. Each row n covers indexes 2n and 2n+1, and the row
 * count is half the label count rounded up. Building a row is wrapped in a try block that prints
 * any exception and still returns the view, so a failing row can appear partly filled instead of
 * stopping the list.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.ShipsStatic;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class ShipStaticAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShipsStatic> shipsinfo;
	private String[] array;

	public ShipStaticAdapter(Context context, ArrayList<ShipsStatic> shipsinfo) {
		this.context = context;
		this.shipsinfo = shipsinfo;
		array = this.context.getResources().getStringArray(R.array.ship_static);
	}

	/**
	 * Replaces the list reference and turns null into an empty list, which makes getView leave the
	 * rows blank.
	 */
	public void setdata(ArrayList<ShipsStatic> shipsinfo) {
		if(shipsinfo == null) {
			this.shipsinfo = new ArrayList<ShipsStatic>();
		} else {
			this.shipsinfo = shipsinfo;
		}
	}

	@Override
	public int getCount() {
		return array.length % 2 == 1 ? (array.length / 2 + 1) : array.length / 2;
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
		try {
			convertView = View.inflate(context, R.layout.shipstatic_info_list_item, null);
			TextView desLeft = (TextView) convertView.findViewById(R.id.describetion);
			TextView desRight = (TextView) convertView.findViewById(R.id.describetion1);

			TextView valLeft = (TextView) convertView.findViewById(R.id.describetion_value);
			TextView valRight = (TextView) convertView.findViewById(R.id.describetion1_value);
			if(shipsinfo.size() != 0){
				desLeft.setText(array[position * 2]);
				
				valLeft.setText(shipsinfo.get(0).getIndex(position * 2));
				// Only rows 0 to 2 get a right column, so indexes 1, 3 and 5 are the right-hand
				// values and later rows show only their left value.
				if(position < 3) {
					desRight.setText(array[position * 2 + 1]);
					valRight.setText(shipsinfo.get(0).getIndex(position * 2 + 1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
