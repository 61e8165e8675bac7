/*
 * Binds a list of TradeHuo records to a list view, one lv_trade_huo row each, showing six text
 * fields. Data enters through the constructor or setData. Rows reuse recycled views through a
 * ViewHolder kept in each view's tag.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.TradeHuo;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class TradeHuoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TradeHuo> list;

	public TradeHuoAdapter(Context context, ArrayList<TradeHuo> list) {
		this.context = context;
		// Uses setData's null handling, so a null list at construction gives an empty adapter with
		// a count of 0.
		setData(list);
	}
	
	/**
	 * Replaces the backing list by reference. It does not notify the view, so callers must call
	 * notifyDataSetChanged afterwards for the rows to redraw.
	 */
	public void setData(ArrayList<TradeHuo> list){
		if(list == null){
			this.list = new ArrayList<TradeHuo>();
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
		ViewHolder viewHolder = null;
		// Views are looked up only when a row is first inflated; recycled rows fetch the cached
		// holder from the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_trade_huo, null);
			viewHolder.tvTradeHuoCurrgk = (TextView) convertView.findViewById(R.id.tvTradeHuoCurrgk);
			viewHolder.tvTradeHuoNextgk = (TextView) convertView.findViewById(R.id.tvTradeHuoNextgk);
			viewHolder.tvTradeHuoLoadtime = (TextView) convertView.findViewById(R.id.tvTradeHuoLoadtime);
			viewHolder.tvTradeHuoStarttime = (TextView) convertView.findViewById(R.id.tvTradeHuoStarttime);
			viewHolder.tvTradeHuoEndtime = (TextView) convertView.findViewById(R.id.tvTradeHuoEndtime);
			viewHolder.tvTradeHuoCreatetime = (TextView) convertView.findViewById(R.id.tvTradeHuoCreatetime);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All six fields are rewritten on each call, so a recycled row shows nothing from its
		// previous record.
		TradeHuo tradeHuo = list.get(position);
		viewHolder.tvTradeHuoCurrgk.setText(tradeHuo.getCurrgk());
		viewHolder.tvTradeHuoNextgk.setText(tradeHuo.getTogk());
		viewHolder.tvTradeHuoLoadtime.setText(tradeHuo.getZhtime());
		viewHolder.tvTradeHuoStarttime.setText(tradeHuo.getStarttime());
		viewHolder.tvTradeHuoEndtime.setText(tradeHuo.getEndtime());
		viewHolder.tvTradeHuoCreatetime.setText(tradeHuo.getCreatetime());
		
		return convertView;
	}
	class ViewHolder{
		TextView tvTradeHuoCurrgk;
		TextView tvTradeHuoNextgk;
		TextView tvTradeHuoLoadtime;
		TextView tvTradeHuoStarttime;
		TextView tvTradeHuoEndtime;
		TextView tvTradeHuoCreatetime;
	}

}
