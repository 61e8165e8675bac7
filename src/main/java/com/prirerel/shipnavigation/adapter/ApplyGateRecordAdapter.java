/*
 * Binds ship lock passage records to list rows, showing the ship name, lock, creation time, state
 * and cnnames of each ApplyGateEntity. A row shows its button only when isright is "0" and the
 * state is "候闸开始". Tapping that button calls showHouzha with the order id, a server URL chosen by
 * the lock name, cnnames and the direction. showHouzha fetches two waiting counts for the order,
 * adds them and shows the sum in a dialog built from the adapter's context.
 */
package com.prirerel.shipnavigation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 船舶过闸申请的适配器
 */
public class ApplyGateRecordAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to build the dialog in showHouzha, so it must be able to show
	 * dialogs, such as an Activity.
	 */
	private Context context;
	private ArrayList<ApplyGateEntity> applyGateList;

	public ApplyGateRecordAdapter(Context context,
			ArrayList<ApplyGateEntity> applyGateList) {
		this.context = context;
		setData(applyGateList);

	}

	/**
	 * Null becomes an empty list, so getCount returns 0 instead of failing; a non-null list is
	 * kept by reference, not copied. Nothing is redrawn here, so callers call notifyDataSetChanged
	 * afterwards.
	 */
	public void setData(ArrayList<ApplyGateEntity> applyGateList) {
		if (applyGateList == null) {
			this.applyGateList = new ArrayList<ApplyGateEntity>();
		} else {
			this.applyGateList = applyGateList;
		}
	}

	@Override
	public int getCount() {

		return applyGateList.size();
	}

	@Override
	public Object getItem(int position) {

		return applyGateList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_apply_gate_record,
					null);
			holder.tvGtRecordName = (TextView) convertView
					.findViewById(R.id.tvGtRecordName);
			holder.tvGtRecordGate = (TextView) convertView
					.findViewById(R.id.tvGtRecordGate);
			holder.tvGtRecordTime = (TextView) convertView
					.findViewById(R.id.tvGtRecordTime);
			holder.tvGtRecordState = (TextView) convertView
					.findViewById(R.id.tvGtRecordState);
			holder.tvGtRecordCnName = (TextView) convertView.findViewById(R.id.tvGtRecordCnName);
            holder.btnHouZha = (Button) convertView.findViewById(R.id.btnHouZha);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ApplyGateEntity applyGateEntity = applyGateList.get(position);
		holder.tvGtRecordName.setText(applyGateEntity.getNames());
		holder.tvGtRecordGate.setText(applyGateEntity.getCznames());
		holder.tvGtRecordTime.setText(applyGateEntity.getCreatetime());
		holder.tvGtRecordState.setText(applyGateEntity.getIsok());
        holder.tvGtRecordCnName.setText(applyGateEntity.getCnnames());
        final String orderid=applyGateEntity.getOrderid();
        // Both branches set visibility because a recycled row keeps what its previous record left;
        // a hidden button may keep an old listener but cannot be tapped.
        if (!applyGateEntity.getIsright().equals("0")||!applyGateEntity.getIsok().equals("候闸开始")) {
            holder.btnHouZha.setVisibility(View.GONE);
        }else {
            holder.btnHouZha.setVisibility(View.VISIBLE);
            holder.btnHouZha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exact match on this lock name sends the query to YN_SERVER_URL;
                    // every other lock uses QY_SERVER_URL.
                    if ("广西邕宁水利枢纽船闸".equals(applyGateEntity.getCznames())) {
                        showHouzha(orderid,Constants.YN_SERVER_URL,applyGateEntity.getCnnames(),applyGateEntity.getDirection());
                    }else {
                        showHouzha(orderid,Constants.QY_SERVER_URL,applyGateEntity.getCnnames(),applyGateEntity.getDirection());
                    }
                }
            });
        }
		return convertView;
	}

	// 展示候闸状况（量小+量大）
    public void showHouzha(String orderid, String severurl, final String shipname, final String dir) {
        HttpUtils httpUtils = new HttpUtils();
        // The order id is appended to the query string as given, without encoding.
        String url = severurl+"/sys/chuanzha/ChuanzhaAction.do?operator=getbigsmallhznum&orderid="
                + orderid;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.i(responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String s = object.getString("result");
                    // The result is expected as two counts joined by "#". Split drops trailing
                    // empty parts, so "3#5#" still gives two parts, while "3#" gives one part and
                    // falls back to the retry message.
                    if (!s.contains("#")) {
                        s = "未查询出候闸船舶数量,请稍后重试";
                    } else {
                        String[] dataArr = s.split("#");
                        if (dataArr.length == 2) {
                            String result1 = dataArr[0];
                            String result2 = dataArr[1];
                            // With "3#5" the total is 8. A dir of "0" reports it as downstream
                            // (下行), "1" as upstream (上行), and any other value gives the retry
                            // message.
                            Integer total = Integer.parseInt(result1) + Integer.parseInt(result2);
                            if ("0".equals(dir)) {
                                s = shipname + "【下行】前面候闸船舶数量为" + total + "艘。";
                            } else if ("1".equals(dir)) {
                            s = shipname + "【上行】前面候闸船舶数量为" + total + "艘。";
                            } else {
                                s = "未查询出候闸船舶数量,请稍后重试";
                            }
                        } else {
                            s = "未查询出候闸船舶数量,请稍后重试";
                        }
                    }
                    // A dialog appears only when the body parses as JSON with a result field; a
                    // JSONException is printed and nothing is shown.
                    new AlertDialog.Builder(context).setTitle("船舶候闸状况").setMessage(s).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failed requests show nothing to the user.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class ViewHolder {

		TextView tvGtRecordName;
		TextView tvGtRecordGate;
		TextView tvGtRecordTime;
		TextView tvGtRecordState;
		TextView tvGtRecordCnName;
        Button btnHouZha;
	}

}
