/*
 * Shows one ShipCnInfo object as a two-column label/value grid. Labels come from the
 * ship_info_addition string array, and values come from getInfo at the same index. The row count
 * is half the label count rounded up, and each row n covers indexes 2n and 2n+1.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.show.R;

/**
 * 船舶附加信息
 *
 */
public class ShipInfoAdditionAdapter extends BaseAdapter {

	private Context context;
	private ShipCnInfo shipaddition;
	private String[] array;

	public ShipInfoAdditionAdapter(Context context, ShipCnInfo shipaddition) {
		this.context = context;
		// The constructor stores the argument as given; only setData replaces null with an empty
		// ShipCnInfo.
		this.shipaddition = shipaddition;
		array = context.getResources().getStringArray(R.array.ship_info_addition);
	}

	public void setData(ShipCnInfo shipaddition) {
		if(shipaddition == null) {
			this.shipaddition = new ShipCnInfo();
		} else {
			this.shipaddition = shipaddition;
		}
	}

	@Override
	public int getCount() {
		return array.length % 2 == 1 ? array.length / 2 + 1: array.length / 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.shipstatic_info_list_item, null);
		TextView desLeft = (TextView) convertView.findViewById(R.id.describetion);
		TextView desRight = (TextView) convertView.findViewById(R.id.describetion1);

		TextView valLeft = (TextView) convertView.findViewById(R.id.describetion_value);
		TextView valRight = (TextView) convertView.findViewById(R.id.describetion1_value);
		if(shipaddition != null){
			desLeft.setText(array[position * 2]);
			valLeft.setText(shipaddition.getInfo(position * 2));
			// The right column is filled on every row except row 1, which shows only index 2 on
			// the left; row 2, for example, shows indexes 4 and 5.
			if (position != 1) {
				desRight.setText(array[position * 2 + 1]);
				valRight.setText(shipaddition.getInfo(position * 2 + 1));
			}
		}
		return convertView;
	}
}
