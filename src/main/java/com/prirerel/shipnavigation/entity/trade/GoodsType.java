package com.prirerel.shipnavigation.entity.trade;

/**
 * 货物类型 (getAllGoods "contentType"); the field name is the JSON key.
 */
public class GoodsType {
	private String names;

	public String getNames() {
		return names;
	}
}
