/*
 * Base list screen for the record activities. onCreate inflates the layout, takes the title and
 * adapter from the subclass, then calls loadRecords. When getUrl gives an address, a background
 * thread fetches it and mHandler, on the main thread, parses the reply with getListType and passes
 * the result to showRecords. Subclasses that return no address fill the list by calling
 * showRecords themselves. The records list is created once and shared with the adapter, so
 * showRecords refills it in place instead of replacing it.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 记录列表界面：标题栏、列表和无数据提示。列表从服务器载入，回复为
 * {"result":[…]} 或 {"result":"false"}。
 */
public abstract class RecordListActivity<T> extends Activity {

	protected static final int RESULT_RECORDS = 0;
	protected Button btnRecordRight;
	protected ListView lvRecord;
	protected TextView tvRecordNoData;
	/** 列表显示的记录，适配器持有同一个列表 */
	protected ArrayList<T> records = new ArrayList<T>();
	protected BaseAdapter adapter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_RECORDS:
				Util.closeProgressDialog();
				showRecords(parseList((String) msg.obj, getListType()));
				break;
			}
		}
	};

	/** 标题 */
	protected abstract String getTitleText();

	/** 列表的地址；null时不载入，由子类直接showRecords */
	protected String getUrl() {
		return null;
	}

	/** 载入的记录列表的类型，如 new TypeToken<List<GkRecord>>(){}.getType() */
	protected Type getListType() {
		return null;
	}

	/** 显示records的适配器 */
	protected abstract BaseAdapter createAdapter(ArrayList<T> records);

	/** 点击一条记录 */
	protected void onRecordClick(T record) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_record_list);
		((TextView) findViewById(R.id.tvRecordTitle)).setText(getTitleText());
		btnRecordRight = (Button) findViewById(R.id.btnRecordRight);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		tvRecordNoData = (TextView) findViewById(R.id.tvRecordNoData);
		// Built before any load so that showRecords can notify it; the subclass adapter has to
		// read this same records list.
		adapter = createAdapter(records);
		lvRecord.setAdapter(adapter);
		lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 详情列表的行数可以多于记录数
				if (position < records.size()) {
					onRecordClick(records.get(position));
				}
			}
		});
		findViewById(R.id.btnRecordBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Runs last, after every view field is assigned, because subclass getUrl and showRecords
		// use those views.
		loadRecords();
	}

	/** 在后台线程载入列表，结果交给showRecords */
	protected void loadRecords() {
		final String url = getUrl();
		if (url == null) {
			return;
		}
		Util.showProgressDialog(this, "载入中...");
		new Thread() {
			public void run() {
				String res = MyHttp.doGet(url);
				L.i("records-->" + res);
				// Views cannot be changed from this thread, so the reply goes back through
				// mHandler.
				mHandler.obtainMessage(RESULT_RECORDS, res).sendToTarget();
			};
		}.start();
	}

	/** 显示记录；null或空列表时显示无数据提示 */
	protected void showRecords(ArrayList<T> list) {
		records.clear();
		if (list != null) {
			records.addAll(list);
		}
		adapter.notifyDataSetChanged();
		lvRecord.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
		tvRecordNoData.setVisibility(records.isEmpty() ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * 取回复中的result列表；空回复、"false"或解析出错时返回null
	 */
	public static <E> ArrayList<E> parseList(String res, Type type) {
		try {
			// getString turns a result array back into JSON text, which Gson then maps to type; a
			// reply that is not JSON, including null, throws and ends in the catch.
			String result = new JSONObject(res).getString("result");
			if (!"false".equals(result)) {
				return new Gson().fromJson(result, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
