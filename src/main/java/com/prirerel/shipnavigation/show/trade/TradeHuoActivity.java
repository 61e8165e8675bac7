/*
 * Shows the freight orders from the BJ server's wood list, with no user parameter in the address.
 * On a tap it starts TradeApplyActivity with the chosen order as an extra; putExtra accepts a
 * TradeHuo, so the type must be Serializable or Parcelable.
 */
package com.prirerel.shipnavigation.show.trade;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.TradeHuoAdapter;
import com.prirerel.shipnavigation.entity.trade.TradeHuo;
import com.prirerel.shipnavigation.show.RecordListActivity;
import com.prirerel.shipnavigation.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易业务：货运订单列表，点击一单申请承运
 */
public class TradeHuoActivity extends RecordListActivity<TradeHuo> {

	@Override
	protected String getTitleText() {
		return "交易业务";
	}

	@Override
	protected String getUrl() {
		return Constants.BJ_SERVER_URL + Constants.WOODLIST;
	}

	@Override
	protected Type getListType() {
		return new TypeToken<List<TradeHuo>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<TradeHuo> records) {
		return new TradeHuoAdapter(this, records);
	}

	@Override
	protected void onRecordClick(TradeHuo tradeHuo) {
		Intent intent = new Intent(this, TradeApplyActivity.class);
		// TradeApplyActivity has to read the order under this exact key.
		intent.putExtra("com.prirerel.shipnavigation.show.trade.TradeHuoActivity11", tradeHuo);
		startActivity(intent);
	}
}
