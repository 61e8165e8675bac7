/*
 * Shows the logged-in user's trade results in a list. init binds a TradeResultAdapter to an empty
 * list and calls getList, which starts HttpService. The task sends a GET to the QY server,
 * filtered by the user's name, and parses the "result" field with Gson. onPostExecute appends the
 * results, or hides the list and shows the empty-state text when nothing could be parsed. The back
 * button only finishes the activity.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.TradeResultAdapter;
import com.prirerel.shipnavigation.entity.trade.TradeResult;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 点到点， 交易结果
 */
public class TradeResultActivity extends Activity {

	private Button btnTradeResultBack;
	private ListView lvTradeResult;
	private TextView tvNoTradeResult;
	
	private ArrayList<TradeResult> tradeResultList;
	private TradeResultAdapter tradeResuleAdapter;
	private int height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_result);
		
		if(Util.checkDeviceHasNavigationBar(this)){
			// height is set only when a navigation bar exists; otherwise it stays 0.
			height = Util.getNavigationBarHeight(this);
		}
		
		init();
	}
	
	public void init(){
		btnTradeResultBack = (Button) findViewById(R.id.btnTradeResultBack);
		lvTradeResult = (ListView) findViewById(R.id.lvTradeResult);
		tvNoTradeResult = (TextView) findViewById(R.id.tvNoTradeResult);
		
		tradeResultList = new ArrayList<TradeResult>();
		tradeResuleAdapter = new TradeResultAdapter(this, tradeResultList);
		lvTradeResult.setAdapter(tradeResuleAdapter);
		
		getList();
		
		btnTradeResultBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnTradeResultBack:
					finish();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * pageIndex and pageCount reach doInBackground as params[0] and params[1].
	 */
	public void getList(){
		HttpService httpService = new HttpService(this);
		int pageIndex = 1;
		int pageCount = 100;
		httpService.execute(pageIndex,pageCount);
	}
	
	class HttpService extends AsyncTask<Integer, Void, ArrayList<TradeResult>>{
		private Context context;
		
		public HttpService(Context context) {
			this.context = context;
		}
		
		@Override
		protected ArrayList<TradeResult> doInBackground(Integer... params) {
			int pageIndex = params[0];
			int pageCount = params[1];
			
			// The query fixes iscom=1 and filters by shipman, the logged-in user's name, encoded
			// with Uri.encode.
			String url = Constants.QY_SERVER_URL + 
					"/sys/woods/WoodsAction.do?operator=seleWdPlanList&iscom=1&shipman=" + Uri.encode(Constants.loginUser.getNames());
			String res = MyHttp.doGet(url);
			if(!TextUtils.isEmpty(res)){
				try {
					String resRecords = new JSONObject(res).getString("result");
					// A "false" result means there are no results. That case, an empty reply and a
					// JSONException all end at the null return.
					if(!"false".equals(resRecords)){
						Gson gson = new Gson();
						ArrayList<TradeResult> records = 
								gson.fromJson(resRecords, new TypeToken<List<TradeResult>>(){}.getType());
						return records;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ArrayList<TradeResult> result) {
			if(result != null){
				// This runs on the UI thread and appends to the list the adapter already holds, so
				// notifyDataSetChanged is enough to redraw.
				tradeResultList.addAll(result);
				tradeResuleAdapter.notifyDataSetChanged();
			}else{
				// Only a null result reaches this branch. An empty array from the server leaves
				// the list visible with no rows.
				lvTradeResult.setVisibility(View.GONE);
				tvNoTradeResult.setVisibility(View.VISIBLE);
			}
		}
	}
}
