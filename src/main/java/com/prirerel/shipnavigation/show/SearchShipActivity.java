/*
 * Runs a live ship search. Each change of the query text marks the input as an MMSI (digits only),
 * a Chinese name or another name, and posts it to a fuzzy-match endpoint on a worker thread.
 * mHandler then lists the matching values of that field with one row per MMSI. A tapped row is
 * mapped back to an MMSI through dropShips. showShipInfo then loads static, dynamic and Chinese
 * details into Methods statics before opening ShipInfoActivity. The type field is shared:
 * onQueryTextChange writes it, and the worker thread and handler read it.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.net.ShipsService;
import com.prirerel.shipnavigation.utils.CharUtil;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchShipActivity extends Activity implements
		SearchView.OnQueryTextListener {
	private SearchView searchView;
	private ListView listView;
	/**
	 * One of "mmsi", "cnname" or "names"; it is both the request parameter key and the JSON field
	 * shown in the list. It stays null until the first non-empty text.
	 */
	private String type;

	private TextView btnSearchShipBack;
	/**
	 * Rebuilt for each reply by getInputMatchers. Row clicks read it to turn a shown name into an
	 * MMSI.
	 */
	private ArrayList<DropShip> dropShips;
	private ArrayAdapter<String> shipAdapter;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				L.i("SearchShipActivity result-->" + result);
				shipAdapter = new ArrayAdapter<String>(SearchShipActivity.this,
						R.layout.layout_importships_item, getInputMatchers(
								result, type));
				listView.setAdapter(shipAdapter);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_ship);
		searchView = (SearchView) findViewById(R.id.svSearchShip);
		listView = (ListView) findViewById(R.id.lvSearchShip);
		btnSearchShipBack = (TextView) findViewById(R.id.btnSearchShipBack);

		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(true);
		searchView.setQueryHint("请输入船名或MMSI");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String mmsi = "";
				String sText = shipAdapter.getItem(position);
				// Takes the first ship whose name equals the row text. If none matches, mmsi stays
				// "". For MMSI searches the row text already is the MMSI.
				if ("cnname".equals(type)) {
					for (DropShip dropShip : dropShips) {
						if (sText.equals(dropShip.getCnname())) {
							mmsi = dropShip.getMmsi();
							break;
						}
					}
				} else if ("names".equals(type)) {
					for (DropShip dropShip : dropShips) {
						if (sText.equals(dropShip.getNames())) {
							mmsi = dropShip.getMmsi();
							break;
						}
					}

				} else {
					mmsi = sText;
				}
				showShipInfo(mmsi);
			}
		});

		btnSearchShipBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnSearchShipBack:
					finish();
					break;

				default:
					break;
				}
			}
		});
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		L.i("onQueryTextSubmit-->" + query);
		// Searching already happens on every text change, so submit only logs. Returning false
		// keeps the view's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Cleared text does nothing, so the last results stay listed. For example, "413" is sent
		// as mmsi, Chinese text as cnname, and "EVER" as names.
		if (!TextUtils.isEmpty(newText)) {
			if (TextUtils.isDigitsOnly(newText)) {
				type = "mmsi";
			} else {
				if (CharUtil.isChinese(newText)) {
					type = "cnname";
				} else {
					type = "names";
				}
			}
			searchNames(newText);
		}
		return false;
	}

	private void searchNames(final String content1) {
		new Thread() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					// The type is read when the thread runs, not when it was started.
					map.put(type, content1);
					String macth_result = MyHttp.doPost(Constants.QY_SERVER_URL
							+ Constants.SELECTLIKE, map);
					Message msg = mHandler.obtainMessage(0);
					msg.obj = macth_result;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	protected void showShipInfo(final String mmsi) {
		new Thread() {
			public void run() {
				try {
					// Cleared first so details of an earlier ship are never shown for this one.
					Methods.SHIPSTATIC = null;
					Methods.SHIPDNYNAMIC = null;
					HashMap<String, String> map = new HashMap<String, String>();
					L.i("mmsi-->" + mmsi);
					map.put("mmsi", mmsi);
					Methods.SHIPSTATIC = ShipsService.getShipStatic(Constants.QY_SERVER_URL
							+ Constants.GETEXTDSHIP, map);
					if (Methods.SHIPSTATIC == null) {
						Util.showTip(SearchShipActivity.this, "没有满足条件的船舶");
					} else {
						Methods.SHIPDNYNAMIC = ShipsService
								.getShipDnynamic(Constants.QY_SERVER_URL
										+ Constants.QY_SHIPACTION
										+ "?operator=getShipTempByMoblie&mmsi="
										+ mmsi);
						// Dynamic data is dropped when its first record's name differs from the
						// first static record's name.
						if ((Methods.SHIPDNYNAMIC != null)
								&& (!Methods.SHIPDNYNAMIC.get(0).getNames()
										.equals(Methods.SHIPSTATIC.get(0).getNames()))) {
							Methods.SHIPDNYNAMIC = null;
						}
						ShipCnInfo shipCnInfo = ShipsService
								.getCnInfo(Constants.QY_SERVER_URL
										+ Constants.QY_SHIPACTION
										+ "?operator=getShipCninfo&mmsi="
										+ mmsi);
						Intent intent = new Intent(SearchShipActivity.this,
								ShipInfoActivity.class);
						intent.putExtra("loacation", true);
						Bundle bundle = new Bundle();
						bundle.putSerializable("shipAddition", shipCnInfo);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Parses only when Util.isFail returns true. Entries repeating an MMSI already seen are
	 * skipped: for type "names", [{mmsi 1, A}, {mmsi 1, A2}, {mmsi 2, B}] yields ["A", "B"]. A
	 * JSONException, such as an entry lacking the type field, ends the loop and returns what was
	 * collected so far.
	 */
	public ArrayList<String> getInputMatchers(String macthInputed, String type) {
		ArrayList<String> arrayList = new ArrayList<String>();
		dropShips = new ArrayList<DropShip>();
		if (Util.isFail(LoadingActivity.activity, macthInputed, true)) {
			try {
				JSONObject jsonObj = new JSONObject(macthInputed);
				JSONArray jsonArray = jsonObj.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					DropShip dropShip = new DropShip();
					if (jsonObject.has("mmsi")) {
						dropShip.setMmsi(jsonObject.getString("mmsi"));
					}
					if (jsonObject.has("names")) {
						dropShip.setNames(jsonObject.getString("names"));
					}
					if (jsonObject.has("cnname")) {
						dropShip.setCnname(jsonObject.getString("cnname"));
					}
					boolean isContaints = false;
					for (DropShip dShip : dropShips) {
						if (dShip.getMmsi().equals(dropShip.getMmsi())) {
							isContaints = true;
							break;
						}
					}
					if (!isContaints) {
						arrayList.add(jsonObject.getString(type));
						dropShips.add(dropShip);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}
}
