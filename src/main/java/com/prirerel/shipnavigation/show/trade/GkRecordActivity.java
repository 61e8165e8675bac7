/*
 * Lists the logged-in user's port-passage receipts from the BJ server, requested with the user's
 * name as createman. Tapping one opens a dialog whose rows come from GkRecordInfoAdapter, with a
 * single close button.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.AlertDialog;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.GkRecordAdapter;
import com.prirerel.shipnavigation.adapter.trade.GkRecordInfoAdapter;
import com.prirerel.shipnavigation.entity.trade.GkRecord;
import com.prirerel.shipnavigation.show.RecordListActivity;
import com.prirerel.shipnavigation.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 过港回执：我的过港申报记录，点击查看详情
 */
public class GkRecordActivity extends RecordListActivity<GkRecord> {

	@Override
	protected String getTitleText() {
		return "过港回执";
	}

	@Override
	protected String getUrl() {
		// GKAPPLYLIST carries no parameters of its own, so this query starts with '?' instead of
		// '&'.
		return Constants.BJ_SERVER_URL + Constants.GKAPPLYLIST + "?createman="
				+ Constants.loginUser.getNames();
	}

	@Override
	protected Type getListType() {
		return new TypeToken<List<GkRecord>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<GkRecord> records) {
		return new GkRecordAdapter(this, records);
	}

	@Override
	protected void onRecordClick(GkRecord gkRecord) {
		new AlertDialog.Builder(this).setTitle("过港回执")
				.setAdapter(new GkRecordInfoAdapter(this, gkRecord), null)
				.setNegativeButton("关闭", null).show();
	}
}
