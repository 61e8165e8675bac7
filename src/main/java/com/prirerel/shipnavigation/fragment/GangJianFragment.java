/*
 * Lists the logged-in user's orders fetched with otype=1, num=5 and status=0. obtainData calls
 * PayInfoService.getOrder on a new thread and hands the list to mHandler, which wraps it in a
 * PayAdapter for lvGangJian on the main thread. onActivityCreated shows content at once, so the
 * list stays empty until the reply arrives.
 */
package com.prirerel.shipnavigation.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.devspark.progressfragment.ProgressFragment;
import com.prirerel.shipnavigation.adapter.PayAdapter;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.net.PayInfoService;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;

import java.util.ArrayList;

public class GangJianFragment extends ProgressFragment {
	/** 内容视图 */
	private View mContent;

	private ListView lvGangJian;
	private PayAdapter payAdapter;
	private ArrayList<Costorder> gangJian;
	/**
	 * Message 0 carries the order list in obj; each reply replaces the gangJian field and builds a
	 * new adapter, so a repeated obtainData call rebinds the list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				gangJian = (ArrayList<Costorder>) msg.obj;
				payAdapter = new PayAdapter(getActivity(), gangJian);
				lvGangJian.setAdapter(payAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置已经创建好的视图填充到内容控制器
		mContent = inflater.inflate(R.layout.fragment_gangjian, null);
		return super
				.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContent);
		setEmptyText(R.string.empty);
		// Content is shown before loading starts, so no progress indicator appears while the
		// request runs.
		setContentShown(true);
		lvGangJian = (ListView)mContent.findViewById(R.id.lvGangJian);
		obtainData();
	}
	
	public void obtainData() {
		new Thread(){

			@Override
			public void run() {
				// The request runs off the main thread; userName is encoded into the query string.
				ArrayList<Costorder> gangJian = PayInfoService.getOrder(Constants.QY_SERVER_URL+Constants.VISA_ACTION+"?operator=seleVisaOrderListAPP&userName="+Uri.encode(Constants.loginUser.getNames())+"&otype=1&num=5&status=0");
				// The logged URL holds the raw user name, while the requested URL holds the
				// encoded one.
				L.i("url-->"+Constants.QY_SERVER_URL+Constants.VISA_ACTION+"?operator=seleVisaOrderListAPP&userName="+Constants.loginUser.getNames()+"&otype=1&num=5&status=0");
				// The list travels in msg.obj rather than in the field, because the local gangJian
				// above hides the field of the same name.
				Message msg = mHandler.obtainMessage(0);
				msg.obj=gangJian;
				msg.sendToTarget();
				
			}
			
		}.start();
	}

}
