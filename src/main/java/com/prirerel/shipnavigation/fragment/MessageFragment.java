/*
 * Lists the push messages stored in the local SQLite table message for the logged-in user, newest
 * first, and lets a row be deleted. init runs synchronously on the main thread from
 * onActivityCreated. It queries the table, turns each stored time into a yyyy-MM-dd HH:mm label
 * while keeping the raw string, and binds msgList to a MessageAdapter. Tapping a row toggles its
 * toolbar and wires its delete button to removeMsg, which deletes the database row that matches
 * the raw time and user and then drops the Msg from the shared list. The back button asks
 * MainActivity to return home.
 */
package com.prirerel.shipnavigation.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.devspark.progressfragment.ProgressFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.adapter.MessageAdapter;
import com.prirerel.shipnavigation.entity.Msg;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.CustomButton;

import java.util.ArrayList;

public class MessageFragment extends ProgressFragment {

	private View mContent;
	private ListView lvMessage;
	private ArrayList<Msg> msgList;
	private MessageAdapter msgAdapter;
	/** 返回 */
	@ViewInject(R.id.btnMsgBack)
	private Button btnMsgBack;
	/**
	 * Reassigned by init and by removeMsg, and closed after each use.
	 */
	private SQLiteDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = View.inflate(getActivity(), R.layout.fragment_message, null);
		ViewUtils.inject(this, mContent);
		return super
				.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContent);
		// Shown again at the end of init, once the rows are loaded.
		setContentShown(false);
		init();
	}

	private void init() {
		lvMessage = (ListView) mContent.findViewById(R.id.lvMessage);
		msgList = new ArrayList<Msg>();
		// 获取推送的消息
		database = HandleApplication.dbHelper.getReadableDatabase();
		// A null loginUser is turned into an empty name here, so the query still runs.
		String[] selectionArgs = new String[] { Constants.loginUser == null ? "" : Constants.loginUser.getNames() };
		String orderby = "time desc";
		Cursor cursor = database.query("message", null, "user = ?",
				selectionArgs, null, null, orderby);
		while (cursor.moveToNext()) {
			Msg msg = new Msg();
			String time = cursor.getString(cursor.getColumnIndex("time"));
			// The raw string is kept because removeMsg matches rows on it exactly, not on the
			// formatted label.
			msg.setOlderTime(time);
			// The time column holds milliseconds as text, which DateFormat.format expects; a
			// non-numeric value makes parseLong throw.
			long timeLong = Long.parseLong(time);
			CharSequence format2 = DateFormat.format("yyyy-MM-dd HH:mm",
					timeLong);
			msg.setTime(format2.toString());
			msg.setMessage(cursor.getString(cursor.getColumnIndex("msg")));
			msgList.add(msg);
		}
		cursor.close();
		database.close();
		// Msg is the adapter's row type; the adapter shares msgList, so a deleted row leaves it too
		msgAdapter = new MessageAdapter(getActivity(), (ArrayList) msgList);
		lvMessage.setAdapter(msgAdapter);
		setContentShown(true);

		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					final int position, long id) {
				// 点击显示或隐藏删除按钮
				LinearLayout llMessageToolBar = (LinearLayout) view
						.findViewById(R.id.llMessageToolBar);

				L.i("position-->" + position);
				L.i("Visibility----" + llMessageToolBar.getVisibility());
				if (llMessageToolBar.getVisibility() == View.GONE) {
					llMessageToolBar.setVisibility(View.VISIBLE);
				} else {
					llMessageToolBar.setVisibility(View.GONE);
				}
				CustomButton delBtn = (CustomButton) llMessageToolBar
						.findViewById(R.id.btnMsgDel);

				// Reattached on every tap with that tap's position, so the button deletes the row
				// tapped last.
				delBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						removeMsg(position);
					}
				});

				// 循环设置其他item的删除按钮都为不显示
				int counts = parent.getCount();
				// getChildAt indexes only the rows on screen, so child i is adapter position
				// getFirstVisiblePosition() + i and is null past them. For example, with first
				// visible 10 and a tap at 12, child 2 keeps its toolbar and the others are hidden.
				for (int i = 0; i < counts; i++) {
					View v = parent.getChildAt(i);

					if (v != null) {
						View temp = v.findViewById(R.id.llMessageToolBar);

						if (position != parent.getFirstVisiblePosition() + i) {
							if (temp.getVisibility() == View.VISIBLE) {
								temp.setVisibility(View.GONE);
							}
						}

					}

				}
			}
		});
	}

	private void removeMsg(int position) {
		Msg msg = msgList.get(position);
		database = HandleApplication.dbHelper.getWritableDatabase();

		String whereClause = "time = ? and user = ?";
		String[] whereArgs = new String[] { msg.getOlderTime(),
				Constants.loginUser.getNames() };
		// Rows are keyed by time and user, because no row id is loaded.
		int delete = database.delete("message", whereClause, whereArgs);
		L.i("removeMsg-->" + delete);
		database.close();
		// Only exactly one deleted row counts as success. When none is deleted, the list stays
		// unchanged and a failure toast is shown.
		if (delete == 1) {
			msgList.remove(msg);
			msgAdapter.notifyDataSetChanged();
			Util.showToast(getActivity(), "移除成功");
		} else {
			Util.showToast(getActivity(), "移除失败");
		}
	}
	
	/** 返回首页 */
	@OnClick(R.id.btnMsgBack)
	public void back(View v) {
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.turnToHomeFragment();
	}
}
