/*
 * Feeds a list view with one lv_gk_record row per GkRecord, showing eight of its text fields. The
 * caller's list is kept by reference, so later edits to it show up once the list view is told to
 * redraw. getView inflates a row only when no recycled one is offered, caches its TextViews in a
 * Viewholder stored in the view's tag, and refills every field on each call.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.GkRecord;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class GkRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GkRecord> list;

	public GkRecordAdapter(Context context, ArrayList<GkRecord> list) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing on
		// list.size().
		if(list == null){
			this.list = new ArrayList<GkRecord>();
		}else{
			this.list =  list;
		}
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
		// The id is just the index, so it does not stay with a record if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		// Lookups by id run once per inflated row; a recycled row reuses the holder saved in its
		// tag.
		if(convertView == null){
			viewholder  = new Viewholder();
			convertView = View.inflate(context, R.layout.lv_gk_record, null);
			viewholder.tvGkRecordShipName = (TextView) convertView.findViewById(R.id.tvGkRecordShipName);
			viewholder.tvGkRecordShipMmsi = (TextView) convertView.findViewById(R.id.tvGkRecordShipMmsi);
			viewholder.tvGkRecordType = (TextView) convertView.findViewById(R.id.tvGkRecordType);
			viewholder.tvGkRecordCurrgk = (TextView) convertView.findViewById(R.id.tvGkRecordCurrgk);
			viewholder.tvGkRecordToGk = (TextView) convertView.findViewById(R.id.tvGkRecordToGk);
			viewholder.tvGkRecordStatus = (TextView) convertView.findViewById(R.id.tvGkRecordStatus);
			viewholder.tvGkRecordIsOk = (TextView) convertView.findViewById(R.id.tvGkRecordIsOk);
			viewholder.tvGkRecordTime = (TextView) convertView.findViewById(R.id.tvGkRecordTime);
			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		// Every field is set on each call, so a recycled row keeps no text from the record it
		// showed before.
		GkRecord gkRecord = list.get(position);
		viewholder.tvGkRecordShipName.setText(gkRecord.getNames());
		viewholder.tvGkRecordShipMmsi.setText(gkRecord.getMmsi());
		viewholder.tvGkRecordType.setText(gkRecord.getIszx());
		viewholder.tvGkRecordCurrgk.setText(gkRecord.getCurrgk());
		viewholder.tvGkRecordToGk.setText(gkRecord.getTogk());
		viewholder.tvGkRecordStatus.setText(gkRecord.getIslock());
		viewholder.tvGkRecordIsOk.setText(gkRecord.getIsok());
		viewholder.tvGkRecordTime.setText(gkRecord.getCreatetime());
		return convertView;
	}

	/**
	 * Caches one row's TextViews so scrolling avoids repeated findViewById calls.
	 */
	class Viewholder{
		TextView tvGkRecordShipName;
		TextView tvGkRecordShipMmsi;
		TextView tvGkRecordType;
		TextView tvGkRecordCurrgk;
		TextView tvGkRecordToGk;
		TextView tvGkRecordStatus;
		TextView tvGkRecordIsOk;
		TextView tvGkRecordTime;
	}
}
