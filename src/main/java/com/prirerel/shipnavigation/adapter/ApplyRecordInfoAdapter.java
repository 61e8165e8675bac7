/*
 * Shows one record's details as label and value rows. The labels come from the apply_record string
 * array, and row i shows getItem(i) of the entity at index in applyList.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.InOutApplyEntity;
import com.prirerel.shipnavigation.show.R;

import java.util.ArrayList;

/**
 * 出入库申请详细信息页面的适配器
 */
public class ApplyRecordInfoAdapter extends BaseAdapter{

	private Context context;
	private String[] leftArray;
	private ArrayList<InOutApplyEntity> applyList;
	private int index;
	public ApplyRecordInfoAdapter(Context context, ArrayList<InOutApplyEntity> applyList, int index) {

		this.context=context;
		this.applyList=applyList;
		this.index=index;
		leftArray=this.context.getResources().getStringArray(R.array.apply_record);

	}


	@Override
	public int getCount() {
		
		// The row count follows the label array, so the chosen entity's getItem must answer every
		// position up to that length minus one.
		return leftArray.length;
	}

	@Override
	public Object getItem(int position) {
		
		// No item object is offered; rows are built from the labels and the entity directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so rows are never reused.
		View v = View.inflate(context, R.layout.lv_apply_info, null);
		TextView tvLeft = (TextView) v.findViewById(R.id.tvApplyInfoLeft);
		TextView tvRight = (TextView) v.findViewById(R.id.tvApplyInfoContent);
		tvLeft.setText(leftArray[position]);
		tvRight.setText(applyList.get(index).getItem(position));

		return  v;
	}
}
