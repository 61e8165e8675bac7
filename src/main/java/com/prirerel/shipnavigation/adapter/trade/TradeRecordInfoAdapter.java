/*
 * Shows a single TradeRecord as label/value rows. Labels come from the trade_recrod_info string
 * array, and each value comes from the record at the same index. The row whose label exactly
 * matches the status label string is drawn with a border.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.TradeRecord;
import com.prirerel.shipnavigation.show.R;

public class TradeRecordInfoAdapter extends BaseAdapter{
	private TradeRecord tradeRecord;
	private Context context;
	private String[] leftArray;
	
	public TradeRecordInfoAdapter(Context context,TradeRecord tradeRecord) {
		this.context = context;
		this.tradeRecord = tradeRecord;
		leftArray = this.context.getResources().getStringArray(R.array.trade_recrod_info);
	}
	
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
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row rather than reusing convertView, which keeps the border
		// from appearing on other rows through recycling.
		View view= View.inflate(context, R.layout.lv_apply_info, null);
		TextView left = (TextView) view.findViewById(R.id.tvApplyInfoLeft);
		TextView right = (TextView) view.findViewById(R.id.tvApplyInfoContent);
		left.setText(leftArray[position]);
		right.setText(tradeRecord.getPosition(position));
		if("状态:".equals(leftArray[position])){
			view.setBackgroundResource(R.drawable.ll_border);
		}
		return view;
	}

}
