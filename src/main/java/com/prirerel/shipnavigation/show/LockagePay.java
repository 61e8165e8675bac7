/*
 * Shows the logged-in user's lock payment orders. `init` opens a progress dialog and starts
 * `loadData`, which fetches the orders on a worker thread. The reply is posted to `mHandler`,
 * which closes the dialog, parses the JSON and appends the orders to `czOrders`. That list is the
 * one the adapter displays.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.adapter.LockagePayAdapter;
import com.prirerel.shipnavigation.entity.Czorder;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 显示船闸缴费信息
 */
public class LockagePay extends Activity {

	protected static final int RESULT_ORDERS = 0;
	private Button btnGtPayBack;
	private TextView tvGtOrderNoData;
	/**
	 * Created in `init` before the adapter is built on it; the handler appends to this same
	 * instance.
	 */
	private ArrayList<Czorder> czOrders;
	private ListView lvGateOrder;
	private LockagePayAdapter lockagePayAdapter;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_ORDERS:
				// Closed on every reply, including an empty one, so the dialog does not stay open
				// when nothing is shown.
				Util.closeProgressDialog();
				String result = (String) msg.obj;
				if(!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						String orderRes = obj.getString("result");
						// An empty or `"false"` result means no orders, so the no-data text is
						// shown instead of the list.
						if(TextUtils.isEmpty(orderRes) || "false".equals(orderRes)) {
							Util.showToast(LockagePay.this, "无缴费记录");
							tvGtOrderNoData.setVisibility(View.VISIBLE);
							lvGateOrder.setVisibility(View.GONE);
						}else {
							Gson gson = new Gson();
							ArrayList<Czorder> czordersRes = gson.fromJson(orderRes, new TypeToken<List<Czorder>>(){}.getType());
							// Appends to the existing list and does not replace it.
							czOrders.addAll(czordersRes);
							lockagePayAdapter.notifyDataSetChanged();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			 break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locage_pay);
		init();
	}

	public void init() {
		lvGateOrder = (ListView)this.findViewById(R.id.lvGateOrder);
		btnGtPayBack = (Button)this.findViewById(R.id.btnGtPayBack);
		tvGtOrderNoData = (TextView)this.findViewById(R.id.tvGtOrderNoData);
		czOrders = new ArrayList<Czorder>();
		Util.showProgressDialog(this, "载入中...");
		// The thread starts before the adapter is set, but the reply is handled on the main thread
		// only after `onCreate` returns. By then `lockagePayAdapter` has been assigned.
		loadData();
		lockagePayAdapter = new LockagePayAdapter(this, czOrders);
		lvGateOrder.setAdapter(lockagePayAdapter);
		btnGtPayBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LockagePay.this.finish();
			}
		});
		
	}
	
	public void loadData() {
		new Thread() {
			public void run() {
				String res = MyHttp.doGet(Constants.QY_SERVER_URL
						+ "/sys/chuanzha/ChuanzhaAction.do?operator=seleCzorderAPP&userName="
						+ Constants.loginUser.getNames());
				// `obtainMessage` binds the message to `mHandler`, so `sendToTarget` delivers it
				// there with `what` set to `RESULT_ORDERS`.
				Message msg = mHandler.obtainMessage(RESULT_ORDERS);
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();
	}
	
}
