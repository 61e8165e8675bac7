/*
 * Lists Queue entries in item_infoopen rows showing queue number, Chinese name, length, width and
 * a running number. setData counts the entries whose isfirst is non-zero, and getView uses that
 * count to number the rows in two runs. The row background is set in order: green for isfirst, red
 * for ishangup, then yellow when the mmsi matches a fleet in Methods.FLEETS, so a later match
 * overrides an earlier colour.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.Queue;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class InfoOpenAdapter extends BaseAdapter {
	private Context context;
	private List<Queue> list;
	private int count = 0;

	public InfoOpenAdapter(Context context, List<Queue> list) {
		this.context = context;
		setData(list);
	}

	public void setData(List<Queue> list) {
		// Reset before recounting, so repeated setData calls do not add up; a null list leaves the
		// count at zero.
		count = 0;
		if (list == null) {
			this.list = new ArrayList<Queue>();
		} else {
			for (Queue houZha: list) {
				if (houZha.getIsfirst() != 0) {
					count+=1;
				}
			}
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no background colour
		// carries over from another entry.
		View view = View.inflate(context, R.layout.item_infoopen, null);
		TextView bianhao = (TextView) view.findViewById(R.id.tvInfo1);
		TextView names = (TextView) view.findViewById(R.id.tvInfo2);
		TextView lenght = (TextView) view.findViewById(R.id.tvInfo3);
		TextView width = (TextView) view.findViewById(R.id.tvInfo4);
		TextView tvnum = (TextView) view.findViewById(R.id.tvnum);
		Queue houZha = list.get(position);
		bianhao.setText(houZha.getQueuenumber());
		names.setText(houZha.getCnname());
		lenght.setText(""+houZha.getLength());
		width.setText(""+houZha.getWidth());
		// numbering restarts after the first-queue entries
		if (position < count) {
			tvnum.setText(""+(position+1));
		}else {
			tvnum.setText(""+(position-count+1));
		}
		//First_Queue_color
		if (houZha.getIsfirst() != 0) {
			view.setBackgroundColor(context.getResources().getColor(R.color.green));
		}
		if (houZha.getIshangup() != 0) {
			view.setBackgroundColor(context.getResources().getColor(R.color.red));
		}
		// Stops at the first fleet whose mmsi equals the entry's mmsi; getMmsi is called on each
		// fleet in turn.
		for (Fleet fleet: Methods.FLEETS) {
			if (fleet.getMmsi().equals(houZha.getMmsi())) {
				view.setBackgroundColor(context.getResources().getColor(R.color.yellow));
				break;
			}
		}
		return view;
	}

	
}
