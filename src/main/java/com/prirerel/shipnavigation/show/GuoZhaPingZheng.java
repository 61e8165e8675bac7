/*
 * Reuses RecordListActivity as a plain text list. onCreate parses the "data" extra into an
 * ApplyGateEntity with Gson. When parsing throws or yields null, it shows a toast and an empty
 * list. Otherwise it builds the field lines with getInfoLines, puts the voucher number first, and
 * shows them through a simple ArrayAdapter. getInfoLines is static because ApplyGateRecordActivity
 * also uses it for its detail dialog.
 */
package com.prirerel.shipnavigation.show;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;

/**
 * 过闸凭证：页面传来的过闸申报（extra "data"，JSON），逐行显示
 */
public class GuoZhaPingZheng extends RecordListActivity<String> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplyGateEntity applyGateEntity = null;
		// A missing extra makes fromJson return null, and malformed JSON throws. Both end in the
		// "no voucher" branch below.
		try {
			applyGateEntity = new Gson().fromJson(
					getIntent().getStringExtra("data"), ApplyGateEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (applyGateEntity == null) {
			Util.showToast(this, "无过闸凭证信息");
			showRecords(null);
			return;
		}
		ArrayList<String> lines = getInfoLines(this, applyGateEntity);
		// Inserted at index 0 so the voucher number heads the list, above the lines from
		// R.array.apply_gate_info.
		lines.add(0, "凭证编号：" + Util.filterTextNull(applyGateEntity.getOrderid()));
		showRecords(lines);
	}

	@Override
	protected String getTitleText() {
		return "过闸凭证";
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<String> records) {
		return new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, records);
	}

	/**
	 * 过闸申报的各项，每项一行"名称：值"，名称来自 R.array.apply_gate_info
	 */
	public static ArrayList<String> getInfoLines(Context context,
			ApplyGateEntity applyGateEntity) {
		String[] labels = context.getResources().getStringArray(
				R.array.apply_gate_info);
		ArrayList<String> lines = new ArrayList<String>();
		// Label i pairs with getIndex(i), so the resource array order must match the entity's
		// index order. Each line is label plus value, with Util.filterTextNull applied to the
		// value.
		for (int i = 0; i < labels.length; i++) {
			lines.add(labels[i]
					+ Util.filterTextNull(applyGateEntity.getIndex(i)));
		}
		return lines;
	}
}
