/*
 * Shows a list of Fleet entries as rows inflated from the layout resource passed to the
 * constructor. Each row's three text fields show the fleet's names, cnnames and mmsi. setData
 * swaps in the backing list, so getCount and getView read whatever list was set last. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag, so the child lookups run once
 * per inflated row.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.widget.CustomButton;

import java.util.ArrayList;

public class FleetsAdapter extends BaseAdapter {
	private Context context;
	private int resource;
	private ArrayList<Fleet> data;
	
	public FleetsAdapter(Context context, ArrayList<Fleet> data, int resource) {
		this.context = context;
		setData(data);
		this.resource = resource;
	}
	
	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it are seen by later
	 * getCount and getView calls; null becomes a fresh empty list so size() is always safe to
	 * call.
	 */
	public void setData(ArrayList<Fleet> data){
		if(data == null){
			this.data = new ArrayList<Fleet>();
		}else{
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
		
		ViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one, look up its child
		// views once and tag the row with the holder; a recycled row gives its holder back through
		// getTag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, resource, null);
			holder.tvFleetItem1 = (TextView) convertView.findViewById(R.id.tvFleetItem1);
			holder.tvFleetItem2 = (TextView) convertView.findViewById(R.id.tvFleetItem2);
			holder.tvFleetItem3 = (TextView) convertView.findViewById(R.id.tvFleetItem3);
			holder.tvFleetIsBind = (TextView) convertView.findViewById(R.id.tvFleetIsBind);
			holder.llFleetToolBar = (LinearLayout) convertView.findViewById(R.id.llFleetsToolBar);
			holder.btnFleetsBind = (CustomButton) convertView.findViewById(R.id.btnFleetsBind);
			holder.btnApply = (CustomButton) convertView.findViewById(R.id.btnApply);
			holder.btnFleetsDelete = (CustomButton) convertView.findViewById(R.id.btnFleetsDelete);
			holder.btnLocation = (CustomButton) convertView.findViewById(R.id.btnLocation);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Every field and visibility is set again on each call, because a recycled row still
		// carries the previous fleet's values.
		Fleet fleetItem = data.get(position);
		holder.tvFleetItem1.setText(fleetItem.getNames());
		holder.tvFleetItem2.setText(fleetItem.getCnnames());
		holder.tvFleetItem3.setText(fleetItem.getMmsi());
		holder.llFleetToolBar.setVisibility(View.GONE);
		
		
		// Comparing "1".equals(...) sends a null isais to the else branch; INVISIBLE, unlike GONE,
		// keeps the label's space in the layout.
		if("1".equals(fleetItem.getIsais())){
			holder.tvFleetIsBind.setVisibility(View.VISIBLE);
			holder.tvFleetIsBind.setText("当前绑定");
		}else{
			holder.tvFleetIsBind.setVisibility(View.INVISIBLE);
		}
			
		return convertView;
	}
	
	/**
	 * Per-row cache of child views, filled once when the row is inflated and reused whenever the
	 * row is recycled.
	 */
	class ViewHolder{
		TextView tvFleetItem1;
		TextView tvFleetItem2;
		TextView tvFleetItem3;
		TextView tvFleetIsBind;
		LinearLayout llFleetToolBar;
		CustomButton btnFleetsBind;
		CustomButton btnApply;
		CustomButton btnFleetsDelete;
		CustomButton btnLocation;
	}

}
