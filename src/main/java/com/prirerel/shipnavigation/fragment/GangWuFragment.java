/*
 * Lists the logged-in user's orders fetched with otype=0, num=5 and status=0. onActivityCreated
 * binds an adapter over the empty gangWu list at once. obtainData then replaces gangWu on a worker
 * thread, and an empty message 0 makes mHandler build a fresh PayAdapter over the new list on the
 * main thread.
 */
package com.prirerel.shipnavigation.fragment;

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

public class GangWuFragment extends ProgressFragment {
	/** 内容视图 */
	private View mContent;
	
	/**
	 * Starts empty so the first adapter has a list to show. The worker thread replaces this
	 * reference rather than filling the list, which is why the handler has to build a new adapter.
	 */
	private ArrayList<Costorder> gangWu = new ArrayList<Costorder>();
	private PayAdapter payAdapter;

	private ListView lvGangWu;
	private Handler mHandler = new Handler() {
		// Message 0 carries no data; the handler reads the gangWu field, which the worker assigned
		// before posting.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				payAdapter = new PayAdapter(getActivity(), gangWu);
				L.i("lvGangWu  payAdapter-->"+payAdapter);
				lvGangWu.setAdapter(payAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = inflater.inflate(R.layout.fragment_gangwu, null);
		return super
				.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContent);
		setEmptyText(R.string.empty);
		setContentShown(true);
		lvGangWu = (ListView)mContent.findViewById(R.id.lvGangWu);
		payAdapter = new PayAdapter(getActivity(), gangWu);
		lvGangWu.setAdapter(payAdapter);
		obtainData();
	}

	public void obtainData() {
		new Thread() {

			@Override
			public void run() {
				// The user name is appended to the query string as it is, without encoding.
				gangWu = PayInfoService.getOrder(Constants.QY_SERVER_URL+Constants.VISA_ACTION+"?operator=seleVisaOrderListAPP&userName="+Constants.loginUser.getNames()+"&otype=0&num=5&status=0");
				L.i("gangWu-->"+gangWu);
				//将获得的服务器最新查询记录的Jason数据放入gangWu中
				mHandler.obtainMessage(0).sendToTarget();
			}
		}.start();
	}
}
