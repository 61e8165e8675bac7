/*
 * Shows the user's lock notifications fetched from the server with an `AsyncTask`. The scroll
 * callbacks track the last visible row and raise `index` to load more. Each reload asks again from
 * page 1 for `index * 5` items and replaces the whole list. The adapter displays `msgList`
 * directly, so `onPostExecute` refills that same instance and notifies the adapter.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.adapter.MessageAdapter;
import com.prirerel.shipnavigation.entity.MsgLockage;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists lock notifications for the logged-in user, five more each time the list is scrolled to
 * its end.
 */
public class LockAgeNotifiActivity extends Activity implements AbsListView.OnScrollListener {

	private MessageAdapter msgAdapter;
	private Button btnGtNotifiBack;
	private View footerView;
	private ListView lvLockAgeNotifi;
	private TextView tvNotifiNodata;

	/**
	 * Loading grows by five items per step: `index` 1 means 5 items, and 3 means 15.
	 */
	private int startIndex = 0;
	private int requestSize = 10;
	private int lastItem;
	private int index = 1;

	private String rows;
	private String pages;
	private ArrayList<MsgLockage> msgList = new ArrayList<MsgLockage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before `setContentView`, because the window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockage_notifi);

		init();
	}

	public void init() {
		btnGtNotifiBack = (Button)this.findViewById(R.id.btnGtNotifiBack);
		lvLockAgeNotifi = (ListView)this.findViewById(R.id.lvLockAgeNotifi);
		tvNotifiNodata = (TextView)this.findViewById(R.id.tvNotifiNodata);
		footerView = View.inflate(this, R.layout.footer_more, null);
		View.OnClickListener onClickListener = new MyOnclicListener();
		btnGtNotifiBack.setOnClickListener(onClickListener);
		msgAdapter = new MessageAdapter(this, msgList);
		lvLockAgeNotifi.setAdapter(msgAdapter);
		lvLockAgeNotifi.setOnScrollListener(this);
		getData();
	}
	
	public void getData() {
		// The arguments are page number then page size, so this asks for page 1 with the first
		// index * 5 items: every page loaded so far, again after a confirm.
		new NotificationTask().execute(1, index * 5);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
			// For example, first visible item 2 with 4 visible items gives `lastItem` 5.
			lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At the end of a full list there may be more: the next five are asked for.
		if (scrollState == SCROLL_STATE_IDLE && lastItem == msgList.size() - 1 && msgList.size() == index * 5) {
			index++;
			getData();
		}
	}


	class NotificationTask extends AsyncTask<Integer, Void, ArrayList<MsgLockage>> {

		@Override
		protected ArrayList<MsgLockage> doInBackground(Integer... params) {
			int pageAt = params[0];
			int pageSize = params[1];
			String result = MyHttp
					.doGet(Constants.QY_SERVER_URL + Constants.QY_USER
							+ "?operator=getNotification&username="
							+ Uri.encode(Constants.loginUser.getNames())
							+ "&pageSize="+pageSize+"&pageAt=" + pageAt);
			// This local list is separate from the activity's `msgList`; the shared list is
			// touched only in `onPostExecute` on the main thread.
			ArrayList<MsgLockage> msgList = null;
			if (!TextUtils.isEmpty(result)) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String resObj = obj.getString("result");
					// A result of the literal text `"null"`, an empty reply or a JSON error all
					// leave `msgList` null.
					if (!"null".equals(resObj)) {
						Gson gson = new Gson();
						msgList = gson.fromJson(resObj,
								new TypeToken<List<MsgLockage>>() {
								}.getType());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return msgList;
		}

		@Override
		protected void onPostExecute(ArrayList<MsgLockage> result) {
			// A null or empty result hides the list and shows the no-data text, on any load.
			if(result == null || result.size() == 0) { //未查询到消息通知
				lvLockAgeNotifi.setVisibility(View.GONE);
				tvNotifiNodata.setVisibility(View.VISIBLE);
			}else {
				// Replaces the adapter's own list with every page loaded so far.
				msgList.clear();
				msgList.addAll(result);
				msgAdapter.notifyDataSetChanged();
			}
		}

	}
	
	class MyOnclicListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.btnGtNotifiBack :
					LockAgeNotifiActivity.this.finish();
					break;
			}
		}
		
	}
}
