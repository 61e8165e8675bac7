/*
 * Feeds InfoListAdapter its row values. The row count comes from the ferry_record_info labels, and
 * each value comes from ferry.getIndex at the same position, so the label order and getIndex must
 * line up.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;

import com.prirerel.shipnavigation.entity.Ferry;
import com.prirerel.shipnavigation.show.R;

/**
 * 渡船报告详情: the rows of Ferry.getIndex, labelled by ferry_record_info.
 */
public class FerryInfoAdapter extends InfoListAdapter {
	private Ferry ferry;

	public FerryInfoAdapter(Context context, Ferry ferry) {
		super(context, R.array.ferry_record_info);
		this.ferry = ferry;
	}

	@Override
	protected String getValue(int position) {
		return ferry.getIndex(position);
	}
}
