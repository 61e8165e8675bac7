/*
 * Runs a port-arrival application form: the user identifies a ship by English name, Chinese name
 * or MMSI, picks a departure berth, adds one or more cargo entries and submits everything as one
 * POST. Each server call runs on its own Thread and sends its raw response to mHandler, which
 * parses it on the UI thread and fills fields or opens popups, chosen by the message code. Name
 * and MMSI lookups share dropShips and dropAdapter, which the latest search replaces and which the
 * item-click listeners read back. Goods, goods types, ports and the fleet come from static lists
 * in Methods, reused across visits once filled. Cargo entries collect in selConList until submit
 * serializes them.
 */
package com.prirerel.shipnavigation.show.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.adapter.SortAdapter;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.entity.trade.GoodsCon;
import com.prirerel.shipnavigation.entity.trade.GoodsType;
import com.prirerel.shipnavigation.entity.trade.PopSelCon;
import com.prirerel.shipnavigation.show.LoadingActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.CharacterParser;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.PinyinComparator;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.ClearEditText;
import com.prirerel.shipnavigation.widget.DropEditText;
import com.prirerel.shipnavigation.widget.MyPopWindow;
import com.prirerel.shipnavigation.widget.SideBar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请报港界面
 */
public class ApplyGkActivity extends Activity {
	private Button btnGkApplySubmit, btnGkLeftTopBar, btnGkAddUnloadInfo;
	private DropEditText etgkShipChName, etgkShipName;
	private AutoCompleteTextView etgkShipMMSI;
	private EditText etgkCurrgk, etgkTogk, etGkApplyLinkman, etGkApplyLinkphone, etGkApplyWater, etGkRemark;
	private Spinner spGkType, spGkCurrgk, spGkTogk;
	private ArrayAdapter<String> spIsloadAdapter, spGkAdapter, spGkAdapter2, spGKGoodsAdapter2, spGKGoodsAdapter3;
	/**
	 * Cargo entries in the order they were added; the first entry decides whether later entries
	 * and the submitted jzxtype are container or non-container.
	 */
	private ArrayList<PopSelCon> selConList = new ArrayList<PopSelCon>();
	private TextView tvGkShowUnLoadTip2;
	private LinearLayout llGkShowUnLoadContent;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gk_apply);
		// initShip reads the view fields that init looks up, so the two calls must stay in this
		// order.
		init();
		initShip();
	}

	public void init() {
		etgkShipChName = (DropEditText) this.findViewById(R.id.etgkShipChName);
		etgkShipName = (DropEditText) this.findViewById(R.id.etgkShipName);
		etgkShipMMSI = (AutoCompleteTextView) this.findViewById(R.id.etgkShipMMSI);
		btnGkLeftTopBar = (Button) this.findViewById(R.id.btnGkLeftTopBar);
		etgkCurrgk = (EditText) this.findViewById(R.id.etgkCurrgk);
		etgkTogk = (EditText) this.findViewById(R.id.etgkTogk);
		etGkApplyLinkman = (EditText) this.findViewById(R.id.etGkApplyLinkman);
		etGkApplyLinkphone = (EditText) this.findViewById(R.id.etGkApplyLinkphone);
		etGkApplyWater = (EditText) this.findViewById(R.id.etGkApplyWater);
		etGkRemark = (EditText) this.findViewById(R.id.etGkRemark);
		spGkType = (Spinner) this.findViewById(R.id.spGkType);
		llGkUnLoad = (LinearLayout) this.findViewById(R.id.llGkUnLoad);
		btnGkAddUnloadInfo = (Button) this.findViewById(R.id.btnGkAddUnloadInfo);
		llGkShowUnLoadContent = (LinearLayout) this.findViewById(R.id.llGkShowUnLoadContent);
		tvGkShowUnLoadTip2 = (TextView) this.findViewById(R.id.tvGkShowUnLoadTip2);
		btnGkApplySubmit = (Button) this.findViewById(R.id.btnGkApplySubmit);
		spGkCurrgk = (Spinner) this.findViewById(R.id.spGkCurrgk);
		spGkTogk = (Spinner) this.findViewById(R.id.spGkTogk);
		// initSpinner uses spGkType and btnGkAddUnloadInfo, so it runs only after both are bound
		// above.
		initSpinner();
		// 设置按钮点击监听
		MyOnClickListener myOnClickListener = new MyOnClickListener();
		btnGkLeftTopBar.setOnClickListener(myOnClickListener);
		// Only the departure field opens the port picker; it has no other way of being filled
		// here.
		etgkCurrgk.setOnClickListener(myOnClickListener);
		btnGkAddUnloadInfo.setOnClickListener(myOnClickListener);
		btnGkApplySubmit.setOnClickListener(myOnClickListener);
	}

	class MyOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; ids not listed fall through and do nothing.
			switch (v.getId()) {
			case R.id.btnGkLeftTopBar:
				finish();
				break;
			case R.id.btnGkApplySubmit:
				submit();
				break;
			case R.id.etgkCurrgk:// 出发港口
				// flag must be set before the picker opens, because the list's item listener reads
				// it at click time to choose which field receives the port.
				flag = CLICK_CUR_PORT;
				searchPort();
				break;
			case R.id.btnGkAddUnloadInfo:
				selGoodsCon();
				break;
			}
		}
	}

	public void initSpinner() {
		// Position 0 is the loading entry and 1 the unloading entry; submit compares the selected
		// text, not the position, to choose iszx.
		spIsloadAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { "装货", "卸货" });
		spIsloadAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spGkType.setAdapter(spIsloadAdapter);

		spGkType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String es = parent.getItemAtPosition(position).toString();
				// Only the button label follows the choice; the load/unload value itself is read
				// again at submit.
				if (position == 0) {
					btnGkAddUnloadInfo.setText("添加装货内容");
				} else {
					btnGkAddUnloadInfo.setText("添加卸货内容");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * 初始化船舶的输入框
	 */
	public void initShip() {
		// Seeds the name fields from the cached fleet, then wires listeners that trigger server
		// lookups and cross-fill the other two identity fields.
		ArrayList<String> listCnname = new ArrayList<String>();
		ArrayList<String> listName = new ArrayList<String>();

		if (Methods.FLEETS != null && Methods.FLEETS.size() > 0) {
			for (Fleet fleet : Methods.FLEETS) {
				// Chinese names are added only when non-empty while English names are always
				// added, so the two lists can differ in length and their positions do not line up.
				if (!TextUtils.isEmpty(fleet.getCnnames())) {
					listCnname.add(fleet.getCnnames());
				}
				listName.add(fleet.getNames());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.lv_shipname_select, listCnname);
		ArrayAdapter<String> adapterName = new ArrayAdapter<String>(this, R.layout.lv_shipname_select, listName);
		etgkShipName.setAdapter(adapterName);
		etgkShipChName.setAdapter(adapter);

		etgkShipName.getTextView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// dropAdapter is the list last installed by a RESULT_SEARCH_NAME or
				// RESULT_SEARCH_CNNAME message; the chosen text is matched against dropShips, and
				// if several ships share it the last one's MMSI stays.
				String selname = dropAdapter.getItem(position);
				L.i("etTradeApplyShipName onItemClick...");
				if (!TextUtils.isEmpty(selname)) {
					for (DropShip dropShip : dropShips) {
						if (selname.equals(dropShip.getNames())) {
							etgkShipMMSI.setText(dropShip.getMmsi());
						}
					}
				}
			}
		});

		etgkShipName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A search starts only for non-empty text typed while this field has focus and
				// differing from the previous search; text written by code into an unfocused
				// field, or the same text again, sends nothing.
				if (s.length() >= 1 && etgkShipName.getTextView().hasFocus() && !s.toString().equals(lastShipName)) {
					lastShipName = s.toString();
					searchNames(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// An exact match against a fleet name fills MMSI and Chinese name; this runs on
				// every change, including text set by other listeners.
				for (Fleet fleet : Methods.FLEETS) {
					if (s.toString().equals(fleet.getNames())) {
						etgkShipMMSI.setText(fleet.getMmsi());
						etgkShipChName.setText(fleet.getCnnames());
					}
				}
			}
		});

		/**
		 * Mmsi
		 */
		etgkShipMMSI.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				L.i("进入onTextChanged --");
				// Searches once the ninth character arrives while the field has focus; for example
				// retyping the same nine digits does not query again because lastShipMmsi already
				// holds them.
				if (etgkShipMMSI.hasFocus() && s.length() == 9 && !s.toString().equals(lastShipMmsi)) {
					lastShipMmsi = s.toString();
					L.i("进入onTextChanged --" + lastShipMmsi);
					searchByMmsi(lastShipMmsi);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Covers MMSI text set by code while the field is unfocused, and also requires
				// digits only; when the field is focused, onTextChanged has already stored the
				// value, so this check does not query it twice.
				if (!etgkShipMMSI.hasFocus() && TextUtils.isDigitsOnly(s.toString()) && s.toString().length() == 9 && !s.toString().equals(lastShipMmsi)) {
					lastShipMmsi = s.toString();
					String str = s.toString();
					searchByMmsi(str);
				}
			}
		});

		/**
		 * 选择Mmsi
		 */
		etgkShipMMSI.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks the chosen entry up in dropAdapter and fills both name fields from every
				// dropShips entry with that MMSI.
				String selMmsi = dropAdapter.getItem(position);
				if (!TextUtils.isEmpty(selMmsi)) {
					for (DropShip dropShip : dropShips) {
						if (selMmsi.equals(dropShip.getMmsi())) {
							etgkShipName.setText(dropShip.getNames());
							etgkShipChName.setText(dropShip.getCnname());
						}
					}
				}
			}
		});

		/**
		 * 中文名称
		 */
		etgkShipChName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same guard as the English name field: non-empty, new text, and focus on this
				// field, so text set by other lookups starts no search.
				if (s.length() >= 1) {
					L.i("lastShipCnname -->" + lastShipCnname);
					if (!s.toString().equals(lastShipCnname)) {
						if (etgkShipChName.getTextView().hasFocus()) {
							L.i("etShipCnName.addTextChangedListener hasFocus");
							lastShipCnname = s.toString();
							searchByCnname(s.toString());
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		etgkShipChName.getTextView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Matches the chosen Chinese name against dropShips and fills MMSI and English
				// name from each match.
				String selname = dropAdapter.getItem(position);
				L.d("选择名称：" + selname);
				if (!TextUtils.isEmpty(selname)) {
					for (DropShip dropShip : dropShips) {
						if (selname.equals(dropShip.getCnname())) {
							etgkShipMMSI.setText(dropShip.getMmsi());
							etgkShipName.setText(dropShip.getNames());

						}
					}
				}

			}
		});

	}

	private PinyinComparator pinyinComparator;
	/**
	 * Full port list, pinyin-sorted, rebuilt by initGKName; filterData always filters from this
	 * list rather than from what is currently shown.
	 */
	private List<SortModel> SourceDateList;
	private SortAdapter portAdapter;
	private ListView lvPort;
	private CharacterParser characterParser;// 汉字转拼音

	/**
	 * 通过名称查询船舶
	 * 
	 * @param content1
	 */
	private void searchNames(final String content1) {
		// Network work runs off the UI thread; the name is uppercased and UTF-8 URL-encoded before
		// being sent as a query parameter.
		new Thread() {
			@Override
			public void run() {
				try {
					String url = Constants.QY_SERVER_URL + Constants.QY_SHIPACTION + "?operator=getShipCninfo&names=" + URLEncoder.encode(content1.toUpperCase(), "UTF-8");
					String res = MyHttp.doGet(url);
					Message msg = mHandler.obtainMessage(RESULT_SEARCH_NAME);
					L.i(res);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Message codes switched on by mHandler; together with RESULT_GOODS and RESULT_SUBMIT further
	 * down, every value must stay distinct.
	 */
	protected static final int RESULT_SEARCH_CNNAME = 0;
	protected static final int RESULT_SEARCH_NAME = 1;
	protected static final int RESULT_SEARCH_BY_MMSI = 2;
	protected static final int SEARCH_GANGKOUNAME = 3;
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
	 * touch views, while the lookup threads only send messages.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_SEARCH_NAME: {// 输入的名称
				String nameRes = (String) msg.obj;
				// getInputMatchers also replaces dropShips, so the dropdown and the ship records
				// used by item clicks come from the same response.
				dropAdapter = new ArrayAdapter<String>(ApplyGkActivity.this, R.layout.layout_importships_item, getInputMatchers(nameRes, "names"));
				etgkShipName.setAutoAdapter(dropAdapter);
				etgkShipName.getTextView().showDropDown();
			}
				break;
			case RESULT_SEARCH_CNNAME: {// 输入的中文名称
				final String cnnameRes = (String) msg.obj;
				L.i("cnnameRes   -->" + cnnameRes);
				dropAdapter = new ArrayAdapter<String>(ApplyGkActivity.this, R.layout.layout_importships_item, getInputMatchers(cnnameRes, "cnnames"));
				etgkShipChName.setAutoAdapter(dropAdapter);
				etgkShipChName.getTextView().showDropDown();
			}
				break;
			case RESULT_SEARCH_BY_MMSI: {// MMSI搜索
				String mmsiRes = (String) msg.obj;
				if (!TextUtils.isEmpty(mmsiRes)) {
					try {
						JSONObject jsonObject = new JSONObject(mmsiRes);
						// The server answers "false" for an unknown ship; otherwise "result" must
						// be an object, and anything else throws a JSONException that is only
						// printed.
						if (!"false".equals(jsonObject.getString("result"))) {
							JSONObject json = jsonObject.getJSONObject("result");
							if (json.has("names")) {
								String names = json.getString("names");
								L.i("names-->" + names);
								etgkShipName.setText(names);
							}

							if (json.has("cnnames")) {
								String cnnames = json.getString("cnnames");
								// org.json's getString returns the text "null" for a JSON null, so
								// that value is skipped instead of being written into the field.
								if (!"null".equals(cnnames)) {
									etgkShipChName.setText(cnnames);
								}
							}
							if (json.has("linkman")) {
								String linkman = json.getString("linkman");
								if (!"null".equals(linkman)) {
									etGkApplyLinkman.setText(linkman);
								}
							}
							if (json.has("linkphone")) {
								String linkphone = json.getString("linkphone");
								if (!"null".equals(linkphone)) {
									etGkApplyLinkphone.setText(linkphone);
								}
							}
							if (json.has("depth")) {
								String depth = json.getString("depth");
								if (!"null".equals(depth)) {
									etGkApplyWater.setText(depth);
								}
							}
						} else {
							Util.showTip(ApplyGkActivity.this, "未获取到船舶信息");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Util.showTip(ApplyGkActivity.this, "未获取到船舶信息");
				}
			}
				break;
			case SEARCH_GANGKOUNAME:
				String gangKou = (String) msg.obj;
				try {
					if (!TextUtils.isEmpty(gangKou)) {
						JSONObject jsonObject = new JSONObject(gangKou);
						// "result" is either the word "fail" or the text of a JSON array whose
						// items each carry a port name in "names".
						if (jsonObject.has("result")) {
							String list = jsonObject.getString("result");
							if (!"fail".equals(list)) {
								JSONArray jsonArray = new JSONArray(list);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = (JSONObject) jsonArray.get(i);
									String names = object.getString("names");
									// Names are appended to the shared static list, and initGKName
									// then rebuilds the picker from the whole list.
									Methods.BJ_GANGKOULIST.add(names);
								}
								initGKName();
							} else {
								Util.showTip(ApplyGkActivity.this, "获取港口名失败");
							}
						}
					} else {
						Util.showTip(ApplyGkActivity.this, "获取港口名失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The progress dialog is dismissed whatever the outcome, including after a
					// parse error.
					mProgressDialog.dismiss();
				}
				break;

			case RESULT_GOODS:
				String resultGoods = (String) msg.obj;
				if (!TextUtils.isEmpty(resultGoods)) {
					try {
						JSONObject resultObject = new JSONObject(resultGoods);

						// "content" holds the goods tree and "contentType" the goods types; both
						// are parsed with Gson into static caches, so later adds skip the fetch.
						JSONObject jsonObject = resultObject.getJSONObject("result");
						Gson gson = new Gson();
						Methods.BJ_GOODS = gson.fromJson(jsonObject.getString("content"), new TypeToken<List<GoodsCon>>() {
						}.getType());
						Methods.BJ_GOODSTYPE = gson.fromJson(jsonObject.getString("contentType"), new TypeToken<List<GoodsType>>() {
						}.getType());
						// The popup opens only after the caches are filled, since it reads them at
						// once.
						initGoodsView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			case RESULT_SUBMIT:
				String resultSubmit = (String) msg.obj;
				if (!TextUtils.isEmpty(resultSubmit)) {

					// The reply is plain text: "true" closes the form, "false" or an empty reply
					// shows a failure tip, "norank" opens a dialog that closes the form on OK, and
					// any other text is shown to the user as is.
					if ("true".equals(resultSubmit)) {
						Util.showTip(ApplyGkActivity.this, "提交成功");
						finish();
					} else if ("false".equals(resultSubmit)) {
						Util.showTip(ApplyGkActivity.this, "提交失败");
					} else if ("norank".equals(resultSubmit)) {
						showNoRankDialog("预报港成功!但报港资格不完整，建议与码头部门进行核实或现场报港!");
					} else {
						Util.showDialog(ApplyGkActivity.this, resultSubmit);
					}
				} else {
					Util.showTip(ApplyGkActivity.this, "提交失败");
				}
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Ship records from the latest name or Chinese-name search, read back by the dropdown click
	 * listeners.
	 */
	private ArrayList<DropShip> dropShips;
	private ArrayAdapter<String> dropAdapter;
	/**
	 * Last value searched per field; they start empty so the first non-empty input always triggers
	 * a search.
	 */
	private String lastShipCnname = "", lastShipMmsi = "", lastShipName = "";

	/**
	 * 通过Mmsi查找船舶信息
	 * 
	 * @param content
	 */
	public void searchByMmsi(final String content) {
		new Thread() {
			@Override
			public void run() {
				// The MMSI goes into the URL unencoded; callers pass only nine-character values.
				String url = Constants.BJ_SERVER_URL + "/app/gkapply/getShipCnInfo?mmsi=" + content;
				String res = MyHttp.doGet(url);
				L.i("res searchByMmsi-->" + res);
				Message msg = mHandler.obtainMessage(RESULT_SEARCH_BY_MMSI);
				msg.obj = res;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * 通过中文名称进行查询
	 * 
	 * @param cnname
	 */
	public void searchByCnname(final String cnname) {
		new Thread() {
			@Override
			public void run() {
				// Sent as a form POST with the operator and the Chinese name; the reply goes to
				// RESULT_SEARCH_CNNAME.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("operator", "getShipCninfo");
				map.put("cnnames", cnname);
				String res = MyHttp.doPost(Constants.QY_SERVER_URL + Constants.QY_SHIPACTION, map);
				Message msg = mHandler.obtainMessage(RESULT_SEARCH_CNNAME);
				msg.obj = res;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * 选择一级类型
	 */
	public void selGoodsCon() {
		// Opens the goods popup straight away when the cache is filled; otherwise fetches first,
		// and the RESULT_GOODS handler opens it.
		if (Methods.BJ_GOODS.size() > 0) {
			initGoodsView();
		} else {
			getGoods();
		}
	}

	/**
	 * Kept as fields so each spinner listener reads the list that matches the adapter currently on
	 * that spinner.
	 */
	private List<String> goodsList2, goodsList3;
	private LinearLayout llGkUnLoad;

	/**
	 * Builds the cargo popup: level 1 chooses the level 2 children, level 2 chooses the level 3
	 * children, the type spinner switches between tonnage and container input, and the confirm
	 * button turns the choices into a PopSelCon.
	 */
	public void initGoodsView() {
		View view = View.inflate(this, R.layout.pop_sel_bj_goods, null);
		final MyPopWindow contentPop = new MyPopWindow(view);
		contentPop.showAtLocation((View) findViewById(R.id.btnGkLeftTopBar), Gravity.CENTER, 0, 0);
		Button btnBjGoodsBack = (Button) view.findViewById(R.id.btnBjGoodsBack);
		final Spinner spGkGoodsCon1 = (Spinner) view.findViewById(R.id.spGkGoodsCon1);
		final Spinner spGkGoodsCon2 = (Spinner) view.findViewById(R.id.spGkGoodsCon2);// 二级
		final Spinner spGkGoodsCon3 = (Spinner) view.findViewById(R.id.spGkGoodsCon3);// 三级
		final Spinner spGkSelGoodsConType = (Spinner) view.findViewById(R.id.spGkSelGoodsConType);// 类型
		final LinearLayout llgkspGoods2 = (LinearLayout) view.findViewById(R.id.llgkspGoods2);
		final LinearLayout llgkspGoods3 = (LinearLayout) view.findViewById(R.id.llgkspGoods3);
		final EditText etGkGoodsNumber = (EditText) view.findViewById(R.id.etGkGoodsNumber);
		final EditText etGkGoodsHpm = (EditText) view.findViewById(R.id.etGkGoodsHpm);
		final EditText etGkGoodsXz = (EditText) view.findViewById(R.id.etGkGoodsXz);
		final TextView tvBjSelNum = (TextView) view.findViewById(R.id.tvBjSelNum);
		final LinearLayout llGkGoodsXz = (LinearLayout) view.findViewById(R.id.llGkGoodsXz);
		Button btnBjPopCon = (Button) view.findViewById(R.id.btnBjPopCon);

		// Top-level goods are rank 1 with parent id 0, and rank 1 gets no leading placeholder.
		final List<String> goodsList1 = getGoodsByRank(1, 0);
		List<String> goodsType = getGoodsType();
		ArrayAdapter<String> spGKGoodsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, goodsList1);
		spGKGoodsAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spGkGoodsCon1.setAdapter(spGKGoodsAdapter);
		// Preselects that entry when it exists; getPositionByName falls back to position 0.
		spGkGoodsCon1.setSelection(getPositionByName(goodsList1, "水泥"));
		ArrayAdapter<String> spGKGoodsTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, goodsType);
		spGKGoodsTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spGkSelGoodsConType.setAdapter(spGKGoodsTypeAdapter);

		spGkGoodsCon1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				L.i("选择 1111 position-->" + position);
				// Children are the rank 2 goods whose parentid equals the chosen item's pid; for
				// example a pid of 7 lists every rank 2 entry with parentid 7, after the ""
				// placeholder.
				GoodsCon goodsCon1 = getGoodsByName(goodsList1.get(position), 1);
				goodsList2 = getGoodsByRank(2, goodsCon1.getPid());
				L.i("pid-->" + goodsCon1.getPid());
				// getGoodsByRank drops the lone placeholder when there are no children, so a
				// non-empty list always holds at least one real entry.
				if (goodsList2.size() > 0) {
					llgkspGoods2.setVisibility(View.VISIBLE);
					// A new adapter starts at position 0, the placeholder, so the level 2 listener
					// hides level 3 again.
					spGKGoodsAdapter2 = new ArrayAdapter<String>(ApplyGkActivity.this, android.R.layout.simple_spinner_item, goodsList2);
					spGKGoodsAdapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					spGkGoodsCon2.setAdapter(spGKGoodsAdapter2);
				} else {
					llgkspGoods2.setVisibility(View.GONE);
					llgkspGoods3.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spGkGoodsCon2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				L.i("2222-->" + position);
				// Position 0 is the leading "" placeholder: it loads no level 3 and hides the row, also
				// when a level-1 change gives level 2 a new list.
				if (position > 0) {
					GoodsCon goodsCon2 = getGoodsByName(goodsList2.get(position), 2);
					goodsList3 = getGoodsByRank(3, goodsCon2.getPid());
					// Two children give ["", a, b] with size 3 and show the row; no children give
					// an empty list.
					if (goodsList3.size() > 1) {
						llgkspGoods3.setVisibility(View.VISIBLE);
						spGKGoodsAdapter3 = new ArrayAdapter<String>(ApplyGkActivity.this, android.R.layout.simple_spinner_item, goodsList3);
						spGKGoodsAdapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
						spGkGoodsCon3.setAdapter(spGKGoodsAdapter3);
					} else {
						llgkspGoods3.setVisibility(View.GONE);
					}
				} else {
					llgkspGoods3.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spGkSelGoodsConType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Type positions follow the BJ_GOODSTYPE order: 0 and 1 count tonnes, 2 and above
				// count containers and reveal the extra Xz field.
				if (position >= 2) {
					tvBjSelNum.setText("集装箱数量:");
					etGkGoodsNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
					llGkGoodsXz.setVisibility(View.VISIBLE);
				} else {
					tvBjSelNum.setText("货物数量(吨):");
					etGkGoodsNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
					// INVISIBLE keeps the row's space in the layout, so the popup does not change
					// height when the type changes.
					llGkGoodsXz.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnBjGoodsBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPop.dismiss();
			}
		});

		btnBjPopCon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the description as level names joined by "-", for example "A-B-C"; level
				// 2 is added only when its row is visible and past the placeholder, and level 3
				// only when visible and non-empty.
				String con = spGkGoodsCon1.getSelectedItem().toString();
				if (llgkspGoods2.getVisibility() == View.VISIBLE && spGkGoodsCon2.getSelectedItemPosition() > 0) {
					String spText2 = spGkGoodsCon2.getSelectedItem().toString();
					con += "-" + spText2;
				}
				if (llgkspGoods3.getVisibility() == View.VISIBLE) {
					String spText3 = spGkGoodsCon3.getSelectedItem().toString();
					if (!TextUtils.isEmpty(spText3)) {
						con += "-" + spText3;
					}
				}
				String spType = spGkSelGoodsConType.getSelectedItem().toString();
				String selHpm = etGkGoodsHpm.getText().toString();
				String slNum = etGkGoodsNumber.getText().toString();
				String slXz = etGkGoodsXz.getText().toString();
				// Only the quantity is required; the Hpm and Xz fields may stay empty.
				if (TextUtils.isEmpty(slNum)) {
					Util.showTip(ApplyGkActivity.this, "数量或编号不能为空");
				} else {// 如果集装箱不一致 提示
					// Every entry must be on the same side of the container check as the first
					// one, decided by whether the type name contains "集装箱".
					if (selConList.size() > 0) {
						if (selConList.get(0).getConType().contains("集装箱")) {
							if (!spType.contains("集装箱")) {
								Util.showTip(ApplyGkActivity.this, "货物类型 与已添加货物类型不一致");
								return;
							}
						} else {
							if (spType.contains("集装箱")) {
								Util.showTip(ApplyGkActivity.this, "货物类型 与已添加货物类型不一致");
								return;
							}
						}
					}
					PopSelCon popSelCon = new PopSelCon();
					popSelCon.setContent(con);
					popSelCon.setConType(spType);
					popSelCon.setConNum(slNum);
					popSelCon.setHpm(selHpm);
					popSelCon.setXz(slXz);
					// The entry is added to selConList and shown as a row; the popup closes only
					// on success, so a rejected entry can still be corrected.
					selConList.add(popSelCon);
					llGkShowUnLoadContent.setVisibility(View.VISIBLE);
					addLinnerlayout(llGkShowUnLoadContent, popSelCon);
					contentPop.dismiss();
				}

			}
		});

	}

	/**
	 * 将从弹出窗口中选择的东西 显示出来
	 * 
	 * @param layout
	 * @param content
	 */
	public void addLinnerlayout(LinearLayout layout, final PopSelCon content) {
		// Each entry becomes one row of four equal-weight columns (width 0, weight 1) plus a
		// delete button; the Xz value is kept in the entry but not shown.
		final LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		TextView selCon = new TextView(this);
		TextView selType = new TextView(this);
		TextView selHpm = new TextView(this);
		TextView selNum = new TextView(this);
		ImageButton button = new ImageButton(this);
		button.setBackgroundResource(R.drawable.delete);
		selCon.setText(content.getContent());
		selCon.setTextColor(getResources().getColor(R.color.blue));
		selCon.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selCon.setTextSize(15);
		selCon.setGravity(Gravity.CENTER);
		selCon.setPadding(3, 3, 3, 3);
		// The shared column header follows the type of the entry being added.
		if (content.getConType().contains("集装箱")) {
			tvGkShowUnLoadTip2.setText("数量/箱");
		} else {
			tvGkShowUnLoadTip2.setText("数量/吨");
		}
		selType.setText(content.getConType());
		selType.setTextColor(getResources().getColor(R.color.blue));
		selType.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selType.setTextSize(15);
		selType.setGravity(Gravity.CENTER);
		selType.setPadding(3, 3, 3, 3);
		selHpm.setText(content.getHpm());
		selHpm.setTextColor(getResources().getColor(R.color.blue));
		selHpm.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selHpm.setTextSize(15);
		selHpm.setGravity(Gravity.CENTER);
		selHpm.setPadding(3, 3, 3, 3);
		selNum.setText(content.getConNum());
		selNum.setTextSize(15);
		selNum.setTextColor(getResources().getColor(R.color.blue));
		selNum.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		selNum.setGravity(Gravity.CENTER);
		selNum.setPadding(3, 3, 3, 3);
		linearLayout.addView(selCon, lp);
		linearLayout.addView(selType, lp);
		linearLayout.addView(selHpm, lp);
		linearLayout.addView(selNum, lp);
		linearLayout.addView(button);
		layout.addView(linearLayout);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting takes the entry out of selConList and clears the row's views, so submit
				// no longer sends it.
				selConList.remove(content);
				linearLayout.removeAllViews();
			}
		});
	}

	/**
	 * 获取货物类型
	 */
	public List<String> getGoodsType() {
		// Returns type names in cache order, which is the order the position-based container rule
		// in the popup depends on.
		List<String> list = new ArrayList<String>();
		if (Methods.BJ_GOODSTYPE.size() > 0) {
			for (int i = 0; i < Methods.BJ_GOODSTYPE.size(); i++) {
				GoodsType goodsType = Methods.BJ_GOODSTYPE.get(i);
				list.add(goodsType.getNames());
			}
		}
		return list;
	}

	/**
	 * Lists the names with the given rank and parent id; ranks 2 and 3 get a leading ""
	 * placeholder that is removed again when nothing matches, e.g. rank 2 with two matches gives
	 * ["", x, y] and with none gives [].
	 */
	public List<String> getGoodsByRank(Integer rank, Integer upid) {
		List<String> list = new ArrayList<String>();
		// 2级 3级都是Spinner 先添加一个空字符串
		if (rank == 3 || rank == 2) {
			list.add("");
		}

		if (Methods.BJ_GOODS.size() > 0) {
			for (int i = 0; i < Methods.BJ_GOODS.size(); i++) {
				GoodsCon goodsCon = Methods.BJ_GOODS.get(i);
				// equals compares the Integer values instead of object identity, so large ids
				// still match.
				if (rank.equals(goodsCon.getRank()) && upid.equals(goodsCon.getParentid())) {
					list.add(goodsCon.getNames());
				}
			}
		}
		// 选择的2级 3级都是Spinner 如果没数据移除空字符串~
		if (rank == 3 || rank == 2) {
			if (list.size() == 1) {
				list.remove(0);
			}
		}

		return list;
	}

	/**
	 * Returns the index of the first exact match, or 0 when the name is absent or the list is
	 * empty.
	 */
	public int getPositionByName(List<String> list, String name) {
		int res = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(name)) {
				res = i;
				break;
			}
		}
		return res;
	}

	/**
	 * 通过名称和级别寻找到当前的货物
	 * 
	 * @param name
	 * @param rank
	 * @return
	 */
	public GoodsCon getGoodsByName(String name, int rank) {
		// Scans the whole cache and returns the last item with that rank and name, or null when
		// none matches.
		GoodsCon goodsCon1 = null;

		if (Methods.BJ_GOODS.size() > 0) {
			for (int i = 0; i < Methods.BJ_GOODS.size(); i++) {
				GoodsCon goodsCon = Methods.BJ_GOODS.get(i);
				if (goodsCon.getRank() == rank) {
					if (name.equals(goodsCon.getNames())) {
						goodsCon1 = goodsCon;
					}
				}
			}
		}
		return goodsCon1;
	}

	/**
	 * 获取货物
	 */
	public void getGoods() {
		new Thread() {
			@Override
			public void run() {
				// The reply goes to RESULT_GOODS, which fills the caches and opens the popup.
				String resGoods = MyHttp.doGet(Constants.BJ_SERVER_URL + "/app/gkapply/getAllGoods");
				L.i("url-->" + Constants.BJ_SERVER_URL + "/app/gkapply/getAllGoods");
				Message msg = mHandler.obtainMessage(RESULT_GOODS);
				msg.obj = resGoods;
				msg.sendToTarget();
			}
		}.start();
	}

	/**
	 * Values of flag, telling the port picker which field receives the chosen port.
	 */
	private static final int CLICK_CUR_PORT = 12;// 当前港口
	private static final int CLICK_NEXT_PORT = 13;// 下一港口
	private int flag;

	/**
	 * 搜索港口
	 */
	private void searchPort() {
		// initPortView sets lvPort and portAdapter, so it has to run before the click listener
		// below uses them.
		View portView = View.inflate(this, R.layout.pop_port, null);
		final MyPopWindow popPort = new MyPopWindow(portView);
		popPort.showAtLocation((View) findViewById(R.id.btnGkLeftTopBar), Gravity.CENTER, 0, 0);
		initPortView(portView);
		lvPort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popPort.dismiss();
				// The position refers to portAdapter's current, possibly filtered, list, so the
				// chosen model matches what is on screen.
				SortModel sortModel = (SortModel) portAdapter.getItem(position);
				if (flag == CLICK_CUR_PORT) {
					etgkCurrgk.setText(sortModel.getName());
				} else if (flag == CLICK_NEXT_PORT) {
					etgkTogk.setText(sortModel.getName());
				}
			}
		});

		Button btnPortBack = (Button) portView.findViewById(R.id.btnPortBack);
		btnPortBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popPort.dismiss();
			}
		});
	}

	public void initPortView(View portView) {
		lvPort = (ListView) portView.findViewById(R.id.lvGangKou);
		ClearEditText applySearchPort = (ClearEditText) portView.findViewById(R.id.applySearchPort);
		TextView tvApplyDialog = (TextView) portView.findViewById(R.id.tvApplyDialog);
		SideBar applySidrbar = (SideBar) portView.findViewById(R.id.applySidrbar);

		// The parser and comparator must exist before initGKName, which uses both through
		// filledData and the sort.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		applySidrbar.setTextView(tvApplyDialog);
		applySidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = portAdapter.getPositionForSection(s.charAt(0));
				// -1 means no port starts with that letter, so the list stays where it is.
				if (position != -1) {
					lvPort.setSelection(position);
				}
			}
		});

		applySearchPort.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit filters again from the full source list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		initGKName();

	}

	/**
	 * 获取港口名称
	 */
	private void getGangKouName() {
		new Thread() {
			@Override
			public void run() {
				// The reply goes to SEARCH_GANGKOUNAME, whose handler appends the names and
				// rebuilds the picker.
				String resGangKou = MyHttp.getServerInfo(Constants.BJ_SERVER_URL + "/app/gkapply/getAllGkNames");
				Message msg = mHandler.obtainMessage(SEARCH_GANGKOUNAME);
				msg.obj = resGangKou;
				msg.sendToTarget();
			}
		}.start();
	}

	public void initGKName() {
		L.i("初始化数据源...");
		// 添加数据.
		if (Methods.BJ_GANGKOULIST.size() == 0) {
			Methods.BJ_GANGKOULIST.add("英德龙山水泥码头");
			Methods.BJ_GANGKOULIST.add("英德台泥水泥码头");
			Methods.BJ_GANGKOULIST.add("英德海螺水泥码头");
		}
		// Rebuilds the full model list from the shared names each time, sorts it by pinyin and
		// gives lvPort a new adapter.
		SourceDateList = filledData(Methods.BJ_GANGKOULIST);
		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		portAdapter = new SortAdapter(this, SourceDateList);
		lvPort.setAdapter(portAdapter);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(ArrayList<String> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			// The sort key is the uppercased first pinyin letter; for example pinyin "abc" gives
			// "A", while a first character outside A-Z, such as a digit, gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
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
	 * Reads every field, then requires MMSI, then the departure berth, then at least one cargo
	 * entry, with a toast for the first check that fails; only then does the POST start.
	 */
	public void submit() {
		String shipCnName = etgkShipChName.getText().toString();
		String shipName = etgkShipName.getText().toString();
		String mmsi = etgkShipMMSI.getText().toString();
		String currgk = etgkCurrgk.getText().toString();
		String togk = etgkTogk.getText().toString();
		String linkMan = etGkApplyLinkman.getText().toString();
		String linkphone = etGkApplyLinkphone.getText().toString();
		String water = etGkApplyWater.getText().toString();
		String remark = etGkRemark.getText().toString();
		if (TextUtils.isEmpty(mmsi)) {
			Util.showToast(this, "船舶MMSI不能为空");
		} else if (TextUtils.isEmpty(currgk)) {
			Util.showToast(this, "报港码头不能为空");
		} else {
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("mmsi", mmsi);
			map.put("names", shipName);
			map.put("cnames", shipCnName);
			map.put("water", water);
			map.put("currgk", currgk);
			map.put("togk", togk);
			map.put("linkman", linkMan);
			map.put("linkphone", linkphone);
			// Constants.loginUser must be set before the form is submitted.
			map.put("createman", Constants.loginUser.getNames());
			map.put("remark", remark);
			if (spGkType.getSelectedItem().equals("装货")) {// 表示装货
				map.put("iszx", "0");
			} else {
				map.put("iszx", "1");
			}
			String wood = "";
			String jzxtype = "0";
			if (selConList.size() > 0) {
				// The first entry decides jzxtype; the popup makes all later entries agree with
				// it.
				if (selConList.get(0).getConType().contains("集装箱")) {
					jzxtype = "1";
				}
				for (int i = 0; i < selConList.size(); i++) {
					PopSelCon popSelCon = selConList.get(i);
					// Each entry becomes content#type#number#hpm#xz, and entries are joined by
					// "*"; for example two entries give "A#T#10##*B#T#5##" once the trailing
					// separator is cut.
					wood = wood + popSelCon.getContent() + "#" + popSelCon.getConType() + "#" + popSelCon.getConNum() + "#" + popSelCon.getHpm() + "#" + popSelCon.getXz() + "*";
				}
				// The list is non-empty here, so wood ends with "*" and dropping the last
				// character removes only that separator.
				wood = wood.substring(0, wood.length() - 1);
				map.put("wood", wood);
				map.put("jzxtype", jzxtype);
				new Thread() {
					@Override
					public void run() {
						String res = MyHttp.doPost(Constants.BJ_SERVER_URL + "/app/gkapply/applyGk", map);
						Message msg = mHandler.obtainMessage(RESULT_SUBMIT);
						msg.obj = res;
						msg.sendToTarget();
					}
				}.start();
			} else {
				Util.showToast(this, "货物不能为空");
			}
		}
	}

	private static final int RESULT_GOODS = 4;
	protected static final int RESULT_SUBMIT = 5;

	public void showNoRankDialog(String msg) {
		AlertDialog.Builder builder = new Builder(this);
		builder.setMessage(msg).setTitle("温馨提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closing the form on OK follows the "norank" reply, where the pre-report was
				// accepted.
				finish();
			}
		}).show();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (SourceDateList != null) {
			if (TextUtils.isEmpty(filterStr)) {
				// An empty filter shows the full source list itself, which is then sorted in
				// place.
				filterDateList = SourceDateList;
			} else {
				filterDateList.clear();
				for (SortModel sortModel : SourceDateList) {
					String name = sortModel.getName();
					// A port matches when its name contains the text or its pinyin starts with it;
					// for example "ab" keeps names that contain "ab" or whose pinyin begins "ab".
					if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}

			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			portAdapter.updateListView(filterDateList);
		} else {
			Util.showTip(this, "未查询到港口");
		}
	}

	/**
	 * Builds suggestion strings from the field named by type and, in the same order, the DropShip
	 * records; parsing runs only when Util.isFail returns true for the reply.
	 */
	public ArrayList<String> getInputMatchers(String macthInputed, String type) {
		ArrayList<String> arrayList = new ArrayList<String>();
		dropShips = new ArrayList<DropShip>();
		if (Util.isFail(LoadingActivity.activity, macthInputed, true)) {
			try {
				JSONArray array = new JSONObject(macthInputed).getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					DropShip dropShip = new DropShip();
					if (jsonObject.has("mmsi")) {
						dropShip.setMmsi(jsonObject.getString("mmsi"));
					}
					if (jsonObject.has("names")) {
						dropShip.setNames(jsonObject.getString("names"));
					}
					if (jsonObject.has("cnnames")) {
						dropShip.setCnname(jsonObject.getString("cnnames"));
					}
					if (jsonObject.has("registid")) {
						dropShip.setDengjihao(jsonObject.getString("registid"));
					}
					// An item without the requested key throws here, ending the loop with the
					// items collected so far.
					arrayList.add(jsonObject.getString(type));
					dropShips.add(dropShip);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A single match fills the MMSI at once, except when the search itself was by MMSI.
		if (dropShips.size() == 1) {
			if (!type.equals("mmsi")) {
				etgkShipMMSI.setText(dropShips.get(0).getMmsi());
			}
		}

		// An exact match on the last searched Chinese name also fills the MMSI, and for
		// Chinese-name searches it empties the suggestions so no dropdown list is offered.
		if (!TextUtils.isEmpty(lastShipCnname)) {
			for (DropShip dropShip : dropShips) {
				if (lastShipCnname.equals(dropShip.getCnname())) {
					etgkShipMMSI.setText(dropShip.getMmsi());
					if (type.equals("cnnames")) {
						arrayList.clear();
					}
					break;
				}
			}
		}
		return arrayList;
	}

}
