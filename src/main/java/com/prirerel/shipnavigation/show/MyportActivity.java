/*
 * Shows the followed ports. The list is fetched from the server for the logged-in user, replaces
 * the shared Methods.myports, and is redrawn from that list whenever the myport broadcast arrives.
 * Tapping a port hands its geometry and name to the home map's web page and closes this screen.
 * The receiver is registered in onCreate and unregistered in onDestroy, so it only reacts while
 * the activity exists.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.entity.Myport;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的港口：关注的港口（Methods.myports），关注新港口后由广播
 * "com.prirerel.shipnavigation.show.myport" 刷新；点击港口在地图上定位
 */
public class MyportActivity extends RecordListActivity<Myport> {

	/**
	 * Redraws without contacting the server: showRecords(null) leaves Methods.myports as it is and
	 * shows a copy of it.
	 */
	private BroadcastReceiver myportReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showRecords(null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A broadcast that arrives before the server reply shows Methods.myports first, and the
		// handler's reply then replaces it.
		registerReceiver(myportReceiver, new IntentFilter(
				"com.prirerel.shipnavigation.show.myport"));
		btnRecordRight.setText("关注");
		btnRecordRight.setVisibility(View.VISIBLE);
		btnRecordRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyportActivity.this,
						SearchPortActivity.class));
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myportReceiver);
		super.onDestroy();
	}

	@Override
	protected String getTitleText() {
		return "我的港口";
	}

	@Override
	protected String getUrl() {
		// Constants.loginUser must already be set when this screen opens, otherwise getPid is
		// called on null and throws.
		return Constants.QY_SERVER_URL + Constants.GETMYPORT + "&userid="
				+ Constants.loginUser.getPid();
	}

	@Override
	protected Type getListType() {
		return new TypeToken<List<Myport>>() {
		}.getType();
	}

	/** 服务器的列表替换 Methods.myports；载入失败时显示已有的 */
	@Override
	protected void showRecords(ArrayList<Myport> list) {
		if (list != null) {
			Methods.myports = list;
		}
		super.showRecords(new ArrayList<Myport>(Methods.myports));
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<Myport> records) {
		return new ArrayAdapter<Myport>(this,
				android.R.layout.simple_list_item_1, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getNames());
				return view;
			}
		};
	}

	@Override
	protected void onRecordClick(Myport myport) {
		locate(this, myport.getGeom(), myport.getNames());
	}

	/**
	 * 在首页地图上定位并回到地图，同 SearchPortActivity.setLocation
	 */
	public static void locate(Activity activity, String geom, String names) {
		try {
			// Builds {"geom":…,"names":…} and passes its text to the page function
			// JavaToJsFuc.locGkZone through a javascript: URL on the shared home WebView.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("geom", geom);
			jsonObject.put("names", names);
			HomeFragment.mwebView.loadUrl(String.format(
					"javascript:JavaToJsFuc.locGkZone('%s')", jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// finish is outside the try, so the screen closes even when building or sending the call
		// throws.
		activity.finish();
	}
}
