/*
 * Loads the downstream lock queue (direction 0) and lists it, with the same filtering as
 * ShangXingFragment: ships first in line more than 36 hours ago are dropped, and hung-up ships
 * move to the end. onActivityCreated puts the layout into the progress frame, hides it and calls
 * obtainData. Its worker thread posts the raw reply to mHandler under RESULT_XIAXING, and the
 * handler shows the content, parses and reorders the queue and attaches a new InfoOpenAdapter.
 * obtainData1 sends the same message code from a form-based request. isLoad gates refrensh, so
 * refrensh does not start a load while one is pending.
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
 * 下行
 */
public class XiaXingFragment extends ProgressFragment {
    private View mContent;
    
	private ListView lvXiaXing;
	
	private InfoOpenAdapter infoOpenAdapter;

	/**
	 * Both request methods use this message code. The handler has no other case, so any other code
	 * is ignored.
	 */
	protected static final int RESULT_XIAXING = 0;

	/**
	 * The worker thread sets this to false, and the handler sets it to true.
	 */
	private boolean isLoad = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.fragment_infotable, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setContentView(mContent);
        setEmptyText(R.string.empty);
        setContentShown(false);
        
        //初始化数据控件
        lvXiaXing = (ListView) mContent.findViewById(R.id.lv_infotable);

        //获取数据
        obtainData();
    }
    

    /**
     * 获取后台数据
     */
    private void obtainData1() {
        // 分线程操作，
        // 发送请求到服务器，获取数据
        new Thread() {
            @Override
            public void run() {
                isLoad = false;
                
                // These are plain form fields, unlike obtainData's single JSON param. They send
                // pageSize 2000, status 0 and the logged-in user's name, so Constants.loginUser
                // must be set.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("operator", "seleCzhzshipListAPP");
                map.put("direction", "0");
                map.put("pageSize","2000");
                map.put("status", "0");
                map.put("user", Constants.loginUser.getNames());
                map.put("isshow", "true");
                // There is no try block here: whatever string doPost returns is posted, and the
                // handler parses it expecting the same code and data JSON as obtainData's reply.
                String res = MyHttp.doPost(Constants.QY_SERVER_URL + "/sys/chuanzha/ChuanzhaAction.do", map);
                
                Message msg = mHandler.obtainMessage(RESULT_XIAXING);
                msg.obj = res;
                msg.sendToTarget();

            }
        }.start();
    }
    /**
     * 获取后台数据
     */
    private void obtainData() {
        // 分线程操作，
        // 发送请求到服务器，获取数据
        new Thread() {
            @Override
            public void run() {
                isLoad = false;
                try {
                    JSONObject param = new JSONObject();
                    param.put("lockId", 123);
                    // Direction 0 is what sets this request apart from ShangXingFragment's, which
                    // sends 1; the lock id 123 is the same in both.
                    param.put("direction", 0);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", param.toString());
                    L.i("请求地址:" + map.toString());
                    String res = MyHttp.doPost(Constants.API_SERVER_URL + "/vessellock/BJ/v1/getQueueList", map);
                    Message msg = mHandler.obtainMessage(RESULT_XIAXING);
                    msg.obj = res;
                    msg.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 消息处理机制
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // the screen was left before the reply came: no view and maybe no activity left
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
            case RESULT_XIAXING: // 下行锁
                String result = (String) msg.obj;
                // 显示内容界面
                setContentShown(true);
                isLoad = true;
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Integer code = jsonObject.getInt("code");
                        // Any other code only shows a tip, and the adapter from the previous load
                        // stays in place. A missing "code" key throws JSONException, which shows
                        // the error tip.
                        if(code==200){
                            List<Queue> list = new ArrayList<Queue>();
                            Gson gson = new Gson();
                            // Gson uses the TypeToken's generic type to build a List of Queue, and
                            // the empty list made just above is discarded.
                            list = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<Queue>>(){}.getType());
                            List<Queue> guaQiList = new ArrayList<Queue>();
                            for (Iterator<Queue> it = list.iterator(); it.hasNext();) {
                                Queue houZha = it.next();
                                // 移出已经空过锁的船，出队列36小时后
                                if(houZha.getIsfirst()!=0){
                                    long compareTime = Util.compareTime(houZha.getTime());
                                    // Example, with 36 h = 129,600,000 ms: a compareTime of
                                    // -130,000,000 gives -400,000 < 0, so the ship is dropped. A
                                    // compareTime of -100,000,000 gives 29,600,000, so the ship
                                    // stays.
                                    if(129600000L+compareTime<0){
                                        it.remove();
                                        continue;
                                    }
                                }
                                // 移出挂起的船，并加入到最下面
                                if(houZha.getIshangup()!=0){
                                    // Hung-up ships are removed here and appended after the loop,
                                    // so they keep their relative order at the bottom.
                                    it.remove();
                                    guaQiList.add(houZha);
                                }
                            }
                            list.addAll(guaQiList);
                            // Each load builds a fresh adapter that replaces the previous one
                            // instead of updating it.
                            infoOpenAdapter = new InfoOpenAdapter(getActivity(), list);
                            lvXiaXing.setAdapter(infoOpenAdapter);
                        }else{
                            // 没有候闸信息
                            Util.showTip(getActivity(), "没有候闸信息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Util.showTip(getActivity(), "查询出错");
                    }
                }else{
                    Util.showTip(getActivity(), "查询出错");
                }
                break;
            }
        };
    };
    
    public void refrensh() {
        // After the first reply, isLoad is true. A call resets it and hides the content until the
        // new reply arrives, and further calls do nothing in the meantime.
        if(isLoad){
            isLoad = false;
            //设置数据, 刷新显示
            setContentShown(false);
            obtainData();
        }
    }

}
