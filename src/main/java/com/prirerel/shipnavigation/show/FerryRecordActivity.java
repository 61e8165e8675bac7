/*
 * Lists the logged-in user's ferry applications page by page and opens one record's details in a
 * full-screen popup. init wires up the list, a non-clickable "more" footer and this activity as
 * the scroll listener, then calls getRecords, which starts a RecordService task for page index.
 * Its onPostExecute appends the page to ferryList, which the list adapter reads, and removes the
 * footer once index equals the server's page count. onScrollStateChanged raises index and requests
 * the next page when scrolling stops with the footer as the last visible row. pages is written by
 * the background task before its result is delivered to the main thread.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.adapter.FerryGridViewAdapter;
import com.prirerel.shipnavigation.adapter.FerryInfoAdapter;
import com.prirerel.shipnavigation.adapter.FerryRecordAdapter;
import com.prirerel.shipnavigation.entity.Ferry;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.MyPopWindow;
import com.prirerel.shipnavigation.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FerryRecordActivity extends Activity implements AbsListView.OnScrollListener{
	private Button btnFerryLeftRecordTopBar;
	private ListView lvFerryRecord;
	private TextView tvFerryNodata;
	/**
	 * Shared with FerryRecordAdapter and the detail popup, and the shown code only ever appends
	 * pages to it, so a clicked list position indexes straight into it.
	 */
	private ArrayList<Ferry> ferryList=new ArrayList<Ferry>();
	private FerryRecordAdapter ferryRecordAdapter;
	private int startIndex = 0;
	private int requestSize = 10;
	private View footerView;
	/**
	 * Page and row counts as text from the last parsed response; pages stays null until a response
	 * parses, which keeps the load-more check off.
	 */
	private String pages, rows;
	/**
	 * Adapter position of the last visible row, set by onScroll; it equals ferryList.size()
	 * exactly when the footer is the last row on screen.
	 */
	private int lastItem;
	/**
	 * 1-based number of the page last requested, compared with pages as a string.
	 */
	private int index=1;
	/**
	 * Navigation bar height in pixels, left at 0 when the device has none; subtracted from the
	 * popup height.
	 */
	private int height;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ferry_record);
		if(Util.checkDeviceHasNavigationBar(this)){//判断是否包含虚拟键
			height = Util.getNavigationBarHeight(this);
		}
		init();
	}
	
	public void init() {
		btnFerryLeftRecordTopBar=(Button) findViewById(R.id.btnFerryLeftRecordTopBar);
		lvFerryRecord=(ListView) findViewById(R.id.lvFerryRecord);
		tvFerryNodata = (TextView) findViewById(R.id.tvFerryNodata);
		footerView = View.inflate(this, R.layout.footer_more, null);
		
		//"更多"只作提示，点击不打开记录
		lvFerryRecord.addFooterView(footerView, null, false);
		
		// The adapter holds this same ferryList instance, so addAll followed by
		// notifyDataSetChanged is enough to show a new page.
		ferryRecordAdapter=new FerryRecordAdapter(this, ferryList);
		lvFerryRecord.setAdapter(ferryRecordAdapter);
		lvFerryRecord.setOnScrollListener(this);
		//获取所有申请记录
		getRecords();
		//查看申请记录详情
		lvFerryRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The footer was added as not selectable, so this handler only sees record rows
				// and position is a valid ferryList index.
				showRecordInfo(position);
			}

			
		});
		
		//返回上一界面
		btnFerryLeftRecordTopBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FerryRecordActivity.this.finish();
			}
		});
	}
	/**
	 * 显示详细的申请信息界面
	 * */
	public void showRecordInfo(final int position){
		View viewInfo = View.inflate(this, R.layout.pop_ferry_apply_info, null);
		ListView lvFerryRecordsInfo=(ListView) viewInfo.findViewById(R.id.lvFerryRecordsInfo);
		Button btnPopFerryApplyRecordInfo = (Button) viewInfo.findViewById(R.id.btnPopFerryApplyRecordInfo);
		Button btnFerryApplyModify=(Button) viewInfo.findViewById(R.id.btnFerryApplyModify);
		NoScrollGridView noScrollGridView=(NoScrollGridView) viewInfo.findViewById(R.id.gvRecordShowPhoto);
		// Fills the screen size stored in Constants by LoadingActivity, minus the navigation bar.
		final PopupWindow recordInfo=new MyPopWindow(viewInfo, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT - height);
		
		recordInfo.showAtLocation(btnFerryLeftRecordTopBar, Gravity.CENTER, 0, 0);
		
		FerryInfoAdapter ferryInfoAdapter=new FerryInfoAdapter(this, ferryList.get(position));
		
		lvFerryRecordsInfo.setAdapter(ferryInfoAdapter);
		// Fixes the inner list's height to the sum of its rows so every field shows at once inside
		// the popup.
		setListViewHeightBasedOnChildren(lvFerryRecordsInfo);
		/*显示图片*/
		loadPic(noScrollGridView,ferryList.get(position));
		/*判断是否含有离港时间  有表示已经申请完毕  否则显示修改  只能申请人修改  申请人与登录用户必须是同一人*/
		if (TextUtils.isEmpty(ferryList.get(position).getLeavetime())&& ferryList.get(position).getMmsi().equals(Constants.loginUser.getMmsi())) {
			btnFerryApplyModify.setVisibility(View.VISIBLE);
		}
		btnFerryApplyModify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(FerryRecordActivity.this, FerryActivity.class);
				Bundle bundle=new Bundle();
				// The whole Ferry record goes along as a Serializable extra, and the boolean extra
				// marks the launch as an edit; this screen then finishes rather than staying
				// underneath.
				bundle.putSerializable("modify_ferry_apply", ferryList.get(position));
				intent.putExtras(bundle);
				intent.putExtra("modify_ferry_apply_flag", true);
				startActivity(intent);
				FerryRecordActivity.this.finish();
			}
		});
		btnPopFerryApplyRecordInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				recordInfo.dismiss();
			}
		});
		
	}
	/**
	 * 显示图片信息
	 * */
	public void loadPic(NoScrollGridView noScrollGridView,Ferry ferry){
		FerryGridViewAdapter ferryGridViewAdapter = new FerryGridViewAdapter(this, ferry);
		noScrollGridView.setAdapter(ferryGridViewAdapter);
		
	}
	/**
	 * 显示那些货物 货物属性 数量
	 * */
	public void showConInfo(View view,int position){
		String loadnum=ferryList.get(position).getLoadnum();
		String loadCon=ferryList.get(position).getLoadcon();
		String loadHpm=ferryList.get(position).getLoadhpm();
		String[] loadnumArr=loadnum.split("#");
		String[] loadConArr=loadCon.split("#");
		String[] loadHpmArr=loadHpm.split("#");
		LinearLayout linearLayout2=(LinearLayout) view.findViewById(R.id.llShowLoadType);
		// The three '#'-separated strings are parallel: row i takes piece i of each, and the loop
		// runs over the loadcon pieces, so the other two need at least as many. Example: loadcon
		// "A#B", loadhpm "x#y" and loadnum "3#4" give the rows A x 3 and B y 4.
		for(int i=0;i<loadConArr.length;i++){
			addLinnerlayout(linearLayout2, loadConArr[i], loadnumArr[i],loadHpmArr[i]);
		}
	}
	public void addLinnerlayout(LinearLayout layout, String content,String number,String hpm){
		LinearLayout linearLayout = new LinearLayout(this);
		// Width 0 with weight 1 on each of the three views splits the row into equal thirds,
		// filled in the order content, hpm, number.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT ,1.0f);
		TextView selCon = new TextView(this);
		TextView selHpm = new TextView(this);
		TextView selNum = new TextView(this);
		
		selCon.setText(content);
		selCon.setTextColor(getResources().getColor(R.color.blue));
		selCon.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selCon.setTextSize(15);
		selCon.setGravity(Gravity.CENTER);
		selCon.setPadding(3, 3, 3, 3);
		
		selHpm.setText(hpm);
		selHpm.setTextColor(getResources().getColor(R.color.blue));
		selHpm.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selHpm.setTextSize(15);
		selHpm.setGravity(Gravity.CENTER);
		selHpm.setPadding(3, 3, 3, 3);
		
		selNum.setText(number);
		selNum.setTextSize(15);
		selNum.setTextColor(getResources().getColor(R.color.blue));
		selNum.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selNum.setGravity(Gravity.CENTER);
		selNum.setPadding(3, 3, 3, 3);
		
		linearLayout.addView(selCon, lp);
		linearLayout.addView(selHpm, lp);
		linearLayout.addView(selNum, lp);
		layout.addView(linearLayout);
	}
	public void setListViewHeightBasedOnChildren(ListView listView){
		ListAdapter adapter=listView.getAdapter();
		if(adapter==null){
			return;
		}
		int totalHeight=0;
		for(int i=0;i<adapter.getCount();i++){
			View listItem=adapter.getView(i,null,listView);
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight+=listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params=listView.getLayoutParams();
		// Rows plus the dividers between them plus 15 px of slack; e.g. 3 rows of 40 px with 1 px
		// dividers give 120 + 2 + 15 = 137.
		params.height=totalHeight+(listView.getDividerHeight()*(adapter.getCount()-1))+15;
		listView.setLayoutParams(params);
	}
	public void getRecords(){
		// Asks for page index with 5 rows per page; a new task is built on each call because an
		// AsyncTask instance can run only once.
		new RecordService(this).execute(index,5);
	}
	class RecordService extends AsyncTask<Integer, Void, ArrayList<Ferry>>{
		private Context context;
		public RecordService(Context context) {
			super();
			this.context = context;
		}
		@Override
		protected ArrayList<Ferry> doInBackground(Integer... params) {
			// params[0] is the 1-based page and params[1] the page size.
			int pageAt=params[0];
			int pageSize=params[1];
			String res = MyHttp.doGet(Constants.QY_SERVER_URL + "/sys/passenger/PassengerAction.do"
					+ "?operator=getApplyList&userName=" + Uri.encode(Constants.loginUser.getNames())
					+ "&pageSize="+pageSize+"&pageAt="+pageAt);
			if (!TextUtils.isEmpty(res)) {
				try {
					JSONObject jsonObject=new JSONObject(res);
					String resRecords=jsonObject.getString("result");
					// pages and rows are read before result is checked, so they update even when
					// the page holds no records.
					pages=jsonObject.getString("pages");
					rows=jsonObject.getString("rows");
					// A result of "false" means no records; anything else is parsed as a JSON
					// array of Ferry objects.
					if(!"false".equals(resRecords)){
						Gson gson=new Gson();
						ArrayList<Ferry> ferryInfos = gson.fromJson(resRecords, new TypeToken<List<Ferry>>() {
						}.getType());
						return ferryInfos;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// An empty response, a JSON error and a "false" result all end here as null.
			return null;
		}
		@Override
		protected void onPostExecute(ArrayList<Ferry> result) {
			// Reaching the last page removes the footer; e.g. pages "2" with index 2.
			if(pages!=null&&pages.equals(index+"")){
				lvFerryRecord.removeFooterView(footerView);
			}
			if(result!=null){
				ferryList.addAll(result);
				ferryRecordAdapter.notifyDataSetChanged();
			}else{
				// A null result hides the list and shows the no-data text in its place.
				lvFerryRecord.setVisibility(View.GONE);
				tvFerryNodata.setVisibility(View.VISIBLE);
			}
			
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//滑到底部的"更多"时载入下一页
		if (scrollState == SCROLL_STATE_IDLE && lastItem == ferryList.size() && pages != null && !pages.equals(index + "")) {
			index++;
			getRecords();
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// There is no header, so the position counts records from 0, and the footer comes right
		// after the last record.
		lastItem=firstVisibleItem+visibleItemCount-1;
	}
}
