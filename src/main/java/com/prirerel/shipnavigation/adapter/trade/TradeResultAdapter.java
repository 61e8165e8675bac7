/*
 * Binds a list of TradeResult entries to a list view, one lv_trade_result row each, with ten text
 * fields covering order id, ship name, contact, loading port, times and type. The caller's list is
 * kept by reference, and null is turned into an empty list. getView inflates and caches the
 * TextViews when no recycled row is offered. Otherwise it reads the cached Viewholder from the
 * row's tag. It then rebinds every field.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.TradeResult;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class TradeResultAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TradeResult> list;

	public TradeResultAdapter(Context context, ArrayList<TradeResult> list) {
		this.context = context;
		// Null input yields an empty list, so getCount returns 0 instead of throwing.
		if(list == null){
			this.list = new ArrayList<TradeResult>();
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
		// The position doubles as the id, so ids shift when the list's order or contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		// The ten findViewById calls run only for a newly inflated row; recycled rows skip them by
		// reusing the tagged holder.
		if(convertView == null){
			viewholder  = new Viewholder();
			convertView = View.inflate(context, R.layout.lv_trade_result, null);
			viewholder.tvTradeResultOrderId = (TextView) convertView.findViewById(R.id.tvTradeResultOrderId);
			viewholder.tvTradeResultShipName = (TextView) convertView.findViewById(R.id.tvTradeResultShipName);
			viewholder.tvTradeResultShipMan = (TextView) convertView.findViewById(R.id.tvTradeResultShipMan);
			viewholder.tvTradeResultLink = (TextView) convertView.findViewById(R.id.tvTradeResultLink);
			viewholder.tvTradeResultloadGk = (TextView) convertView.findViewById(R.id.tvTradeResultloadGk);
			viewholder.tvTradeResultEntertime = (TextView) convertView.findViewById(R.id.tvTradeResultEntertime);
			viewholder.tvTradeResultLeavetime = (TextView) convertView.findViewById(R.id.tvTradeResultLeavetime);
			viewholder.tvTradeResultType = (TextView) convertView.findViewById(R.id.tvTradeResultType);
			viewholder.tvTradeResultStarttime = (TextView) convertView.findViewById(R.id.tvTradeResultStarttime);
			viewholder.tvTradeResultEndtime = (TextView) convertView.findViewById(R.id.tvTradeResultEndtime);
			convertView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) convertView.getTag();
		}
		
		TradeResult tradeResult = list.get(position);
		// Every field is set on each call, so a recycled row keeps no text from its earlier
		// record.
		viewholder.tvTradeResultOrderId.setText(tradeResult.getOrderid());
		// cnnames wins when it is non-empty; a null or empty cnnames falls back to names. For
		// example, cnnames "" and names "A" shows "A".
		if(!TextUtils.isEmpty(tradeResult.getCnnames())){
			viewholder.tvTradeResultShipName.setText(tradeResult.getCnnames());
		}else{
			viewholder.tvTradeResultShipName.setText(tradeResult.getNames());
		}
		viewholder.tvTradeResultShipMan.setText(tradeResult.getShiplinkman());
		viewholder.tvTradeResultLink.setText(tradeResult.getShiplinkhone());
		viewholder.tvTradeResultloadGk.setText(tradeResult.getLoadgk());
		viewholder.tvTradeResultEntertime.setText(tradeResult.getEntertime());
		viewholder.tvTradeResultLeavetime.setText(tradeResult.getLeavetime());
		viewholder.tvTradeResultType.setText(tradeResult.getZxtype());
		viewholder.tvTradeResultStarttime.setText(tradeResult.getStarttime());
		viewholder.tvTradeResultEndtime.setText(tradeResult.getEndtime());
		return convertView;
	}

	class Viewholder{
		TextView tvTradeResultOrderId;
		TextView tvTradeResultShipName;
		TextView tvTradeResultShipMan;
		TextView tvTradeResultLink;
		TextView tvTradeResultloadGk;
		TextView tvTradeResultEntertime;
		TextView tvTradeResultLeavetime;
		TextView tvTradeResultType;
		TextView tvTradeResultStarttime;
		TextView tvTradeResultEndtime;
	}
}
