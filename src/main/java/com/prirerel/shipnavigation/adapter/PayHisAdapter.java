/*
 * Binds a list of Costorder payment records to list rows, one row per record, each showing six
 * fields in the lv_pay_his layout. setData swaps in a new list, turning null into an empty list.
 * getCount and getView always read whichever list is current, so callers refresh the list view
 * after setData. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class PayHisAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Costorder> data;
	
	public PayHisAdapter(Context context, ArrayList<Costorder> data) {
		this.context = context;
		setData(data);
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes to that list show on the next redraw.
	 */
	public void setData(ArrayList<Costorder> data) {
		if(data == null) {
			this.data = new ArrayList<Costorder>();
		} else {
			this.data = data;
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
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
		ViewHolder holder = null;
		// A fresh view needs its six TextViews looked up once; a recycled view already carries
		// them in its tag.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_pay_his, null);
			holder.tvPayHisGk = (TextView)convertView.findViewById(R.id.tvPayHisGk);
			holder.tvPayHisMMSI = (TextView)convertView.findViewById(R.id.tvPayHisMMSI);										//船舶MMSI
			holder.tvPayHisMoney = (TextView)convertView.findViewById(R.id.tvPayHisMoney);
			holder.tvPayHisTime = (TextView)convertView.findViewById(R.id.tvPayHisTime);
			holder.tvPayHisType = (TextView)convertView.findViewById(R.id.tvPayHisType);
			holder.tvPayHisName = (TextView)convertView.findViewById(R.id.tvPayHisName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvPayHisGk.setText(data.get(position).getGknames());
		holder.tvPayHisMMSI.setText(data.get(position).getMmsi());
		holder.tvPayHisName.setText(data.get(position).getAnames());
		// The cost is joined with the currency suffix as text, so a cost of 120 shows as 120元.
		holder.tvPayHisMoney.setText(data.get(position).getOcost() + "元");
		holder.tvPayHisTime.setText(data.get(position).getSuccesstime());
		// Type "0" picks the first fee label; any other value, including null, picks the second.
		if("0".equals(data.get(position).getOtype())){
			holder.tvPayHisType.setText("港务费");
		}else{
			holder.tvPayHisType.setText("港建费");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvPayHisGk;
		TextView tvPayHisMMSI;
		TextView tvPayHisMoney;
		TextView tvPayHisTime;
		TextView tvPayHisType;
		TextView tvPayHisName;
	}
}
