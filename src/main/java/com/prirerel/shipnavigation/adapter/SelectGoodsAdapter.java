/*
 * Shows a list of strings with a checkbox in each row and keeps the checked state in a map keyed
 * by row position rather than in the views. The constructor seeds each position with false, and
 * getView reads the map to set each checkbox. A click flips the map entry and redraws the list.
 * Callers read the selections through getIsChecked.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.L;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;
	/**
	 * Maps row position to checked state; it only has entries for positions present when the
	 * constructor ran.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public SelectGoodsAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		setData(list);
		for (int i = 0; i < this.list.size(); i++) {
			isSelected.put(i, false);
		}
	}
	
	/**
	 * Returns the live map itself, so callers see later clicks and can change entries.
	 */
	public HashMap<Integer, Boolean> getIsChecked() {
		return isSelected;
	}

	public void setData(ArrayList<String> list) {
		if (list == null) {
			this.list = new ArrayList<String>();
		} else {
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_item_goods, null);
			holder.tvGoods = (TextView) convertView.findViewById(R.id.item_goods);
			holder.cbGoods = (CheckBox) convertView.findViewById(R.id.item_goods_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		L.i("isSelected-->" + String.valueOf(isSelected.get(position)));
		holder.tvGoods.setText(list.get(position));
		// The state comes from the map, so a recycled checkbox does not keep the tick of the row
		// it showed before.
		holder.cbGoods.setChecked(isSelected.get(position));
		// A new listener is set on each bind so that the captured position matches the row this
		// recycled view now shows.
		holder.cbGoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelected.get(position)) {
					isSelected.put(position, false);
				} else {
					isSelected.put(position, true);
				}
				// Redraws the visible rows so that each checkbox reflects the updated map.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvGoods;
		CheckBox cbGoods;
	}
}
