/*
 * Shows lock notification messages (MsgLockage) in lv_message rows with the creation time and the
 * content rendered as HTML. Content may carry prefixes that are split off before display. Text
 * before '#' becomes a photo path opened in SketchActivity, and text before '|' becomes an order
 * id that confirmHouZha sends to the server when the confirm button is pressed. confirmHouZha runs
 * its GET on a new thread; on a "true" result it casts the context to LockAgeNotifiActivity and
 * calls getData to reload. Rows are recycled through a ViewHolder kept as the row's tag.
 */
package com.prirerel.shipnavigation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.MsgLockage;
import com.prirerel.shipnavigation.show.LockAgeNotifiActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.SketchActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MsgLockage> list;

	public MessageAdapter(Context context, ArrayList<MsgLockage> list) {
		this.context = context;
		// The list must be non-null: it is stored as given and getCount calls size() on it
		// directly.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_message, null);
			holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tvMsgTime);
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
			holder.llMessageToolBar = (LinearLayout) convertView.findViewById(R.id.llMessageToolBar);
			holder.btnShiYiTu = (Button) convertView.findViewById(R.id.btnShiYiTu);
			holder.btnLockConfirm = (Button) convertView.findViewById(R.id.btnLockConfirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgLockage msg = list.get(position);

		holder.tvMsgTime.setText(msg.getCreatetime());

		// The '#' split runs first and the '|' check sees only what remains. For example,
		// "a.jpg#123|text" gives photo "a.jpg", then order "123", and the shown text "text". Only
		// split[1] is kept, so with "a#b#c" just "b" is shown.
		String content = msg.getContents();
		final String orderid = msg.getOrderid();
		// "photourl#text": the part before '#' is the sketch image
		if (content.contains("#")) {
			final String[] split = content.split("#");
			content = split[1];
			holder.btnShiYiTu.setVisibility(View.VISIBLE);
			holder.btnShiYiTu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SketchActivity.class);
					intent.putExtra("photourl", split[0]);
					// The orderid "yncz" points the sketch screen at the YN server; any other
					// orderid, including null, uses the QY server.
					if ("yncz".equals(orderid)) {
						intent.putExtra("serverUrl", Constants.YN_SERVER_URL);
					} else {
						intent.putExtra("serverUrl", Constants.QY_SERVER_URL);
					}

					context.startActivity(intent);
				}
			});
		} else {
			// Hidden explicitly because a recycled row may still show the button from an earlier
			// message.
			holder.btnShiYiTu.setVisibility(View.GONE);
		}

		// "orderid|text": the part before '|' is the order to confirm
		if (content.contains("|")) {
			holder.btnLockConfirm.setVisibility(View.VISIBLE);
			// The pipe is escaped because String.split takes a regular expression, in which a bare
			// '|' would match the empty string.
			final String[] split = content.split("\\|");
			content = split[1];

			holder.btnLockConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmHouZha(split[0]);
				}
			});

		} else {
			// Hidden explicitly for the same recycling reason as the sketch button.
			holder.btnLockConfirm.setVisibility(View.GONE);
		}

		holder.tvMsg.setText(Html.fromHtml(content));

		holder.llMessageToolBar.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * The HTTP call runs on its own thread; a null or empty response is ignored, and a non-JSON
	 * body only prints the JSONException.
	 */
	public void confirmHouZha(final String orderid) {
		new Thread() {
			@Override
			public void run() {
				String url = Constants.QY_SERVER_URL + "/sys/chuanzha/ChuanzhaAction.do?operator=appconfrim&orderid=" + orderid;
				String res = MyHttp.doGet(url);
				if (!TextUtils.isEmpty(res)) {
					L.i("返回结果：" + res);
					try {
						JSONObject obj = new JSONObject(res);
						String result = obj.getString("result");
						if ("true".equals(result)) {
							Util.showToast(context, "确认成功");
							// The context must be a LockAgeNotifiActivity, or this cast throws
							// ClassCastException after the success toast.
							LockAgeNotifiActivity lockAgeNotifiActivity = (LockAgeNotifiActivity) context;
							lockAgeNotifiActivity.getData();
						} else {
							Util.showToast(context, "确认失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}.start();
	}

	class ViewHolder {
		TextView tvMsgTime;
		TextView tvMsg;
		LinearLayout llMessageToolBar;
		Button btnShiYiTu;
		Button btnLockConfirm;
	}

}
