/*
 * Lets the user edit the ship's dimensions, load, crew count and phone number and send them to the
 * server. `init` fills the fields from the shared `LoginActivity.locationInfo`. On submit,
 * `submitInfo` gathers the non-empty fields into `strb`, and `upLoadtoserver` sends that string
 * from a worker thread. The reply comes back through `handler` on the main thread. Only a `"true"`
 * result copies the typed values back into `locationInfo`, and the screen closes whatever the
 * outcome.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.utils.ExceptionUtil;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfoActivity extends Activity {
	/**
	 * The `what` code that the upload thread uses, and the only case the handler acts on.
	 */
	protected static final int LOCATION_INFO_RESULT = 0;
	private EditText et_shipLength;
	private EditText et_shipWidth;
	private EditText et_shipWeight;
	private EditText et_shipHeight;
	private EditText et_shipDunwei;
	private EditText et_shipPeople;
	private EditText et_shipTel;
	private Button btn_submit;
	private Button btn_cancel;
	/**
	 * Reused for every submit; holds the query fragment built by `submitInfo` and read by the
	 * upload thread.
	 */
	private StringBuffer strb = new StringBuffer();
	/**
	 * The last submitted text of each field, kept so that `updateLocationInfo` can store it once
	 * the server accepts it.
	 */
	private String shipLength;
	private String shipWidth;
	private String shipWeight;
	private String shipHeight;
	private String shipDunwei;
	private String shipPeople;
	private String shipTel;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {  
	       // Runs on the main thread, so UI tips and `finish()` are allowed here even though the
	       // reply was fetched on a worker thread.
	       public void handleMessage(Message msg) {  
	              switch (msg.what) {
				case LOCATION_INFO_RESULT:
					String result = (String) msg.obj;
					try {
						// The literal string `"fail"` is checked before any JSON parsing, so that
						// reply never reaches `JSONObject`.
						if ("fail".equals(result)) {
							Util.showTip(LocationInfoActivity.this, "连接不上服务器啦");
						} else {
							JSONObject object = new JSONObject(result);
							String str = object.getString("result");
							if ("true".equals(str)) {
								Util.showTip(LocationInfoActivity.this, "修改信息成功");
								// The shared info changes only after the server confirms, so a
								// rejected or unreachable update leaves the old values in place.
								updateLocationInfo();
							} else {
								Util.showTip(LocationInfoActivity.this, "修改信息失败");
							}
						}
					} catch (JSONException e) {
						ExceptionUtil.handle(e);
					}finally{
						// In `finally`, so the screen closes after success, rejection, a failed
						// connection or a malformed reply alike.
						finish();
					}
	                break;
				}
	       }  
	    };
	 /**
	  * Copies only the non-empty submitted fields, so a field the user cleared keeps its previous
	  * shared value instead of becoming blank.
	  */
	 private void updateLocationInfo(){
		 if (!TextUtils.isEmpty(shipLength)) {
			LoginActivity.locationInfo.setShipLength(shipLength);
			
		}
		if (!TextUtils.isEmpty(shipWidth)) {
			LoginActivity.locationInfo.setShipWidth(shipWidth);
		}
		if (!TextUtils.isEmpty(shipWeight)) {
			LoginActivity.locationInfo.setShipWeight(shipWeight);
		}
		if (!TextUtils.isEmpty(shipHeight)) {
			LoginActivity.locationInfo.setShipHeight(shipHeight);
		}
		if (!TextUtils.isEmpty(shipDunwei)) {
			LoginActivity.locationInfo.setShipDunwei(shipDunwei);
		}
		if (!TextUtils.isEmpty(shipPeople)) {
			LoginActivity.locationInfo.setShipPeople(shipPeople);
		}
		if (!TextUtils.isEmpty(shipTel)) {
			LoginActivity.locationInfo.setShipTele(shipTel);
		}
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_location_params);
		init();
	}
	/**
	 * 初始化界面
	 */
	private void init(){
		et_shipLength = (EditText) findViewById(R.id.et_shiplength);
		et_shipWidth = (EditText) findViewById(R.id.et_shipwidth);
		et_shipWeight = (EditText) findViewById(R.id.et_shipweight);
		et_shipHeight = (EditText) findViewById(R.id.et_shipheight);
		et_shipDunwei = (EditText) findViewById(R.id.et_shipload);
		et_shipPeople = (EditText) findViewById(R.id.et_shippeople);
		et_shipTel = (EditText) findViewById(R.id.et_shiptele);
		initTextView();
		btn_submit = (Button) findViewById(R.id.btn_info_submit);
		btn_cancel = (Button) findViewById(R.id.btn_info_cancel);
		MyClickListener myClickListener = new MyClickListener();
		btn_submit.setOnClickListener(myClickListener);
		btn_cancel.setOnClickListener(myClickListener);
	}
	/**
	 * 初始化文本内容
	 */
	private void initTextView() {
		// A stored value that is empty or the literal text `"null"` is not shown, so the field
		// stays blank rather than displaying "null".
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipLength()) && !"null".equals(LoginActivity.locationInfo.getShipLength())){
			et_shipLength.setText(LoginActivity.locationInfo.getShipLength());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipWidth()) && !"null".equals(LoginActivity.locationInfo.getShipWidth())){
			et_shipWidth.setText(LoginActivity.locationInfo.getShipWidth());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipWeight()) && !"null".equals(LoginActivity.locationInfo.getShipWeight())){
			et_shipWeight.setText(LoginActivity.locationInfo.getShipWeight());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipHeight()) && !"null".equals(LoginActivity.locationInfo.getShipHeight())){
			et_shipHeight.setText(LoginActivity.locationInfo.getShipHeight());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipDunwei()) && !"null".equals(LoginActivity.locationInfo.getShipDunwei())){
			et_shipDunwei.setText(LoginActivity.locationInfo.getShipDunwei());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipPeople()) && !"null".equals(LoginActivity.locationInfo.getShipPeople())){
			et_shipPeople.setText(LoginActivity.locationInfo.getShipPeople());
		}
		if(!TextUtils.isEmpty(LoginActivity.locationInfo.getShipTele()) && !"null".equals(LoginActivity.locationInfo.getShipTele())){
			et_shipTel.setText(LoginActivity.locationInfo.getShipTele());
		}
		
	}
	/**
	 * Must run before `upLoadtoserver`, which reads `strb`, and before `updateLocationInfo`, which
	 * reads these fields.
	 */
	public void submitInfo(){
		shipLength = et_shipLength.getText().toString();
		shipWidth = et_shipWidth.getText().toString();
		shipWeight = et_shipWeight.getText().toString();
		shipHeight = et_shipHeight.getText().toString();
		shipDunwei = et_shipDunwei.getText().toString();
		shipPeople = et_shipPeople.getText().toString();
		shipTel = et_shipTel.getText().toString();
		// Cleared first so that a second submit does not append to the previous query. For
		// example, length "50" with every other field blank gives `"&rlength=50"`.
		strb.setLength(0);
		if (!TextUtils.isEmpty(shipLength)) {
			strb.append("&rlength=" + shipLength);
		}
		if (!TextUtils.isEmpty(shipWidth)) {
			strb.append("&rwidth=" + shipWidth);
		}
		if (!TextUtils.isEmpty(shipWeight)) {
			strb.append("&rnuture=" + shipWeight);
		}
		if (!TextUtils.isEmpty(shipHeight)) {
			strb.append("&rheight=" + shipHeight);
		}
		if (!TextUtils.isEmpty(shipDunwei)) {
			strb.append("&rdunwei=" + shipDunwei);
		}
		if (!TextUtils.isEmpty(shipPeople)) {
			strb.append("&rnum=" + shipPeople);
		}
		if (!TextUtils.isEmpty(shipTel)) {
			strb.append("&rphone=" + shipTel);
		}
	}
	/**
	 * 将船舶信息上传给服务器
	 */
	private void upLoadtoserver() {
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread because it does network I/O. If this throws, no
					// message is sent, the handler never runs and the screen stays open.
					String result = MyHttp.getServerInfo(strb.toString());
					Message msg = handler.obtainMessage();
					msg.what = LOCATION_INFO_RESULT;
					msg.obj = result;
					// Passes the raw reply to `handler`, which parses it on the main thread.
					handler.sendMessage(msg);
				} catch (Exception e) {
					ExceptionUtil.handle(e);
				}
			};
		}.start();
	}
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_info_submit:
				submitInfo();
				// `submitInfo` runs synchronously before the thread starts, so `strb` is complete
				// when the thread reads it.
				upLoadtoserver();
				break;
			case R.id.btn_info_cancel:
				finish();
				break;

			default:
				break;
			}
		}
		
	}
}
