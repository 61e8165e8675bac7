/*
 * Splash screen that waits three seconds on a background thread, then starts MainActivity and
 * finishes itself. Meanwhile init shows the app version and stores the screen width and usable
 * height in Constants for later layouts. getUser_2 reads saved credentials, sends a login request
 * on a worker thread and passes the raw reply through the static result field to mHandler, which
 * turns it into the isSuccess state.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {
	public static Activity activity;
	private static final int RESULT_LOGIN = 1;
	/**
	 * 0 until a login answer arrives, then RESULT_LOGIN (1) on success or 2 on failure or missing
	 * credentials.
	 */
	private int isSuccess = 0;
	private SharedPreferences preferences;
	/**
	 * Raw login reply, written by the worker thread and parsed on the main thread when message 1
	 * arrives.
	 */
	public static String result;
	private SharedPreferences preference;
	private String resDiff = "false";
	public static String tag = "youmeng";
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 parses result and posts 0 or 2; messages 0 and 2 only set isSuccess.
			// Example: {"result":"false"} posts 2, any other non-empty result posts 0, and an
			// empty string posts 2 with a toast; a JSON error posts nothing.
			switch (msg.what) {
			case 0:
				isSuccess = RESULT_LOGIN;
				break;
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(result);
					String resultLogin = jsonObject.getString("result");
					if("false".equals(resultLogin)){
						mHandler.obtainMessage(2).sendToTarget();
					}else if(!TextUtils.isEmpty(resultLogin)){
						mHandler.obtainMessage(0).sendToTarget();
					}else{
						mHandler.obtainMessage(2).sendToTarget();
						Util.showToast(LoadingActivity.this, "服务器异常");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				isSuccess = 2;
				break;
			default:
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading);
		activity = this;

		final Intent main = new Intent(this, MainActivity.class);
		// 启动页停留3秒后进入主界面
		new Thread() {
			@Override
			public void run() {
				try {
					// The finally block starts MainActivity even if the sleep is interrupted.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					startActivity(main);
					LoadingActivity.this.finish();
				}

			}
		}.start();

		// init runs at once on the main thread while the timer sleeps, so the Constants screen
		// sizes are set before MainActivity starts.
		init();
	}
	public void init(){
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			TextView vessionTxt = (TextView) findViewById(R.id.tvCompany);
			PackageInfo pm = getPackageManager().getPackageInfo(getPackageName(), 0);
			vessionTxt.setText("v"+pm.versionName);
		} catch (Exception e) {
			L.i("-------------VersionInfo:" + e);
		}
		// Code 1 yields the width; any other code yields the height minus the status bar.
		Constants.SCREEN_WIDTH = getScreenWH(1);
		Constants.SCREEN_HEIGHT = getScreenWH(2);
		
	}
	@SuppressLint("WorldReadableFiles")
	private void getUser_2() {
		preference = getSharedPreferences("users", MODE_PRIVATE);
		// A missing user name or password skips the request and marks failure.
		if (preference.getString("user", null) == null
				|| preference.getString("pwd", null) == null) {
			mHandler.obtainMessage(2).sendToTarget();
		} else {
			new Thread() {

				@Override
				public void run() {
					if(!TextUtils.isEmpty(Constants.channelId )){
						result = MyHttp.doGet(Constants.QY_SERVER_URL
								+ Constants.QY_USER
								+ "?operator=doMobileLogin&names="
								+ preference.getString("user", null)
								+ "&passwd="
								+ preference.getString("pwd", null)
								+ "&rank=6");
					}else{
						result = MyHttp.doGet(Constants.QY_SERVER_URL
								+ Constants.QY_USER
								+ "?operator=doMobileLogin&names="
								+ preference.getString("user", null)
								+ "&passwd="
								+ preference.getString("pwd", null)
								+ "&rank=6");
					}
					
					// Only a non-empty reply is posted; a null or empty one leaves isSuccess
					// unchanged.
					if (result != null && !result.equals("")) {
						mHandler.obtainMessage(1).sendToTarget();
					}
				}
			}.start();
		}
	}
	@SuppressLint("NewApi")
	public int getScreenWH(int code) {
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int result;
		if (code == 1) {
			result = dm.widthPixels;
		} else {
			// e.g. heightPixels 1920 with a 72 px status bar gives 1848.
			result = dm.heightPixels - Util.getStatusBarHeight(this);
		}
		return result;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * The empty body ignores the back key, so the splash stays up until the timer opens
	 * MainActivity.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
