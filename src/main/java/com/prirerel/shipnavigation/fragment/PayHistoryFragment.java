/*
 * Shows the logged-in user's payment order history as a list behind a progress spinner.
 * onCreateView inflates the layout but returns the progress frame from the superclass.
 * onActivityCreated then installs the layout as content, hides it, wires the views and starts a
 * background thread that fetches the orders. That thread hands the list to mHandler, which shows
 * the content and attaches an adapter. The back button returns to the home screen through
 * MainActivity.
 */
package com.prirerel.shipnavigation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.devspark.progressfragment.ProgressFragment;
import com.prirerel.shipnavigation.adapter.PayHisAdapter;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.net.PayInfoService;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;

import java.util.ArrayList;

/**
 * 缴费历史
 * 
 */

public class PayHistoryFragment extends ProgressFragment {
	private View mContent;
	private Button btnPayHisBack;
	private ListView lvPayHis;
	private PayHisAdapter payHisAdapter;
	private ArrayList<Costorder> payList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is kept in mContent rather than returned, because ProgressFragment's own view
		// wraps it once setContentView is called in onActivityCreated.
		mContent = inflater.inflate(R.layout.fragment_pay_his,null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContent);
		// The screen starts in the loading state, and only mHandler's case 0 turns the content
		// back on.
		setContentShown(false);
		init();
		// 获取数据
		obtainData();
		
	}

	// 初始化控件
	private void init() {
	    lvPayHis = (ListView) mContent.findViewById(R.id.lvPayHis);
	    btnPayHisBack = (Button) mContent.findViewById(R.id.btnPayHisBack);
	    btnPayHisBack.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            back(mContent);
	        }
	    });
	}

	// 获取后台数据
	private void obtainData() {
		new Thread() {
			public void run() {
				// The fetch runs off the main thread because the call blocks on the network. The
				// query asks for orders with status=1 for the current user's name, so
				// Constants.loginUser must be set before this runs.
				ArrayList<Costorder> res = PayInfoService.getOrder(Constants.QY_SERVER_URL + Constants.VISA_ACTION + "?operator=seleVisaOrderListAPP&userName="+Constants.loginUser.getNames()+"&status=1");
				Message msg = mHandler.obtainMessage(0);
				msg.obj = res;
				msg.sendToTarget();
			};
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
			case 0:
			    // 显示内容界面
                setContentShown(true);
				payList = (ArrayList<Costorder>) msg.obj;
				L.i("payList-->"+String.valueOf(payList));
				// A null result leaves the list without an adapter, so the screen shows an empty
				// list instead of failing.
				if(null != payList){
					payHisAdapter = new PayHisAdapter(getActivity(), payList);
				    lvPayHis.setAdapter(payHisAdapter);
				}
				break;
			}
		};
	};

	// 监听点击返回的方法
	public void back(View v) {
	    MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.turnToHomeFragment();
	}

}
