/*
 * Lists fee orders (Costorder) in lv_pay rows with aname, gknames, cost and creation time,
 * recycling rows through a ViewHolder. A row whose ocost is empty or exactly "0.00" shows a notice
 * in place of a price and hides the payment button; otherwise it shows the price and the button.
 * Pressing the button opens PayActivity with the order as a serializable extra, then calls
 * turnToHomeFragment on the context, which must be a MainActivity.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.PayActivity;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

public class PayAdapter extends BaseAdapter {
	private ArrayList<Costorder> list;
	private Context context;

	public PayAdapter(Context context,ArrayList<Costorder> list) {
		this.context = context;
		setCostorders(list);
	}
	
	/**
	 * Stores the list by reference; null becomes an empty list so getCount can always call size().
	 */
	public void setCostorders(ArrayList<Costorder> list) {
		if (list == null) {
			this.list = new ArrayList<Costorder>();
		}else {
			this.list = list;
		}
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_pay, null);
			holder.tvPayTitle = (TextView) convertView.findViewById(R.id.tvPayTitle);
			holder.tvorderidmmsi = (TextView) convertView.findViewById(R.id.tvorderidmmsi);
			holder.tvGkNames = (TextView) convertView.findViewById(R.id.tvGkNames);
			holder.tvOrderPay = (TextView) convertView.findViewById(R.id.tvOrderPay);
			holder.tvcreatetime = (TextView) convertView.findViewById(R.id.tvcreatetime);
			holder.btnPayment = (Button) convertView.findViewById(R.id.btnPayment);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String otype = list.get(position).getOtype();
		// The title is picked from otype ("0" against any other value, including null), but the
		// view is then set GONE on every row.
		if ("0".equals(otype)) {
			holder.tvPayTitle.setText("港务费");
		}else {
			holder.tvPayTitle.setText("港建费");;
		}
		holder.tvPayTitle.setVisibility(View.GONE);
		holder.tvorderidmmsi.setText(list.get(position).getAnames());
		holder.tvGkNames.setText(list.get(position).getGknames());
		// Only the exact string "0.00" counts as zero, so a cost such as "0" would be shown as a
		// price with the button visible.
		if (TextUtils.isEmpty(list.get(position).getOcost()) || "0.00".equals(list.get(position).getOcost())) {
			holder.tvOrderPay.setText("船舶信息待完善");
			holder.btnPayment.setVisibility(View.GONE);
		}else {
			holder.tvOrderPay.setText("￥" + list.get(position).getOcost());
			holder.btnPayment.setVisibility(View.VISIBLE);
		}
		
		holder.tvcreatetime.setText(list.get(position).getCreatetime());
		
		// A new listener is attached on every bind, so a recycled row clicks through to the order
		// at its current position.
		holder.btnPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the cost test at click time against the list's current entry at this
				// position.
				if (TextUtils.isEmpty(list.get(position).getOcost()) || "0.00".equals(list.get(position).getOcost())) {
					return;
				}else {
					Intent intent = new Intent(context, PayActivity.class);
					Bundle bundle = new Bundle();
					// The order is passed through the Bundle as a Serializable, so PayActivity
					// receives it in serialized form.
					bundle.putSerializable("order", list.get(position));
					intent.putExtras(bundle);
				
					context.startActivity(intent);
					
					// The cast runs after PayActivity has been started; a context that is not a
					// MainActivity throws ClassCastException at this point.
					MainActivity mainActivity = (MainActivity) context;
					mainActivity.turnToHomeFragment();
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvPayTitle;
		TextView tvorderidmmsi;
		TextView tvGkNames;
		TextView tvOrderPay;
		Button btnPayment;
		TextView tvcreatetime;
	}

}
