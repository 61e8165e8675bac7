/*
 * Lists lock-passage orders (Czorder) in item_gateorder rows showing the ship names, lock name,
 * apply time and direction. One of three panels is shown, picked by the order's status string.
 * Status "0" shows the unpaid panel with the total and a payment button. Status "1" shows the paid
 * panel with cost, pay time and the playurl value, and status "2" shows the expired panel with the
 * total. The payment button only asks the server's checklinkqytogz operation over GET and, from
 * the JSON result field, shows a notice through Util.showDialog or the dialog built by
 * showErrDialog.
 */
package com.prirerel.shipnavigation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prirerel.shipnavigation.entity.Czorder;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LockagePayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Czorder> czOrders;

	public LockagePayAdapter(Context context, ArrayList<Czorder> czOrders) {
		this.context = context;
		setData(czOrders);
	}

	/**
	 * Stores the list by reference and turns null into an empty list, so getCount and getItem
	 * never dereference null.
	 */
	public void setData(ArrayList<Czorder> czOrders) {
		if (czOrders == null) {
			this.czOrders = new ArrayList<Czorder>();
		} else {
			this.czOrders = czOrders;
		}
	}

	@Override
	public int getCount() {
		return czOrders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the order itself, unlike most adapters here; a position outside the list throws
		// IndexOutOfBoundsException.
		return czOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化控件变量
		View view = View.inflate(context, R.layout.item_gateorder, null);
		// A fresh row is inflated for every position and convertView is ignored, so visibility set
		// for one order never reaches another.
		TextView tvOrderShipCNName = (TextView) view.findViewById(R.id.tvOrderShipCNName);
		TextView tvOrderShipName = (TextView) view.findViewById(R.id.tvOrderShipName);
		TextView tvOrderGateName = (TextView) view.findViewById(R.id.tvOrderGateName);
		TextView tvOrderApplyTime = (TextView) view.findViewById(R.id.tvOrderApplyTime);
		TextView tvOrderApplyFX = (TextView) view.findViewById(R.id.tvOrderApplyFX);
		TextView tvGateOrderPay = (TextView) view.findViewById(R.id.tvGateOrderPay);

		LinearLayout llGateOrderPay = (LinearLayout) view.findViewById(R.id.llGateOrderPay);
		Button btnGatePayment = (Button) view.findViewById(R.id.btnGatePayment); // 未缴费、手动开通

		LinearLayout llIsPay = (LinearLayout) view.findViewById(R.id.llIsPay);
		TextView tvOrderGateState = (TextView) view.findViewById(R.id.tvOrderGateState); // 缴费状态（已缴费、未缴费）

		TextView tvOrderGateCost = (TextView) view.findViewById(R.id.tvOrderGateCost);
		TextView tvOrderGatePayTime = (TextView) view.findViewById(R.id.tvOrderGatePayTime);
		TextView tvOrderGatePayWay = (TextView) view.findViewById(R.id.tvOrderGatePayWay);

		LinearLayout llInvalid = (LinearLayout) view.findViewById(R.id.llInvalid);
		TextView tvCostNoPay = (TextView) view.findViewById(R.id.tvCostNoPay);
		TextView tvInvalidState = (TextView) view.findViewById(R.id.tvInvalidState); // 已失效

		tvOrderShipCNName.setText(czOrders.get(position).getCnnames());
		tvOrderShipName.setText(czOrders.get(position).getNames());
		tvOrderGateName.setText(czOrders.get(position).getCznames());
		
		// The status decides the panels; a value other than "0", "1" or "2", including null,
		// matches no branch and leaves the layout's default visibility.
		String isPay = czOrders.get(position).getStatus();// 缴费状态
		tvOrderApplyTime.setText(czOrders.get(position).getApplytime());
		tvOrderApplyFX.setText(czOrders.get(position).getFangxiang());

		// Each branch sets all three panels, so exactly one of them is visible for a recognised
		// status.
		if ("0".equals(isPay)) {// 未缴费
			llIsPay.setVisibility(View.GONE);
			llGateOrderPay.setVisibility(View.VISIBLE);
			llInvalid.setVisibility(View.GONE);

			tvGateOrderPay.setText("￥" + czOrders.get(position).getTotal());
			// The listener does not read the order at this position; every unpaid row sends the
			// same server check.
			btnGatePayment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 检查远程缴费是否已开通
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.GET, Constants.QY_SERVER_URL
							+ "/sys/chuanzha/ChuanzhaAction.do?operator=checklinkqytogz",
							new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// "true" in the result field shows the notice and any other string
							// shows the error dialog; a missing field or a body that is not JSON
							// throws JSONException, which is only printed, so no dialog appears.
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								String result = jsonObject.getString("result");
								if ("true".equals(result)) {
									L.i("...true.....");
									Util.showDialog(context, "远程缴费开通在即，敬请留意!");
								}else {
									L.i("...false.....");
									showErrDialog(context);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						// Left empty, so a failed request shows nothing to the user.
						@Override
						public void onFailure(HttpException error, String msg) {
							
						}
					});
				}
			});
		} else if ("1".equals(isPay)) {//已缴费
			llGateOrderPay.setVisibility(View.GONE);
			llIsPay.setVisibility(View.VISIBLE);
			llInvalid.setVisibility(View.GONE);

			tvOrderGateState.setText("已缴费");
			// The total is shown with the yuan suffix; the playurl value fills the pay-way field
			// as it is.
			tvOrderGateCost.setText(czOrders.get(position).getTotal() + "元");
			tvOrderGatePayTime.setText(czOrders.get(position).getSuccesstime());
			tvOrderGatePayWay.setText(czOrders.get(position).getPlayurl());

		} else if ("2".equals(isPay)) {//已失效
			llGateOrderPay.setVisibility(View.GONE);
			llIsPay.setVisibility(View.GONE);
			llInvalid.setVisibility(View.VISIBLE);

			tvInvalidState.setText("缴费订单已失效");
			tvCostNoPay.setText(czOrders.get(position).getTotal() + "元");

		}

		return view;
	}

	/**
	 * Builds a one-button AlertDialog; the button's handler just returns, and the builder's
	 * positive button closes the dialog on its own. The context parameter hides the adapter's
	 * field.
	 */
	public void showErrDialog(Context context) {
		new AlertDialog.Builder(context).setMessage("系统调整中，电子缴费暂停，请稍候重新开通或到现场报闸缴费。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				}).show();
	}

}
