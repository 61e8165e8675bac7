/*
 * Lists the logged-in user's port applications and lets one be reopened for editing.
 * onActivityCreated attaches the layout with the progress spinner showing, then obtainData fetches
 * the records on a plain thread and posts them to mHandler. The handler stores them in applyList,
 * hides the spinner and builds one text row per record. A row tap indexes the same applyList for
 * the detail dialog. Its "修改" button hands the record to the in/out-port screen through static
 * Methods fields and switches the menu.
 */
package com.prirerel.shipnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.devspark.progressfragment.ProgressFragment;
import com.prirerel.shipnavigation.adapter.ApplyRecordInfoAdapter;
import com.prirerel.shipnavigation.entity.InOutApplyEntity;
import com.prirerel.shipnavigation.net.ApplyRecordService;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;

import java.util.ArrayList;

/**
 * 申报记录：我的进出港申报，点击查看详情，可以修改后重新提交
 */
public class ApplyRecordFragment extends ProgressFragment {

	/**
	 * Inflated in onCreateView but attached in onActivityCreated, because ProgressFragment builds
	 * its own progress container in super.onCreateView and takes the content view afterwards.
	 */
	private View mContent;
	private ListView lvRecord;
	private TextView tvRecordNoData;
	private ArrayList<InOutApplyEntity> applyList;

	/**
	 * Created together with the fragment, so handleMessage runs on that thread's looper and may
	 * touch the views. Background results reach the UI only through this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			setContentShown(true);
			// msg.obj is whatever getApplyRecords returned. Both null and an empty list show the
			// no-data text and leave the list hidden.
			applyList = (ArrayList<InOutApplyEntity>) msg.obj;
			if (applyList == null || applyList.isEmpty()) {
				lvRecord.setVisibility(View.GONE);
				tvRecordNoData.setVisibility(View.VISIBLE);
				return;
			}
			ArrayList<String> rows = new ArrayList<String>();
			for (InOutApplyEntity entity : applyList) {
				// Row format: name, MMSI in full-width brackets, then creation time and submit
				// state. For example "船A（412000000）  time  state".
				rows.add(entity.getCnnames() + "（" + entity.getMmsi() + "）  "
						+ entity.getCreatetime() + "  " + entity.getIssubmit());
			}
			lvRecord.setAdapter(new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, rows));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = inflater.inflate(R.layout.layout_record_list, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContent);
		// Keeps the spinner up until the handler runs. The handler calls setContentShown(true) for
		// the empty case as well.
		setContentShown(false);
		((TextView) mContent.findViewById(R.id.tvRecordTitle)).setText("申报记录");
		lvRecord = (ListView) mContent.findViewById(R.id.lvRecord);
		tvRecordNoData = (TextView) mContent.findViewById(R.id.tvRecordNoData);
		mContent.findViewById(R.id.btnRecordBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) getActivity()).turnToHomeFragment();
					}
				});
		lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showApplyInfo(position);
			}
		});
		obtainData();
	}

	private void obtainData() {
		new Thread() {
			public void run() {
				// Needs Constants.loginUser set before this screen opens, since its name is read
				// here without a null check.
				ArrayList<InOutApplyEntity> res = ApplyRecordService
						.getApplyRecords(Constants.QY_SERVER_URL
								+ Constants.GETAPPLYLIST + "&userName="
								+ Constants.loginUser.getNames());
				mHandler.obtainMessage(0, res).sendToTarget();
			};
		}.start();
	}

	/**
	 * 申报详情；"修改"把这条申报交给进出港申报界面编辑
	 */
	private void showApplyInfo(int position) {
		// position matches applyList because the rows were built from it in the same order.
		final InOutApplyEntity entity = applyList.get(position);
		new AlertDialog.Builder(getActivity())
				.setTitle("申报详情")
				.setAdapter(new ApplyRecordInfoAdapter(getActivity(), applyList,
						position), null)
				.setNegativeButton("关闭", null)
				.setPositiveButton("修改", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 进出港申报界面只在创建时读取要修改的申报，所以先去掉已有的；
						// 它销毁时会清掉下面三项，所以去掉之后再设
						MenuFragment menu = ((MainActivity) getActivity()).getMenuFragment();
						if (menu.inOutPortFragment != null) {
							getFragmentManager().beginTransaction()
									.remove(menu.inOutPortFragment)
									.commitNow();
							menu.inOutPortFragment = null;
						}
						Methods.isModify = true;
						Methods.inOutApplyEntity = entity;
						Methods.applyMMSI = entity.getMmsi();
						((MainActivity) getActivity()).getMenuFragment()
								.onSelected(MenuFragment.INOUTPORTFRAGMENT);
					}
				}).show();
	}
}
