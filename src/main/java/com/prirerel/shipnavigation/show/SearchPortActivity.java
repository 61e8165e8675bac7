/*
 * Shows port names as a letter-indexed list that narrows while the user types, and lets a tapped
 * port be followed through a server call or, unless the screen was opened with the "myPort" extra,
 * centred on the home map. Port data is cached in the static lists Methods.gangkou and
 * Methods.gkName. When they are empty, getGangKou fetches them on a worker thread and mHandler
 * hands the reply to parseGk, which fills both lists and builds the adapter. Following a port runs
 * addMyport on a worker thread; mHandler then appends the returned record to Methods.myports and
 * broadcasts an update.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.adapter.SortAdapter;
import com.prirerel.shipnavigation.entity.Myport;
import com.prirerel.shipnavigation.entity.Port;
import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.CharacterParser;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.PinyinComparator;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.ClearEditText;
import com.prirerel.shipnavigation.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPortActivity extends Activity {
	private ClearEditText cetSearchPort;
	private ListView lvSearchPort;
	private TextView tvDialog, btnSearchPortBack, tvLoadGKFail;
	private SideBar sideBar;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Sorted rows built from Methods.gkName. It stays null until the ports are loaded, and
	 * filterData checks for that.
	 */
	private List<SortModel> SourceDateList;

	private PinyinComparator pinyinComparator;
	private ProgressDialog mProgressDialog;

	/**
	 * Message codes posted to mHandler by the port fetch and by the follow request.
	 */
	protected static final int RESULT_GANGKOU = 2;
	protected static final int RESULT_ADD_MYPORT = 3;

	/**
	 * Set from the "myPort" extra, false if absent. When true, a tapped port offers only "follow"
	 * and never "locate".
	 */
	private boolean isAddMyport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_port);
		isAddMyport = this.getIntent().getBooleanExtra("myPort", false);
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		cetSearchPort = (ClearEditText) this.findViewById(R.id.cetSearchPort);

		lvSearchPort = (ListView) this.findViewById(R.id.lvSearchPort);
		tvDialog = (TextView) this.findViewById(R.id.tvDialog);
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		tvLoadGKFail = (TextView) this.findViewById(R.id.tvLoadGKFail);
		btnSearchPortBack = (TextView) this
				.findViewById(R.id.btnSearchPortBack);

		sideBar.setTextView(tvDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no row has the touched letter, or no list yet (the ports failed to
				// load), so the list stays put.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvSearchPort.setSelection(position);
				}
			}

		});

		cetSearchPort.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// An empty cache means the ports are not loaded yet, so a progress dialog is shown and the
		// fetch starts; mHandler's finally block dismisses that dialog. Otherwise the list is
		// built at once from the cached names.
		if (Methods.gangkou.size() == 0) {
			mProgressDialog = ProgressDialog.show(this, "", "载入中...");
			getGangKou();
		} else {
			SourceDateList = filledData(Methods.gkName);
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new SortAdapter(this, SourceDateList);
			lvSearchPort.setAdapter(adapter);
		}

		lvSearchPort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row comes from the adapter, so after filtering the position refers to the
				// filtered list. Every cached port whose name equals the row's name opens its own
				// dialog, so two ports sharing a name would stack two dialogs.
				SortModel sortModel = (SortModel) adapter.getItem(position);
				for (Port port : Methods.gangkou) {
					if (sortModel.getName().equals(port.getNames())) {
						if (isAddMyport) {
							addMyportTip(port);
						} else {
							addTip(port);
						}
					}
				}
			}
		});

		btnSearchPortBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnSearchPortBack:
					finish();
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * The follow button stores a new progress dialog in mProgressDialog before calling addMyport;
	 * the RESULT_ADD_MYPORT branch of mHandler dismisses it.
	 */
	public void addMyportTip(final Port port) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("选择操作...")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNeutralButton("加入关注",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mProgressDialog = ProgressDialog.show(
										SearchPortActivity.this, "",
										"加入关注港口操作中...");
								addMyport(port);
							}
						}).show();
	}

	/**
	 * Appends to the shared caches without clearing them, so it must run only while they are
	 * empty, as init ensures. Each entry adds its name to gkName and a Port to gangkou in the same
	 * order. A missing key throws JSONException after earlier entries were already added. It runs
	 * from mHandler on the main thread, so setting the adapter here is allowed.
	 */
	public void parseGk(JSONObject jsonObject) throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("result");
		for (int i = 0; i < jsonArray.length(); i++) {
			Port port = new Port();
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			Methods.gkName.add(jsonObject2.getString("names"));
			port.setNames(jsonObject2.getString("names"));
			port.setPoint(jsonObject2.getString("point"));
			port.setGeom(jsonObject2.getString("geom"));
			port.setPid(jsonObject2.getString("pid"));
			Methods.gangkou.add(port);
		}

		SourceDateList = filledData(Methods.gkName);
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		lvSearchPort.setAdapter(adapter);

	}

	/**
	 * The reply string, possibly empty or null, goes to mHandler as RESULT_GANGKOU, which parses
	 * it on the main thread.
	 */
	private void getGangKou() {
		new Thread() {
			@Override
			public void run() {
				String resGangKou = MyHttp.getServerInfo(Constants.QY_SERVER_URL
						+ Constants.ZONE_ACTION + "?operator=getZoneList");
				Message msg = mHandler.obtainMessage(RESULT_GANGKOU);
				msg.obj = resGangKou;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * Same dialog as addMyportTip plus a "locate" button that hands the port to setLocation.
	 */
	public void addTip(final Port port) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("选择操作...")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNeutralButton("加入关注",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mProgressDialog = ProgressDialog.show(
										SearchPortActivity.this, "",
										"加入关注港口操作中...");
								addMyport(port);
							}
						})
				.setPositiveButton("定位", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLocation(port);
					}
				}).show();
	}

	/**
	 * Requires Constants.loginUser to be set, because its pid is read on the worker thread. The
	 * raw reply goes to mHandler as RESULT_ADD_MYPORT.
	 */
	public void addMyport(final Port port) {
		new Thread() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", Constants.loginUser.getPid());
				map.put("gangkouid", port.getPid());
				map.put("names", port.getNames());
				map.put("geom", port.getGeom());
				String resAdd = MyHttp.doPost(Constants.QY_SERVER_URL + Constants.VISA_ACTION
						+ "?operator=addMyport", map);
				Message msg = mHandler.obtainMessage(RESULT_ADD_MYPORT);
				msg.obj = resAdd;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_GANGKOU:
				String portResult = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(portResult);
					// "result" holds either the port array or the text "false"; getString on an
					// array returns its JSON text, so only a literal "false" or a missing key
					// counts as failure.
					if (jsonObject.has("result")
							&& !"false".equals(jsonObject.getString("result"))) {
						parseGk(jsonObject);
					} else {
						tvLoadGKFail.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					tvLoadGKFail.setVisibility(View.VISIBLE);
					e.printStackTrace();
				} finally {
					// Dismissed on every path, success or failure.
					mProgressDialog.dismiss();
				}
				break;
			case RESULT_ADD_MYPORT:
				mProgressDialog.dismiss();
				String addRes = (String) msg.obj;
				try {
					// An empty reply shows no toast at all.
					if (!TextUtils.isEmpty(addRes)) {
						JSONObject jsonObject = new JSONObject(addRes);
						String resultAdd = jsonObject.getString("result");
						// On "true" the "myport" field is mapped with Gson. Any other value of
						// "result" is shown to the user as the toast text.
						if ("true".equals(resultAdd)) {

							String jsonObject2 = jsonObject.getString("myport");
							Gson gson = new Gson();
							Myport myport = gson.fromJson(jsonObject2,
									Myport.class);
							L.i("myports-->" + myport);
							Methods.myports.add(myport);
							updateData();
							Util.showToast(SearchPortActivity.this, "添加成功");
						} else {
							Util.showToast(SearchPortActivity.this, resultAdd);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Sets HomeFragment.isBack to 1, then calls a script function in the home web view with the
	 * port as JSON. For example, names "A" and geom "G" give
	 * javascript:JavaToJsFuc.locGkZone('{"geom":"G","names":"A"}'). Exceptions are ignored, so the
	 * activity finishes either way.
	 */
	public void setLocation(Port port) {
		HomeFragment.isBack = 1;
		try {
			JSONObject jsonObj1 = new JSONObject();
			jsonObj1.put("geom", port.getGeom());
			jsonObj1.put("names",  port.getNames());
			String formatStr1 = "javascript:JavaToJsFuc.locGkZone('%s')";
			String exeCuteSql = String.format(formatStr1, jsonObj1.toString());
			HomeFragment.mwebView.loadUrl(exeCuteSql);
		} catch (Exception e) {
		}
		finish();

	}

	/**
	 * Posts the query as "names" and, when "result" is neither empty nor "false", sends the
	 * Gson-mapped List<Port> to mHandler as message 0; otherwise it sends 1. An empty reply sends
	 * nothing.
	 */
	public void getPort(final String query) {
		new Thread() {
			@Override
			public void run() {
				String result = null;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("names", query);
				String resPort = MyHttp.doPost(Constants.QY_SERVER_URL + Constants.VISA_ACTION
						+ "?operator=seleVisagangkou", map);
				if (!TextUtils.isEmpty(resPort)) {
					try {
						JSONObject jsonObject = new JSONObject(resPort);
						result = jsonObject.getString("result");
						if (!TextUtils.isEmpty(result)
								&& !"false".equals(result)) {
							Gson gson = new Gson();
							Message msg = mHandler.obtainMessage(0);
							msg.obj = gson.fromJson(result,
									new TypeToken<List<Port>>() {
									}.getType());
							msg.sendToTarget();
						} else {
							mHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(1);
						e.printStackTrace();
					}

				}
			};
		}.start();
	}

	/**
	 * The section letter is the first letter of the name's converted spelling, upper-cased. For
	 * example, a spelling starting with "s" gives "S", while one starting with a digit or other
	 * symbol gives "#". An empty spelling would make substring throw.
	 */
	private List<SortModel> filledData(ArrayList<String> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Empty text restores the full list. Otherwise it keeps names that contain the text or whose
	 * converted spelling starts with it, compared case-sensitively. Without loaded ports it shows
	 * a "not found" tip.
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (SourceDateList != null) {
			if (TextUtils.isEmpty(filterStr)) {
				// Shares the source list itself, so the sort below reorders it in place; it is
				// already in that order.
				filterDateList = SourceDateList;
			} else {
				filterDateList.clear();
				for (SortModel sortModel : SourceDateList) {
					String name = sortModel.getName();
					if (name.indexOf(filterStr.toString()) != -1
							|| characterParser.getSelling(name).startsWith(
									filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}

			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		} else {
			Util.showTip(SearchPortActivity.this, "未查询到港口");
		}
	}

	/**
	 * Sends the action without extras; any registered receivers elsewhere in the app can refresh
	 * their followed-port data.
	 */
	protected void updateData() {
		Intent intent = new Intent();
		intent.setAction("com.prirerel.shipnavigation.show.myport");
		sendBroadcast(intent);
	}
}
