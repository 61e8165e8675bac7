/*
 * Fills a table-like list from maps. For each row, every key in value is looked up in that row's
 * map and written to the TextView whose id sits at the same position in id. Rows get equal column
 * widths, a fixed height and alternating backgrounds.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Table_Adapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private int view;
	private String[] value;
	private int[] id;

	public Table_Adapter(Context context,List<Map<String, String>> data,int view,String[] value,int[] id) {
		this.context = context;
		this.data = data;
		this.view = view;
		this.value = value;
		this.id = id;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(this.view, null);
		
		// value and id are paired by index, so id needs at least value.length entries. Each column
		// is SCREEN_WIDTH / id.length wide, for example 1080 / 4 = 270.
		for(int j = 0;j < value.length;j++){
			((TextView)view.findViewById(id[j])).setText(data.get(position).get(value[j]));
			((TextView)view.findViewById(id[j])).setWidth(Constants.SCREEN_WIDTH/id.length);
		}
		// Even rows (0, 2, 4 and so on) get the shape_press_down background, while odd rows keep
		// the layout's own background.
		if(position % 2 == 0){
			view.setBackgroundResource(R.drawable.shape_press_down);
		}
		// Each row is one eighth of SCREEN_HEIGHT tall, for example 1920 / 8 = 240.
		view.setLayoutParams(new AbsListView.LayoutParams(Constants.SCREEN_WIDTH,  Constants.SCREEN_HEIGHT / 8));
		return view;
	}

}
