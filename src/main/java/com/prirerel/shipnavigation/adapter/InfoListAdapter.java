package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.show.R;

/**
 * Detail rows of one record: one row per label of the given array, its value read by row index.
 */
public abstract class InfoListAdapter extends BaseAdapter {
	private Context context;
	private String[] leftArray;

	public InfoListAdapter(Context context, int labels) {
		this.context = context;
		leftArray = context.getResources().getStringArray(labels);
	}

	/** The value shown beside label position. */
	protected abstract String getValue(int position);

	@Override
	public int getCount() {
		return leftArray.length;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_apply_info, null);
		}
		((TextView) convertView.findViewById(R.id.tvApplyInfoLeft)).setText(leftArray[position]);
		((TextView) convertView.findViewById(R.id.tvApplyInfoContent)).setText(getValue(position));
		return convertView;
	}
}
