/*
 * Shows a single GkRecord as label/value rows. Labels come from the gk_recrod_info string array,
 * and each value comes from the record at the same index. The row whose label exactly matches the
 * given string gets a bordered background.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.trade.GkRecord;
import com.prirerel.shipnavigation.show.R;

public class GkRecordInfoAdapter extends BaseAdapter{
	private GkRecord gkRecord;
	private Context context;
	private String[] leftArray;
	
	public GkRecordInfoAdapter(Context context,GkRecord gkRecord) {
		this.context = context;
		this.gkRecord = gkRecord;
		leftArray = this.context.getResources().getStringArray(R.array.gk_recrod_info);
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
		// A fresh row is inflated on every call and convertView is ignored, so the border set on
		// one row cannot carry over to another row through recycling.
		View view= View.inflate(context, R.layout.lv_apply_info, null);
		TextView left = (TextView) view.findViewById(R.id.tvApplyInfoLeft);
		TextView right = (TextView) view.findViewById(R.id.tvApplyInfoContent);
		left.setText(leftArray[position]);
		right.setText(gkRecord.getPosition(position));
		if("报港状态:".equals(leftArray[position])){
			view.setBackgroundResource(R.drawable.ll_border);
		}
		return view;
	}

}
