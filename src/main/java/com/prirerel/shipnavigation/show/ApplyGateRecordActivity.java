/*
 * Fills RecordListActivity's hooks for the user's lock applications: title, request URL, Gson list
 * type and ApplyGateRecordAdapter. A tapped record opens a dialog whose text comes from
 * GuoZhaPingZheng.getInfoLines, one line per field. The dialog offers "修改" only for one exact
 * status. That button passes the record to ApplyGateActivity together with a true flag, then
 * closes this list.
 */
package com.prirerel.shipnavigation.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.ApplyGateRecordAdapter;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的船闸：我的过闸申报记录，点击查看详情，未开始候闸的申报可以修改
 */
public class ApplyGateRecordActivity extends RecordListActivity<ApplyGateEntity> {

	@Override
	protected String getTitleText() {
		return "我的船闸";
	}

	@Override
	protected String getUrl() {
		// The URL carries the login name as "user", so Constants.loginUser must already be set.
		return Constants.QY_SERVER_URL + Constants.SELECTCZAPPLY + "&user="
				+ Constants.loginUser.getNames();
	}

	@Override
	protected Type getListType() {
		// The anonymous TypeToken subclass keeps the generic List<ApplyGateEntity> type at runtime
		// for Gson. List.class alone would lose the element type.
		return new TypeToken<List<ApplyGateEntity>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<ApplyGateEntity> records) {
		return new ApplyGateRecordAdapter(this, records);
	}

	@Override
	protected void onRecordClick(final ApplyGateEntity applyGateEntity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(applyGateEntity.getCnnames())
				.setMessage(TextUtils.join("\n",
						GuoZhaPingZheng.getInfoLines(this, applyGateEntity)))
				.setNegativeButton("关闭", null);
		// 只有报闸成功、尚未开始候闸的申报可以修改
		if ("报闸成功，目前暂未开始候闸".equals(applyGateEntity.getIsok())) {
			// The status is compared as an exact string. Any other text, including null, leaves
			// only the close button.
			builder.setPositiveButton("修改",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									ApplyGateRecordActivity.this,
									ApplyGateActivity.class);
							Bundle bundle = new Bundle();
							// putSerializable requires ApplyGateEntity to be Serializable. The
							// entity travels by value, not as a shared reference.
							bundle.putSerializable(
									"ApplyGateRecordActivity.applygateEntity",
									applyGateEntity);
							intent.putExtras(bundle);
							intent.putExtra(
									"ApplyGateRecordActivity.applygateEntity.flags",
									true);
							startActivity(intent);
							// Finishing removes this list from the back stack, so leaving the edit
							// screen does not return to the old records.
							finish();
						}
					});
		}
		builder.show();
	}
}
