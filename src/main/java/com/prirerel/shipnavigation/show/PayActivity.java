/*
 * Shows the detail rows of one fee order taken from the intent extra "order"; getUrl keeps the
 * base default of null, so nothing is loaded from a server and the list is filled directly here.
 */
package com.prirerel.shipnavigation.show;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.prirerel.shipnavigation.adapter.PayInfoAdapter;
import com.prirerel.shipnavigation.entity.Costorder;

import java.util.ArrayList;

/**
 * 缴费：一张费用订单（extra "order"）的明细
 */
public class PayActivity extends RecordListActivity<Costorder> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<Costorder> orders = new ArrayList<Costorder>();
		// The intent must carry extras, or getExtras() is null and this line throws; the order
		// becomes the single record.
		orders.add((Costorder) getIntent().getExtras().getSerializable("order"));
		showRecords(orders);
	}

	@Override
	protected String getTitleText() {
		return "缴费";
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<Costorder> records) {
		// 每行是订单的一项，行数由 R.array.pay_info 决定
		return new PayInfoAdapter(this, records, 0);
	}
}
