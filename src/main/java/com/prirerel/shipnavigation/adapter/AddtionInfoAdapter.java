package com.prirerel.shipnavigation.adapter;

import android.content.Context;

import com.prirerel.shipnavigation.entity.Shipaddition;
import com.prirerel.shipnavigation.show.R;

/**
 * 船舶附加信息: the rows of Shipaddition.getPosition, labelled by ship_addtion_info. A null addition
 * (not loaded yet) shows the labels with empty values.
 */
public class AddtionInfoAdapter extends InfoListAdapter {
	private Shipaddition addtion;

	public AddtionInfoAdapter(Context context, Shipaddition addtion) {
		super(context, R.array.ship_addtion_info);
		this.addtion = addtion;
	}

	@Override
	protected String getValue(int position) {
		return addtion == null ? "" : addtion.getPosition(position);
	}
}
