/*
 * Process-wide Application that, at startup, publishes its context through a static getter, opens
 * the database helper in the static dbHelper, prepares a Baidu LocationClient with a listener,
 * relaxes the VM StrictMode policy on Android N and later, creates the business data adapter and
 * loads native libraries. Each fix delivered to the listener goes through CoorUtil.gcj02ToWgs84
 * and then into setMap, which renders it in the home screen web view through JavaScript calls. The
 * first fix to reach setMap also triggers a single setLoc call, guarded by the static count.
 */
package com.prirerel.shipnavigation.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.exception.BusinessException;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.CoorUtil;
import com.prirerel.shipnavigation.utils.DBHelper;
import com.prirerel.shipnavigation.utils.L;

import org.json.JSONObject;

public class HandleApplication extends Application {
	public static final String TAG = HandleApplication.class.getName();
	public HandleApplication instance;
	public static boolean isFirst = true;
	private static Context context;
	public static int setPrefrececount = 0;
	public static boolean isDebug = false;

	/**
	 * Null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}

	@Override // 初始化
	public void onCreate() {
		super.onCreate();
		// Forces debug mode on for every launch, overriding the false initial value.
		isDebug = true;
		context = getApplicationContext();
		// 开启数据库
		dbHelper = new DBHelper(this.getApplicationContext(), "shipVisadata");
		L.i("handleApplication onCreate");
		getLocation();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// A builder with no detect calls yields a VM policy with no checks, replacing whatever
			// policy was active.
			StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		try {
			// A BusinessException is printed and startup continues.
			DataAdapterImpl.getInstance().createDataAdapter(
					"com.android.business.adapter.DataAdapteeImpl");
		} catch (BusinessException e) {
			e.printStackTrace();
		}

		// 加载第三方库
		loadLibrary();
	}

	// 加载so
	private void loadLibrary() {
		// Libraries load in the order listed; an UnsatisfiedLinkError from any of them is not
		// caught and escapes onCreate.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("CommonSDK");
		System.loadLibrary("Encrypt");
		System.loadLibrary("DPSStream");
		System.loadLibrary("dsl");
		System.loadLibrary("dslalien");
		System.loadLibrary("PlatformSDK");
		System.loadLibrary("DPRTSPSDK");
	}

	public static DBHelper dbHelper;

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;

	private void getLocation() {
		// Creates the client and registers the listener; starting the client is not done in this
		// method.
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
		L.i(TAG, "--------------定位初始化--------------");
	}

	private void setMap(BDLocation location, CoorUtil.LatLng latLng) {
		// A negative direction is clamped to 0 before formatting.
		float rote = location.getDirection();
		if (rote < 0) {
			rote = 0;
		}
		String _rote = "" + rote;
		// Strings longer than 7 characters are cut to their first 6, e.g. 123.45678 becomes
		// 123.45, while a 7-character value such as 123.456 is kept whole; speed below uses a
		// 6-character limit, so 12.345678 becomes 12.345.
		if (_rote.length() > 7) {
			_rote = _rote.substring(0, 6);
		}
		String speed = location.getSpeed() + "";
		if (speed.length() > 6) {
			speed = speed.substring(0, 6);
		}

		String formatStr;
		try {
			JSONObject jsonObj = new JSONObject();

			jsonObj.put("lon", latLng.getLongitude());
			jsonObj.put("lat", latLng.getLatitude());
			// The name is only added when a user is logged in.
			if (Constants.loginUser != null) {
				jsonObj.put("name", Constants.loginUser.getNames());
			}
			jsonObj.put("direction", _rote);
			jsonObj.put("speed", speed);
			jsonObj.put("isShowName", HomeFragment.isShowShipName);
			L.i(TAG, jsonObj.toString());
			formatStr = String.format("javascript:JavaToJsFuc.drawSelf('%s')",
					jsonObj.toString());
			// Any exception here, including one from a missing web view, is swallowed so a failed
			// draw never reaches the listener.
			HomeFragment.mwebView.loadUrl(formatStr);
		} catch (Exception e) {

		}

		// count is static and only incremented here, so setLoc is sent once per process, with the
		// first fix that gets this far even if the drawSelf call above failed.
		if (count < 1) {
			count++;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("lon", latLng.getLongitude());
				jsonObj.put("lat", latLng.getLatitude());
				formatStr = String.format("javascript:JavaToJsFuc.setLoc('%s')",
						jsonObj.toString());

				HomeFragment.mwebView.loadUrl(formatStr);
			} catch (Exception e) {

			}
		}

	}

	public static int count = 0;

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			L.i(TAG, "-----------------收到定位数据--------------------");
			CoorUtil.LatLng latLng = new CoorUtil.LatLng(location.getLatitude(),
					location.getLongitude());
			// The listener draws the converted point, not the raw one from the client.
			CoorUtil.LatLng corventLatLng = CoorUtil.gcj02ToWgs84(latLng);
			new Thread() {
				public void run() {
					if (location.getDirection() < 0) {
					}
				};
			}.start();

			// setMap already catches its own JSON and web view errors; this outer catch discards
			// anything else it throws.
			try {
				setMap(location, corventLatLng);
			} catch (Exception e) {

			}
		}

	}

}
