/*
 * Settings screen built from the preference XML resource, whose checkbox and switch values persist
 * in the default shared preferences. The action-bar save item copies those stored values into
 * static flags read elsewhere (Methods.ferryMsgFlag, HomeFragment.isShowShipName) and closes the
 * screen, while cancel closes without copying. Two preference rows open either a legend dialog or
 * the password screen. A handler and setValues can instead push a server JSON reply back into the
 * checkboxes before closing.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPreferenceActivity extends SherlockPreferenceActivity implements Preference.OnPreferenceChangeListener {
	private SwitchPreference preference_switch_shipname;
	private Preference preference;
	private CheckBoxPreference meetorover,ferry_msg;
	private String result;
	private AlertDialog mmsiDialog;
	private String _bindmmsi;
	private Preference  modify_pwd;

	/**
	 * Message what 0 reports a save and closes, 1 applies the stored reply through setValues, and
	 * 2 reopens the MMSI dialog with an error tip; other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Util.showTip(SetPreferenceActivity.this,
						getString(R.string.set_savesuccess));
				finish();
				break;
			case 1:
				setValues();
				finish();
				break;
			case 2:
				mmsiDialog.show();
				Util.showTip(SetPreferenceActivity.this,
						getString(R.string.bindmmsierror));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
		setTitle("设置");
		init();
	}

	/**
	 * Keys must match those declared in R.xml.preference, because the fields found here are used
	 * below without null checks.
	 */
	private void init() {
		preference_switch_shipname = (SwitchPreference) findPreference("preference_switch_shipname");
		preference = findPreference("preference_ship_legend");
		meetorover = (CheckBoxPreference) findPreference("meetorover") ;
		ferry_msg  = (CheckBoxPreference) findPreference("ferry_msg");


		modify_pwd = findPreference("modify_pwd");
		preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(
							Preference preference) {
						// Inflates the legend layout with no parent and shows it in a plain
						// dialog; returning false leaves the default click handling in place.
						new AlertDialog.Builder(SetPreferenceActivity.this)
						.setView(
								LayoutInflater.from(
										SetPreferenceActivity.this)
										.inflate(R.layout.layout_legend,
												null)).show();
						return false;
					}

				});

		modify_pwd.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(
					Preference preference) {
				// Finishing right after starting ModifyPwd takes this screen off the back stack,
				// so leaving the password screen does not return here.
				Intent intent=new Intent(SetPreferenceActivity.this, ModifyPwd.class);
				startActivity(intent);
				finish();
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(
			com.actionbarsherlock.view.Menu menu) {
		// Item ids 0 (save) and 1 (cancel) are the values onMenuItemSelected switches on.
		menu.add(0, 0, 0, getString(R.string.save)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 1, 0, getString(R.string.cancle)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Save copies the persisted values into static flags before finishing; cancel skips
			// the copy, so the static flags keep their earlier values.
			getShareAndUp();
			finish();
			break;
		case 1:
			finish();
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		L.i("preference-------");
		if (preference.getKey().equals("preference_switch_mode")) {
			if (value.toString().equals("true")) {
				Methods.MAPMODE = 1;
				HandleApplication.isFirst = true;
			} else {
				Methods.MAPMODE = 0;
			}
		} else if (preference.getKey().equals("preference_switch_shipname")) {
			if (value.toString().equals("true")) {
				HomeFragment.isShowShipName = false;
			} else {
				HomeFragment.isShowShipName = true;
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void getShareAndUp() {

		// Reads the value the ferry_msg checkbox persisted, defaulting to true when the key was
		// never stored.
		Methods.ferryMsgFlag = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ferry_msg",true);
		// Here the ship-name flag follows the switch state directly.
		if (preference_switch_shipname.isChecked()) {
			HomeFragment.isShowShipName = true;
		} else {
			HomeFragment.isShowShipName = false;
		}
		if (Methods.MAPMODE == 1) {

		}
	}

	/**
	 * result must be set before this runs, and the string "fail" skips parsing. A reply whose
	 * "result" is "null" or "false" checks meetorover; otherwise the nested object's "meetorover"
	 * goes through changIntToBoolean, so "1" checks it and "0" clears it. A JSONException skips
	 * every later step, leaving the activity open.
	 */
	private void setValues() {
		try {
			if (!result.equals("fail")) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("result").equals("null")
						|| jsonObject.getString("result").equals("false")) {
					meetorover.setChecked(true);
				} else {
					jsonObject = jsonObject.getJSONObject("result");
					
					meetorover.setChecked(changIntToBoolean(jsonObject
							.getString("meetorover")));
					
				}
			}
			preference_switch_shipname.setChecked(HomeFragment.isShowShipName);
			if (!Methods.ISREFERSHSET) {
				finish();
			}
			Methods.ISREFERSHSET = false;
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int changBooleanToInt(boolean b) {
		return b ? 1 : 0;
	}

	/**
	 * Only the exact string "1" maps to true; "0", "true" or "01" all map to false.
	 */
	private boolean changIntToBoolean(String i) {
		return i.equals("1") ? true : false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
