/*
 * Feeds TradeMsg items to TwoLineAdapter, which shows getContents as the first line and
 * getCreatetime as the second.
 */
package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;

import com.prirerel.shipnavigation.entity.trade.TradeMsg;

import java.util.ArrayList;

/**
 * 交易消息: each message's text with its time below.
 */
public class TradeMsgAdapter extends TwoLineAdapter<TradeMsg> {

	public TradeMsgAdapter(Context context, ArrayList<TradeMsg> list) {
		super(context, list);
	}

	@Override
	protected String getFirstLine(TradeMsg msg) {
		return msg.getContents();
	}

	@Override
	protected String getSecondLine(TradeMsg msg) {
		return msg.getCreatetime();
	}
}
