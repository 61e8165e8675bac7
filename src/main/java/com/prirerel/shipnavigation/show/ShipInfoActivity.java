/*
 * Ship detail screen that fills its static, dynamic and additional-info lists from the shared
 * lists Methods.SHIPSTATIC and Methods.SHIPDNYNAMIC, plus a ShipCnInfo passed in the intent. Its
 * buttons close the screen, center the map on the ship by calling JavaScript in HomeFragment's web
 * view, or add the ship to the user's fleet. Adding to the fleet runs an HTTP GET on a background
 * thread and hands the reply to mHandler. The handler parses the reply on the main thread and, on
 * success, refreshes the fleets in the web view.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerel.shipnavigation.adapter.ShipDynamicAdapter;
import com.prirerel.shipnavigation.adapter.ShipInfoAdditionAdapter;
import com.prirerel.shipnavigation.adapter.ShipStaticAdapter;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.entity.ShipsStatic;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipInfoActivity extends Activity {
	private ListView lvShipStatic, lvShipDynamic, lvShipAddition;
	private ShipStaticAdapter shipStaticAdapter;
	private ShipDynamicAdapter dynamicAdapter;
	private ShipInfoAdditionAdapter shipInfoAdditionAdapter;
	private Button back, location;
	private TextView tvcnShipinfoName;
	private String strlocation = null;
	private ProgressDialog mProgressDialog;
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and can show
	 * toasts and dismiss the progress dialog; what 0 carries the fleet-add reply, which may be
	 * null.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				parseAddFleet(result);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_showshipinfo);

		init();
	}

	/**
	 * 刷新船队信息
	 */
	protected void updataFleets() {
		// Formats to javascript:JavaToJsFuc.updateFleet('') and runs it in the shared web view.
		String formatStr1 = String.format("javascript:JavaToJsFuc.updateFleet('%s')", "");
		HomeFragment.mwebView.loadUrl(formatStr1);
	}

	/**
	 * 初始化
	 */
	private void init() {
		TextView tvShipinfoName = (TextView) this.findViewById(R.id.tvShipinfoName);
		TextView tvcnShipinfoName = (TextView) this.findViewById(R.id.tvcnShipinfoName);
		LinearLayout llShipName = (LinearLayout) this.findViewById(R.id.llShipName);
		LinearLayout llcnShipName = (LinearLayout) this.findViewById(R.id.llcnShipName);
		back = (Button) this.findViewById(R.id.back);
		location = (Button) this.findViewById(R.id.location);
		Button btnAddFleet = (Button) findViewById(R.id.btnAddFleet);
		// A true "loacation" extra hides the locate button.
		if (this.getIntent().getBooleanExtra("loacation", false)) {
			location.setVisibility(View.GONE);
		}
		ShipCnInfo shipCnInfo = (ShipCnInfo) this.getIntent().getSerializableExtra("shipAddition");
		lvShipStatic = (ListView) this.findViewById(R.id.lvShipStatic);
		lvShipDynamic = (ListView) this.findViewById(R.id.lvShipDynamic);
		lvShipAddition = (ListView) this.findViewById(R.id.lvShipAddition);

		// The first SHIPSTATIC entry supplies the names, and a Chinese name equal to the text
		// "null" is not shown.
		if (Methods.SHIPSTATIC != null && Methods.SHIPSTATIC.size() > 0) {
			tvShipinfoName.setText(Methods.SHIPSTATIC.get(0).getNames());
			if (Methods.SHIPSTATIC.get(0).getCnname() != null
					&& !Methods.SHIPSTATIC.get(0).getCnname().equals("null")) {
				tvcnShipinfoName.setText(Methods.SHIPSTATIC.get(0).getCnname());
			}
		} else {
			// With no static data, a ShipsStatic built from the intent's ShipCnInfo is appended to
			// the shared SHIPSTATIC list, where addMyFleet later reads its MMSI.
			if (shipCnInfo != null) {
				tvShipinfoName.setText(shipCnInfo.getNames());
				tvcnShipinfoName.setText(shipCnInfo.getCnnames());
				if (Methods.SHIPSTATIC == null) {
					Methods.SHIPSTATIC = new ArrayList<ShipsStatic>();
				}
				ShipsStatic shipsStatic = new ShipsStatic();
				shipsStatic.setMmsi(shipCnInfo.getMmsi());
				shipsStatic.setType(shipCnInfo.getCtype());
				shipsStatic.setDepth(shipCnInfo.getCdepth());
				shipsStatic.setWidth(shipCnInfo.getCwidth());
				shipsStatic.setLength(shipCnInfo.getClength());
				Methods.SHIPSTATIC.add(shipsStatic);
			} else {
				lvShipStatic.setVisibility(View.GONE);
				llShipName.setVisibility(View.GONE);
				llcnShipName.setVisibility(View.GONE);
			}
		}
		// The first dynamic entry's geometry string is kept for the locate button; with no dynamic
		// list, both that button and the dynamic list are hidden.
		if (Methods.SHIPDNYNAMIC != null) {
			strlocation = Methods.SHIPDNYNAMIC.get(0).getGeom();
		} else {
			location.setVisibility(View.GONE);
			lvShipDynamic.setVisibility(View.GONE);
		}
		shipStaticAdapter = new ShipStaticAdapter(getApplicationContext(), Methods.SHIPSTATIC);
		dynamicAdapter = new ShipDynamicAdapter(getApplicationContext(), Methods.SHIPDNYNAMIC);
		shipInfoAdditionAdapter = new ShipInfoAdditionAdapter(getApplicationContext(), shipCnInfo);

		lvShipStatic.setAdapter(shipStaticAdapter);
		lvShipDynamic.setAdapter(dynamicAdapter);
		lvShipAddition.setAdapter(shipInfoAdditionAdapter);
		back.setOnClickListener(clickListener);
		location.setOnClickListener(clickListener);
		btnAddFleet.setOnClickListener(clickListener);
	}

	/**
	 * 点击监听器
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.location:

				// Sets HomeFragment.isBack to 1, sends {lon, lat} from HomeFragment.getLonLat to
				// the page's setLoc function, then finishes. An exception while building the call
				// is ignored and the screen still closes. When no location was stored, the click
				// does nothing.
				if (strlocation != null) {
					HomeFragment.isBack = 1;
					try {
						JSONObject jsonObj1 = new JSONObject();
						jsonObj1.put("lon", HomeFragment.getLonLat(strlocation)[0]);
						jsonObj1.put("lat", HomeFragment.getLonLat(strlocation)[1]);
						String formatStr1 = String.format("javascript:JavaToJsFuc.setLoc('%s')", jsonObj1.toString());
						HomeFragment.mwebView.loadUrl(formatStr1);

					} catch (Exception e) {
					}
					finish();
				}

				break;
			case R.id.btnAddFleet:
				// The progress dialog shown here is dismissed only in the finally block of
				// parseAddFleet.
				mProgressDialog = ProgressDialog.show(ShipInfoActivity.this, "", "加入船队处理中...");
				addMyFleet();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The MMSI comes from the first static entry, else from the first dynamic entry, else it stays
	 * empty. Without a logged-in user an empty message 0 is sent, so parseAddFleet receives null
	 * and shows the failure toast.
	 */
	public void addMyFleet() {
		new Thread() {
			@Override
			public void run() {

				JSONObject jsonObject;
				String mmsi = "";
				if (Methods.SHIPSTATIC != null && Methods.SHIPSTATIC.size() > 0) {
					mmsi = Methods.SHIPSTATIC.get(0).getMmsi();
				} else if (Methods.SHIPDNYNAMIC != null) {
					mmsi = Methods.SHIPDNYNAMIC.get(0).getMmsi();
				}
				if (Constants.loginUser == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				try {
					jsonObject = new JSONObject();
					jsonObject.put("username", Constants.loginUser.getNames());
					jsonObject.put("mmsi", mmsi);
					L.i("用户名-->" + Constants.loginUser.getNames());
					// The request JSON {username, mmsi} is appended as plain text to the param
					// query value.
					String addRes = MyHttp.doGet(Constants.API_SERVER_URL + "/feetManage/feetList/v1/vesselAdd?param="
							+ jsonObject.toString());
					L.i("-->" + Constants.API_SERVER_URL
							+ "/feetManage/feetList/v1/vesselAdd?param=" + jsonObject.toString());
					// The reply string, which may be empty, goes to the handler, since the UI must
					// not be touched from this thread.
					Message msg = mHandler.obtainMessage(0);
					msg.obj = addRes;
					msg.sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Success needs a non-empty reply whose integer "state" is 0, which shows a toast, refreshes
	 * the fleets and closes. Any other state or an empty reply shows a failure toast, and a parse
	 * error is only logged. The finally block dismisses the progress dialog in every case.
	 */
	public void parseAddFleet(String result) {
		try {
			L.i("result-->" + result);
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = new JSONObject(result);
				int state = jsonObject.getInt("state");
				if (state == 0) {
					Util.showToast(ShipInfoActivity.this, "添加船队成功");
					updataFleets();
					finish();
				} else {
					Util.showToast(ShipInfoActivity.this, "添加船队失败");
				}
			} else {
				Util.showToast(ShipInfoActivity.this, "添加船队失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
