/*
 * Lists TradeRecord entries in a list view, one lv_trade_record row per entry with ship name,
 * MMSI, ports, time and status. getView inflates a row only when none is recycled and keeps its
 * TextViews in a Viewholder attached as the tag. It then rebinds all six fields each time.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.TradeRecord;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class TradeRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TradeRecord> list;

	public TradeRecordAdapter(Context context, ArrayList<TradeRecord> list) {
		this.context = context;
		// A null list is replaced with an empty one so getCount returns 0. A non-null list is kept
		// by reference, not copied.
		if(list == null){
			this.list = new ArrayList<TradeRecord>();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		// The first use of a row inflates it and caches the view lookups; recycled rows read them
		// back from the tag.
		if(convertView == null){
			viewholder  = new Viewholder();
			convertView = View.inflate(context, R.layout.lv_trade_record, null);
			viewholder.tvTradeRecordShipName = (TextView) convertView.findViewById(R.id.tvTradeRecordShipName);
			viewholder.tvTradeRecordShipMmsi = (TextView) convertView.findViewById(R.id.tvTradeRecordShipMmsi);
			viewholder.tvTradeRecordCurrgk = (TextView) convertView.findViewById(R.id.tvTradeRecordCurrgk);
			viewholder.tvTradeRecordTogk = (TextView) convertView.findViewById(R.id.tvTradeRecordTogk);
			viewholder.tvTradeRecordTime = (TextView) convertView.findViewById(R.id.tvTradeRecordTime);
			viewholder.tvTradeRecordStatus = (TextView) convertView.findViewById(R.id.tvTradeRecordStatus);
			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		TradeRecord tradeRecord = list.get(position);
		// TextUtils.isEmpty treats null and "" alike. A record whose cnnames is null or ""
		// therefore falls back to names, and when cnnames is set, names is not shown.
		if(!TextUtils.isEmpty(tradeRecord.getCnnames())){
			viewholder.tvTradeRecordShipName.setText(tradeRecord.getCnnames());
		}else{
			viewholder.tvTradeRecordShipName.setText(tradeRecord.getNames());
		}
		viewholder.tvTradeRecordShipMmsi.setText(tradeRecord.getMmsi());
		viewholder.tvTradeRecordCurrgk.setText(tradeRecord.getCurrgk());
		viewholder.tvTradeRecordTogk.setText(tradeRecord.getTogk());
		viewholder.tvTradeRecordTime.setText(tradeRecord.getCreatetime());
		viewholder.tvTradeRecordStatus.setText(tradeRecord.getStatus());
		return convertView;
	}

	/**
	 * Cached TextViews for one row, filled once at inflation.
	 */
	class Viewholder{
		TextView tvTradeRecordShipName;
		TextView tvTradeRecordShipMmsi;
		TextView tvTradeRecordCurrgk;
		TextView tvTradeRecordTogk;
		TextView tvTradeRecordTime;
		TextView tvTradeRecordStatus;
	}
}
