/*
 * Shows the logged-in user's purchase application records and, when one is tapped, a full-screen
 * popup with its details. getList starts HttpService, which fetches and parses the list in the
 * background; onPostExecute either appends the records or swaps the list for an empty-state text.
 * showRecordInfo inflates the popup, stores its content layout and count header in fields, and
 * calls getTradeHuoInfo. That method sends a GET on a plain thread and posts the reply to
 * mHandler, tagged with a request number. The handler parses the reply and adds one row per
 * content item, but only into the popup opened last.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.trade.TradeRecordAdapter;
import com.prirerel.shipnavigation.adapter.trade.TradeRecordInfoAdapter;
import com.prirerel.shipnavigation.entity.trade.TradeRecord;
import com.prirerel.shipnavigation.entity.trade.TradeRecordContent;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.MyPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 点到点， 采购申请记录
 */
public class TradeRecordActivity extends Activity {
	/**
	 * This is the message code that getTradeHuoInfo sends and that mHandler switches on.
	 */
	protected static final int RESULT_RECORD_HUO_INFO = 0;

	private Button btnTradeRecordBack;
	private ListView lvTradeRecord;
	private TextView tvNoTradeRecord;
	private ArrayList<TradeRecord> tradeRecordList;
	private TradeRecordAdapter tradeRecordAdapter;
	private int height;
	
	private LinearLayout llShowTradeRecordContent;
	private TextView tvTradeRecordConNum;
	/**
	 * Each detail request increases this sequence number, and the handler compares the reply's
	 * arg1 against it. Example: opening record A sets it to 1 and opening B sets it to 2; a late
	 * reply for A carries 1, which is not 2, so it is ignored.
	 */
	private int infoCount;
	/**
	 * The activity constructs this Handler on the main thread, so handleMessage runs there and may
	 * add views to the popup.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_RECORD_HUO_INFO:
				String res = (String) msg.obj;
				// A reply for a popup opened before the last one is dropped.
				if(!TextUtils.isEmpty(res) && msg.arg1 == infoCount){
					try {
						L.i("info-->" + res);
						// getString throws JSONException if "result" is missing. If the value
						// parses to nothing, such as JSON null, Gson yields null and the null
						// check below skips it.
						String jsonArr = new JSONObject(res).getString("result");
						
						Gson gson = new Gson();
						ArrayList<TradeRecordContent> conList = gson.fromJson(jsonArr, new TypeToken<List<TradeRecordContent>>(){}.getType());
						if(conList != null){
							for(TradeRecordContent con:conList){
								addLinnerlayout(llShowTradeRecordContent, con);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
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
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record);
		
		// height is set only when a navigation bar exists; otherwise it stays 0.
		if(Util.checkDeviceHasNavigationBar(this)){
			height = Util.getNavigationBarHeight(this);
		}
		
		init();
	}
	
	public void init(){
		btnTradeRecordBack = (Button) findViewById(R.id.btnTradeRecordBack);
		lvTradeRecord = (ListView) findViewById(R.id.lvTradeRecord);
		tvNoTradeRecord = (TextView) findViewById(R.id.tvNoTradeRecord);
		
		tradeRecordList = new ArrayList<TradeRecord>();
		tradeRecordAdapter = new TradeRecordAdapter(this, tradeRecordList);
		lvTradeRecord.setAdapter(tradeRecordAdapter);
		
		getList();
		
		lvTradeRecord.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used directly as an index into tradeRecordList, the list the adapter
				// shows.
				showRecordInfo(position);
			}
		});
		
		btnTradeRecordBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnTradeRecordBack:
					finish();
					break;
				default:
					break;
				}
			}
		});
	}
	
	public void showRecordInfo(int position){
		View view = View.inflate(this, R.layout.pop_trade_record_info, null);
		
		Button btnTradeRecordInfoBack = (Button) view.findViewById(R.id.btnTradeRecordInfoBack);
		ListView lvTradeRecordInfo = (ListView) view.findViewById(R.id.lvTradeRecordInfo);
		
		// These fields are set again for each popup. The handler fills the popup opened last, with
		// its own reply only, so they must be assigned before getTradeHuoInfo starts.
		llShowTradeRecordContent = (LinearLayout) view.findViewById(R.id.llShowTradeRecordContent);
		tvTradeRecordConNum = (TextView) view.findViewById(R.id.tvTradeRecordConNum);
		
		// The popup covers the screen size held in Constants. The back button only serves as the
		// anchor view for showAtLocation; Gravity.CENTER with zero offsets centres the popup.
		final PopupWindow tradeRecordInfo = new MyPopWindow(view, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		tradeRecordInfo.showAtLocation(btnTradeRecordBack, Gravity.CENTER, 0, 0);
		
		TradeRecordInfoAdapter tradeRecordInfoAdapter = 
				new TradeRecordInfoAdapter(this, tradeRecordList.get(position));
		lvTradeRecordInfo.setAdapter(tradeRecordInfoAdapter);
		// This must run after setAdapter, because it reads the adapter. It fixes the ListView's
		// height so that all detail rows show at once instead of scrolling.
		setListViewHeightBasedOnChildren(lvTradeRecordInfo);
		
		// Content rows arrive later through mHandler, after the popup is already visible.
		getTradeHuoInfo(tradeRecordList.get(position).getWid());
		

		btnTradeRecordInfoBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tradeRecordInfo.dismiss();
			}
		});
	}
	
	public void getTradeHuoInfo(final String orderid) {
		// The number is incremented on the UI thread before the thread starts. The captured value
		// travels back in arg1, so the handler can tell which popup the reply belongs to.
		final int popup = ++infoCount;
		new Thread(){
			public void run() {
				// This runs off the main thread. An empty reply is still posted, and the handler
				// ignores it.
				String res = MyHttp.doGet(Constants.BJ_SERVER_URL + "/app/wood/getApplyWdInfo?wid=" +orderid);
				Message msg = mHandler.obtainMessage(RESULT_RECORD_HUO_INFO);
				msg.obj = res;
				msg.arg1 = popup;
				msg.sendToTarget();
			};
		}.start();
	}
	
	/**
	 * Builds one horizontal row of four columns (load content, load type, quantity, price) and
	 * appends it to layout. Each column has width 0 and weight 1, so the four share the width
	 * equally.
	 */
	public void addLinnerlayout(LinearLayout layout, TradeRecordContent content){
		LinearLayout linearLayout = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		TextView selCon = new TextView(this);
		TextView selType = new TextView(this);
		TextView selNum = new TextView(this);
		TextView selPrice = new TextView(this);
		
		selCon.setText(content.getLoadcon());
		selCon.setTextColor(getResources().getColor(R.color.blue));
		selCon.setWidth(LayoutParams.FILL_PARENT);
		selCon.setTextSize(15.0f);
		selCon.setGravity(Gravity.CENTER);
		selCon.setPadding(3, 3, 3, 3);
		
		selType.setText(content.getLoadtype());
		selType.setTextColor(getResources().getColor(R.color.blue));
		selType.setWidth(LayoutParams.FILL_PARENT);
		selType.setTextSize(15.0f);
		selType.setGravity(Gravity.CENTER);
		selType.setPadding(3, 3, 3, 3);
		
		// When wtype is "0", the quantity comes from wnum with a ton suffix, and the popup's
		// column header is relabelled to match. Otherwise loadnum is shown and the header keeps
		// its layout text.
		if("0".equals(content.getWtype())){
			selNum.setText(content.getWnum()+"吨");
			tvTradeRecordConNum.setText("承载数量/吨");
		}else{
			selNum.setText(content.getLoadnum());
		}
		selNum.setTextColor(getResources().getColor(R.color.blue));
		selNum.setWidth(LayoutParams.FILL_PARENT);
		selNum.setTextSize(15.0f);
		selNum.setGravity(Gravity.CENTER);
		selNum.setPadding(3, 3, 3, 3);
		
		selPrice.setText(content.getPrice());
		selPrice.setTextColor(getResources().getColor(R.color.blue));
		selPrice.setWidth(LayoutParams.FILL_PARENT);
		selPrice.setTextSize(15.0f);
		selPrice.setGravity(Gravity.CENTER);
		selPrice.setPadding(3, 3, 3, 3);
		
		linearLayout.addView(selCon, lp);
		linearLayout.addView(selType, lp);
		linearLayout.addView(selNum, lp);
		linearLayout.addView(selPrice, lp);
		
		layout.addView(linearLayout);
	}
	
	/**
	 * Sizes a ListView to the sum of its rows. Each row is measured with measure(0, 0), which is
	 * MeasureSpec.UNSPECIFIED, so rows take their natural height. Dividers between rows and a
	 * fixed 20 px are added on top. Example: 3 rows of 40 px with 2 px dividers give 120 + 2*2 +
	 * 20 = 144.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        // Without an adapter, the current height is left as it is.
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 15+5;  
        //listView.getDividerHeight()获取子项间分隔符占用的高度  
        //params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    } 

	public void getList(){
		HttpService httpService = new HttpService(this);
		int pageIndex = 1;
		int pageCount = 100;
		httpService.execute(pageIndex,pageCount);
	}
	
	/**
	 * Fetches the current user's application records off the main thread, then fills the list or
	 * shows the empty-state text on the UI thread.
	 */
	class HttpService extends AsyncTask<Integer, Void, ArrayList<TradeRecord>>{
		private Context context;
		
		public HttpService(Context context) {
			this.context = context;
		}
		
		@Override
		protected ArrayList<TradeRecord> doInBackground(Integer... params) {
			int pageIndex = params[0];
			int pageCount = params[1];
			
			String url = Constants.BJ_SERVER_URL + "/app/wood/getApplyList?createman=" +Uri.encode(Constants.loginUser.getNames());
			
			String res = MyHttp.doGet(url);
			if(!TextUtils.isEmpty(res)){
				try {
					L.i("返回结果：" + res);
					String resRecords = new JSONObject(res).getString("result");
					// The server signals no records with "false". An empty reply or a missing
					// "result" key also ends at the null return, and all these cases show the
					// empty-state text.
					if(!"false".equals(resRecords)){
						Gson gson = new Gson();
						ArrayList<TradeRecord> records = 
								gson.fromJson(resRecords, new TypeToken<List<TradeRecord>>(){}.getType());
						return records;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(ArrayList<TradeRecord> result) {
			if(result != null){
				// The records are appended to the list the adapter already holds. If the server
				// sends an empty array, the list stays visible but empty and the empty-state text
				// stays hidden.
				tradeRecordList.addAll(result);
				tradeRecordAdapter.notifyDataSetChanged();
			}else{
				lvTradeRecord.setVisibility(View.GONE);
				tvNoTradeRecord.setVisibility(View.VISIBLE);
			}
		}
	}
}
