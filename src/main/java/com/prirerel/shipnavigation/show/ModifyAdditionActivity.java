/*
 * Shows a ship's supplementary record in a form and sends it to the server as an add or an update.
 * init fills the fields from the Serializable "shipaddition" extra and from the Methods.FLEETS
 * entry at the "addtionposition" index, then locks most fields and wires the two validity-date
 * fields to a date picker. The shared flag field tells the picker callback which of those two
 * fields to fill. submit collects every field into a parameter map, and updata posts it on a
 * worker thread. mHandler then reads the reply on the main thread, shows a tip and usually closes
 * the screen.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.Shipaddition;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改船舶附加信息
 * 
 */
public class ModifyAdditionActivity extends Activity {
	/**
	 * Values for flag, which tell the date-picker callback which field the chosen date goes into.
	 */
	private static final int CLICK_CERVALID = 0;
	private static final int CLICK_LAST = 1;
	/**
	 * MyOnclickListener sets this just before showDatePick, and the callback reads it when the
	 * user confirms a date, so it always refers to the last date field tapped.
	 */
	private int flag;
	@ViewInject(R.id.etAdtmmsi)
	private EditText etAdtmmsi;
	@ViewInject(R.id.etAdtChname)
	private EditText etAdtChname;
	@ViewInject(R.id.etAdtNames)
	private EditText etAdtNames;
	@ViewInject(R.id.etAdtRegisty)
	private EditText etAdtRegisty;
	@ViewInject(R.id.etAdtTonnage)
	private EditText etAdtTonnage;
	@ViewInject(R.id.etAdtLinkphone)
	private EditText etAdtLinkphone;
	@ViewInject(R.id.etAdtPower)
	private EditText etAdtPower;
	@ViewInject(R.id.etAdtCpname)
	private EditText etAdtCpname;
	@ViewInject(R.id.etAdtMinpeople)
	private EditText etAdtMinpeople;
	@ViewInject(R.id.etAdtCervalid)
	private EditText etAdtCervalid;
	@ViewInject(R.id.etAdtLastvalid)
	private EditText etAdtLastvalid;
	@ViewInject(R.id.etAdtNettonnage)
	private EditText etAdtNettonnage;
	@ViewInject(R.id.etAdtRoutes)
	private EditText etAdtRoutes;

	/**
	 * Non-null when an existing record was passed in. In that case submit sends updateShipAt
	 * instead of addShipAt.
	 */
	Shipaddition shipaddition;

	/**
	 * Created on the main thread as part of the activity, so replies posted by updata's worker
	 * thread are handled here, where views and tips may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String result = (String) msg.obj;
				// The reply may be a bare "true" or "false" string, or a JSON object with a
				// "result" key. Both bare forms close the screen.
				if ("true".equals(result)) {
					Util.showTip(ModifyAdditionActivity.this, "更新成功");
					ModifyAdditionActivity.this.finish();
				} else if ("false".equals(result)) {
					Util.showTip(ModifyAdditionActivity.this, "更新失败");
					ModifyAdditionActivity.this.finish();
				} else {
					// A null or empty reply, or JSON that fails to parse, shows no tip and leaves
					// the screen open. A parsed reply other than "true" shows the failure tip but
					// stays open, so the user can submit again.
					if(!TextUtils.isEmpty(result)){
						try {
							JSONObject jsonObject = new JSONObject(result);
							result = jsonObject.getString("result");
							if ("true".equals(result)) {
								Util.showTip(ModifyAdditionActivity.this, "更新成功");
								ModifyAdditionActivity.this.finish();
							} else {
								Util.showTip(ModifyAdditionActivity.this, "更新失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_addition);
		ViewUtils.inject(this);
		init();
	}

	public void init() {
		shipaddition = (Shipaddition) getIntent().getSerializableExtra(
				"shipaddition");
		// -1 means no fleet entry was chosen, so the Methods.FLEETS lookup below is skipped.
		int position = getIntent().getIntExtra("addtionposition", -1);
		// 设置不可编辑
		etAdtmmsi.setKeyListener(null);
		etAdtNames.setKeyListener(null);
		etAdtRegisty.setKeyListener(null);
		etAdtTonnage.setKeyListener(null);
		etAdtPower.setKeyListener(null);
		etAdtMinpeople.setKeyListener(null);
		etAdtNettonnage.setKeyListener(null);

		// The two date fields are filled only through the date picker, and routes only from the
		// passed record.
		etAdtCervalid.setKeyListener(null);
		etAdtLastvalid.setKeyListener(null);
		etAdtRoutes.setKeyListener(null);
		if (position != -1) {
			Fleet shipinfo = Methods.FLEETS.get(position);
			etAdtmmsi.setText(shipinfo.getMmsi());
			etAdtNames.setText(shipinfo.getNames());
			etAdtChname.setText(shipinfo.getCnnames());
		}

		// 如果shipaddition不为空，展示shipaddition信息
		if (shipaddition != null) {
			etAdtmmsi.setText(shipaddition.getMmsi());
			etAdtNames.setText(shipaddition.getNames());
			etAdtChname.setText(shipaddition.getChname());
			etAdtRegisty.setText(shipaddition.getRegistry());
			etAdtTonnage.setText(shipaddition.getTonnage());
			etAdtPower.setText(shipaddition.getPower());
			etAdtMinpeople.setText(shipaddition.getMinpeople());
			etAdtCpname.setText(shipaddition.getCpname());
			etAdtLinkphone.setText(shipaddition.getLinkphone());
			etAdtCervalid.setText(shipaddition.getCervalid());
			etAdtLastvalid.setText(shipaddition.getLastvalid());
			etAdtRoutes.setText(shipaddition.getRoutes());
			etAdtNettonnage.setText(shipaddition.getNettonnage());
		}

		// One listener serves both date fields and tells them apart by view id.
		MyOnclickListener listener = new MyOnclickListener();
		etAdtCervalid.setOnClickListener(listener);
		etAdtLastvalid.setOnClickListener(listener);
	}

	public void showDatePick() {
		// The dialog opens on the current year, month and day.
		final Calendar calendar = Calendar.getInstance(Locale.CHINA);
		DatePickerDialog dialog = new DatePickerDialog(
				this,
				DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear 从0开始
						if (flag == CLICK_CERVALID) {
							// Parts are not zero-padded, so picking day 5 of the third month
							// writes the year followed by "-3-5".
							etAdtCervalid.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
						if (flag == CLICK_LAST) {
							etAdtLastvalid.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth);
						}
					}
				}, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnEditBack)
	public void back(View v) {
		finish();
	}

	/**
	 * 提交附加信息
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnEditSubmit)
	public void submit(View v) {
		// Every field is sent as its current text, so an untouched field goes out as an empty
		// string.
		HashMap<String, String> params = new HashMap<>();
		if (shipaddition != null) {
			params.put("operator", "updateShipAt");
		} else {
			params.put("operator", "addShipAt");
		}
		params.put("mmsi", getStr(etAdtmmsi));
		params.put("chname", getStr(etAdtChname));
		params.put("names", getStr(etAdtNames));
		params.put("registry", getStr(etAdtRegisty));
		params.put("tonnage", getStr(etAdtTonnage));
		params.put("linkphone", getStr(etAdtLinkphone));
		params.put("power", getStr(etAdtPower));
		params.put("cpname", getStr(etAdtCpname));
		params.put("minpeople", getStr(etAdtMinpeople));
		params.put("cervalid", getStr(etAdtCervalid));
		params.put("lastvalid", getStr(etAdtLastvalid));
		params.put("nettonnage", getStr(etAdtNettonnage));
		params.put("routes", getStr(etAdtRoutes));
		// createman is taken from the logged-in user held in Constants.
		params.put("createman", Constants.loginUser.getNames());
		updata(params);
	}

	public void updata(final HashMap<String, String> params) {
		// The HTTP post runs off the main thread. Its reply, which may be null or empty, is handed
		// to mHandler with what 0.
		new Thread() {
			public void run() {
				String json = MyHttp.doPost(Constants.QY_SERVER_URL
						+ Constants.QY_SHIPACTION, params);
				Message msg = mHandler.obtainMessage(0);
				msg.obj = json;
				msg.sendToTarget();
			};
		}.start();
	}

	// 得到输入框的值
	public String getStr(EditText et) {
		return et.getText().toString();
	}

	/**
	 * Sets flag before opening the picker, so the callback knows which field to fill. Views with
	 * other ids are ignored.
	 */
	class MyOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.etAdtCervalid:
				flag = CLICK_CERVALID;
				showDatePick();
				break;
			case R.id.etAdtLastvalid:
				flag = CLICK_LAST;
				showDatePick();
				break;
			}
		}
	}
}
