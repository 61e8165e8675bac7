/*
 * Binds Ferry records to list rows of four text views showing the name, zone name, creation time
 * and leave time. Recycled rows are reused through a ViewHolder kept in each row's tag.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Ferry;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

/**
 * 渡口申请的适配器
 */
public class FerryRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Ferry> ferrys;

	public FerryRecordAdapter(Context context, ArrayList<Ferry> ferrys) {
		this.context = context;
		setData(ferrys);
	}

	/**
	 * Null becomes an empty list, so getCount returns 0; a non-null list is held by reference.
	 * Nothing is redrawn here, so callers call notifyDataSetChanged afterwards.
	 */
	public void setData(ArrayList<Ferry> ferrys) {
		if (ferrys == null) {
			this.ferrys = new ArrayList<Ferry>();
		} else {
			this.ferrys = ferrys;
		}

	}

	@Override
	public int getCount() {
		
		return ferrys.size();
	}

	@Override
	public Object getItem(int position) {
		
		return ferrys.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position is used as the id, so ids do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled row is passed in;
		// otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context,
					R.layout.lv_apply_ferry_record, null);
			holder.tvFerryRecordName= (TextView) convertView.findViewById(R.id.tvFerryRecordName);
			holder.tvRecordFerry=(TextView) convertView.findViewById(R.id.tvRecordFerry);
			holder.tvFerryRecordTime=(TextView) convertView.findViewById(R.id.tvFerryRecordTime);
			holder.tvFerryRecordState=(TextView) convertView.findViewById(R.id.tvFerryRecordState);
			convertView.setTag(holder);
		

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Ferry ferry=ferrys.get(position);
		holder.tvFerryRecordName.setText(ferry.getNames());
		holder.tvRecordFerry.setText(ferry.getZonename());
		holder.tvFerryRecordTime.setText(ferry.getCreatetime());
		// The view named for the state shows the leave time.
		holder.tvFerryRecordState.setText(ferry.getLeavetime());

		return convertView;
	}
	class ViewHolder {
		TextView tvFerryRecordName;
		TextView tvRecordFerry;
		TextView tvFerryRecordTime;
		TextView tvFerryRecordState;
	}
}
