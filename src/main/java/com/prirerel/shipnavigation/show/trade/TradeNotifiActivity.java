/*
 * Shows the logged-in user's trade messages in a list. onCreate inflates the layout and calls
 * init, which binds a TradeMsgAdapter to msgList and starts a NotificationTask. The task sends an
 * HTTP GET in the background and parses the "result" field of the reply with Gson. On the UI
 * thread it then appends the parsed messages to msgList and refreshes the adapter. The back button
 * only finishes the activity.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.TradeMsgAdapter;
import com.prirerel.shipnavigation.entity.trade.TradeMsg;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeNotifiActivity extends Activity{

	public SQLiteDatabase database;//获取sqlite数据库对象

	private Button btnTANotifiBack;
	private ListView lvTradeNotifi;
	/**
	 * The adapter holds this same list, so it is only ever filled in place and never replaced.
	 */
	private ArrayList<TradeMsg> msgList = new ArrayList<TradeMsg>();
	private TradeMsgAdapter tradeMsgAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_notifi);
		
		init();
	}

	public void init(){
		btnTANotifiBack = (Button) findViewById(R.id.btnTANotifiBack);
		
		lvTradeNotifi = (ListView) findViewById(R.id.lvTradeNotifi);
		tradeMsgAdapter = new TradeMsgAdapter(this, msgList);
		lvTradeNotifi.setAdapter(tradeMsgAdapter);
		
		
		getData();
		
		btnTANotifiBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void getData(){
		// doInBackground never reads the Integer argument.
		new NotificationTask().execute(new Integer[]{1});
	}
	
	class NotificationTask extends AsyncTask<Integer, Void, ArrayList<TradeMsg>>{
		@Override
		protected ArrayList<TradeMsg> doInBackground(Integer... params) {
			// The user name is encoded with Uri.encode so that spaces or non-ASCII characters stay
			// valid in the query string.
			String result = MyHttp.doGet(Constants.BJ_SERVER_URL + "/app/wood/getMsgList?username=" +Uri.encode(Constants.loginUser.getNames()));
			if(!TextUtils.isEmpty(result)){
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// getString returns the text "null" for a JSON null, which means there are no
					// messages. A missing "result" key throws JSONException, which is caught
					// below.
					if(!"null".equals(jsonObject.getString("result"))){
						Gson gson = new Gson();
						ArrayList<TradeMsg> mg = gson.fromJson(jsonObject.getString("result")
								, new TypeToken<List<TradeMsg>>(){}.getType());
						return mg;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null result leaves msgList untouched, so the list stays empty.
			return null;
		}
			
		@Override
		protected void onPostExecute(ArrayList<TradeMsg> result) {
			if(result != null){
			
				// This runs on the UI thread. New messages are appended after any already in the
				// list.
				msgList.addAll(result);
				tradeMsgAdapter.notifyDataSetChanged();
			}
			
		}
	}
}
