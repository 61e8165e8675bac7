package com.prirerel.shipnavigation.adapter.trade;

import android.content.Context;

import com.prirerel.shipnavigation.entity.trade.TradeContent;

import java.util.ArrayList;

/**
 * 散货物资选择: the bulk goods of the order with their stock; a tapped row is handled by the
 * list's item click.
 */
public class TradeSanConSelAdapter extends TwoLineAdapter<TradeContent> {

	public TradeSanConSelAdapter(Context context, ArrayList<TradeContent> list) {
		super(context, list);
	}

	@Override
	protected String getFirstLine(TradeContent tradeContent) {
		return tradeContent.getLoadcon() + " " + tradeContent.getLoadtype() + " " + tradeContent.getLoadhpm();
	}

	@Override
	protected String getSecondLine(TradeContent tradeContent) {
		return "库存:" + tradeContent.getStocknum();
	}
}
