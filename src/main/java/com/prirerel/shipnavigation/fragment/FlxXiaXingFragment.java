/*
 * Shows the lock-waiting queue for lock 124 in a list. obtainData posts lockId and direction from
 * a background thread, and mHandler gets the reply string on the main thread, where it parses it,
 * filters and reorders the entries, and binds them through InfoOpenAdapter. The flag isLoad is
 * cleared when a request starts and set when its reply is handled, and refrensh starts a new
 * request only while it is set. onActivityCreated must look up lvXiaXing before calling
 * obtainData, because the handler writes to that list.
 */
package com.prirerel.shipnavigation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.devspark.progressfragment.ProgressFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.InfoOpenAdapter;
import com.prirerel.shipnavigation.entity.Queue;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下行候闸队列
 */
public class FlxXiaXingFragment extends ProgressFragment {
	
	/**
	 * The only message code the handler acts on; the background thread posts it with the raw reply
	 * string as obj.
	 */
	protected static final int RESULT_XIAXING = 0;
	private View mContent;
	private ListView lvXiaXing;
	private InfoOpenAdapter infoOpenAdapter;
	private boolean isLoad = false;
	/**
	 * Sent as the direction parameter; it is protected, so a subclass or code in this package can
	 * change it before a request starts.
	 */
	protected int direction = 0;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// the screen was left before the reply came: no view and maybe no activity left
			if (getView() == null) {
				return;
			}
			switch (msg.what) {
			case RESULT_XIAXING:
				String result = (String) msg.obj;
				FlxXiaXingFragment.this.setContentShown(true);
				isLoad = true;
				L.i("返回结果："+result);
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						// getInt throws JSONException when code is missing or not numeric; the
						// catch below only prints it, and by then content is already shown.
						Integer code = jsonObject.getInt("code");
						if(code == 200){
							ArrayList<Queue> list = new ArrayList<Queue>();
							Gson gson = new Gson();
							list = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<Queue>>(){}.getType());
							//檢查日期
							ArrayList<Queue> guaQiList = new ArrayList<Queue>();
							// A single pass with the iterator, so entries can be removed while
							// looping: expired entries are dropped and hung-up entries move to
							// guaQiList, and appending guaQiList afterwards puts them at the end
							// in their original order.
							for(Iterator<Queue> it = list.iterator();it.hasNext();){
								Queue houZha = it.next();
								//如果时间设定了，且时间有效
							    if(houZha.getIsfirst() != 0){
							    	//现在的时间和 设置的时间 差
									long compareTime = Util.compareTime(houZha.getTime());
									//超过36小时的移除
									if((compareTime+3600000*36)<0){
										// 36 hours is 129,600,000 ms. For example, a compareTime
										// of -130,000,000 gives -400,000 and the entry is dropped,
										// while -100,000,000 gives 29,600,000 and it stays. The
										// continue stops the hang-up check from calling remove on
										// the same entry a second time, which the iterator would
										// reject.
										it.remove();
										continue;
									}
							    }
							    //挂起的放排序表最后 
								if(houZha.getIshangup().intValue() != 0){
									it.remove();
									guaQiList.add(houZha);
								}
							}
							list.addAll(guaQiList);
							infoOpenAdapter = new InfoOpenAdapter(getActivity(), list);
							lvXiaXing.setAdapter(infoOpenAdapter);
						}else{
							Util.showTip(getActivity(), "没有候闸信息");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Util.showTip(getActivity(), "查询出错");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = inflater.inflate(R.layout.fragment_infotable, null);
		return super
				.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setContentView needs the container that super.onCreateView built, so it cannot run
		// earlier than this.
		setContentView(mContent);
		setEmptyText(R.string.empty);
		setContentShown(false);
		lvXiaXing = (ListView) mContent.findViewById(R.id.lv_infotable);
		obtainData();
	}

	/**
	 * 获取数据 总共两个参数
	 * lockid=124
	 * direction=0  下水
	 */
	private void obtainData() {
		new Thread() {

			@Override
			public void run() {
				// Cleared on the worker thread as the request begins; the handler sets it back
				// once a reply is handled.
				isLoad = false;
				try {
					JSONObject param = new JSONObject();
					param.put("lockId",124);
					param.put("direction",direction);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param", param.toString());
					L.i("请求地址:"+map.toString());
					String res = MyHttp.doPost(Constants.API_SERVER_URL
							+ "/vessellock/BJ/v1/getQueueList", map);
					// Only reached if doPost returns. If doPost throws, no message is posted,
					// content stays hidden and isLoad stays false, so later refrensh calls do
					// nothing.
					Message msg = mHandler.obtainMessage(RESULT_XIAXING);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	
	/**
	 * Hides content and reloads only after the last reply was handled, so calls made while a
	 * request is pending are ignored.
	 */
	public void refrensh(){
		if(isLoad){
			setContentShown(false);
			obtainData();
		}
	}
}
