/*
 * Searches the user's map labels by name. The search bar under the title is shown, and each press
 * of the search button rebuilds the address from the typed text and reloads through the base
 * class. When the screen opens nothing is loaded, because the field is still empty and getUrl
 * returns null. Tapping a label reuses MyportActivity.locate to center the map and close the
 * screen.
 */
package com.prirerel.shipnavigation.show;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.entity.Lable;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.ExceptionUtil;
import com.prirerel.shipnavigation.utils.Util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 标注查询：按名称查我的地图标注；点击标注在地图上定位
 */
public class SearchLabelActivity extends RecordListActivity<Lable> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.llRecordSearch).setVisibility(View.VISIBLE);
		((EditText) findViewById(R.id.etRecordSearch)).setHint("标注名称");
		findViewById(R.id.btnRecordSearch).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getUrl is evaluated here and again inside loadRecords; null means a
						// blank name or an encoding failure, and either case shows this toast.
						if (getUrl() == null) {
							Util.showToast(SearchLabelActivity.this, "请输入标注名称");
						} else {
							loadRecords();
						}
					}
				});
	}

	@Override
	protected String getTitleText() {
		return "标注查询";
	}

	/** 名称为空时不查询 */
	@Override
	protected String getUrl() {
		String labelName = ((EditText) findViewById(R.id.etRecordSearch))
				.getText().toString().trim();
		if (labelName.length() == 0) {
			return null;
		}
		try {
			// The label name and the login name are both URL-encoded as UTF-8, so spaces and
			// Chinese text keep their meaning in the query.
			return Constants.QY_SERVER_URL + Constants.SELECTSHIPLABLE
					+ "&names=" + URLEncoder.encode(labelName, "utf-8")
					+ "&userName="
					+ URLEncoder.encode(Constants.loginUser.getNames(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			ExceptionUtil.handle(e);
			return null;
		}
	}

	@Override
	protected Type getListType() {
		return new TypeToken<List<Lable>>() {
		}.getType();
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<Lable> records) {
		// text1 is named so ArrayAdapter can fill it from toString; getView then overwrites it
		// with the name and puts the remark in text2.
		return new ArrayAdapter<Lable>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1))
						.setText(getItem(position).getNames());
				((TextView) view.findViewById(android.R.id.text2))
						.setText(getItem(position).getRemark());
				return view;
			}
		};
	}

	@Override
	protected void onRecordClick(Lable lable) {
		MyportActivity.locate(this, lable.getGeom(), lable.getNames());
	}
}
