package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.show.R;

import java.util.List;

/**
 * A-Z list of names, sorted by section letter. The first row of each letter shows the letter
 * above the name; the side bar finds that row through getPositionForSection.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Shows a new (filtered) list.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_sort_port, null);
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tvSortLetter);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvSortName);
		SortModel sortModel = list.get(position);
		// 该分类的第一行显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(sortModel.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvName.setText(sortModel.getName());
		return convertView;
	}

	/**
	 * The section of a row: the char of its letter.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row of a section letter, or -1 when no row has it.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
