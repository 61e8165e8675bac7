package com.prirerel.shipnavigation.entity.trade;

/**
 * 交易消息 (getMsgList "result"); the field names are the JSON keys.
 */
public class TradeMsg {
	private String createtime;
	private String contents;

	public String getCreatetime() {
		return createtime;
	}

	public String getContents() {
		return contents;
	}
}
