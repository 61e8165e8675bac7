/*
 * Drives a form for declaring a ship's port entry and departure: the user identifies a ship by
 * MMSI, English name or Chinese name, picks ports, times and cargo rows, and the form is posted as
 * a new or an updated application. Each network call runs on a plain background thread and posts
 * its raw response string to mHandler, which parses it on the handler's thread, keyed by message
 * code. Port, goods-name, goods-type and report-area lists live in static lists from Methods and
 * are fetched only while empty, so later visits reuse them. Cargo rows are kept in loadContent and
 * unLoadContent and flattened into '#'-joined fields at submit. Static values in Methods select
 * edit mode or a prefill, and onDestroy clears them.
 */
package com.prirerel.shipnavigation.fragment;

import static com.prirerel.shipnavigation.utils.Constants.QY_SERVER_URL;
import static com.prirerel.shipnavigation.utils.Constants.QY_SHIPACTION;
import static com.prirerel.shipnavigation.utils.Constants.VISA_ACTION;
import static com.prirerel.shipnavigation.utils.Constants.loginUser;
import static com.prirerel.shipnavigation.utils.Methods.BAOGAOQULIST;
import static com.prirerel.shipnavigation.utils.Methods.FLEETS;
import static com.prirerel.shipnavigation.utils.Methods.GANGKOULIST;
import static com.prirerel.shipnavigation.utils.Methods.HUOWULIST;
import static com.prirerel.shipnavigation.utils.Methods.TYPELIST;
import static com.prirerel.shipnavigation.utils.Methods.applyMMSI;
import static com.prirerel.shipnavigation.utils.Methods.inOutApplyEntity;
import static com.prirerel.shipnavigation.utils.Methods.isModify;
import static com.prirerel.shipnavigation.utils.Methods.shipMMSI;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.devspark.progressfragment.ProgressFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.adapter.AddtionInfoAdapter;
import com.prirerel.shipnavigation.adapter.SortAdapter;
import com.prirerel.shipnavigation.entity.Content;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.Shipaddition;
import com.prirerel.shipnavigation.entity.SortModel;
import com.prirerel.shipnavigation.show.LoadingActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.CharacterParser;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.PinyinComparator;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.ClearEditText;
import com.prirerel.shipnavigation.widget.DropEditText;
import com.prirerel.shipnavigation.widget.MyPopWindow;
import com.prirerel.shipnavigation.widget.SideBar;
import com.prirerel.shipnavigation.widget.SideBar.OnTouchingLetterChangedListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进出港申报页面
 */
public class InOutPortFragment extends ProgressFragment {

	/**
	 * Values stored in flag so that the goods popups and the quantity dialog know whether a new
	 * row belongs to the unload list or the load list.
	 */
	public static final int CLICK_UNLOAD_CON = 1;
	public static final int CLICK_LOAD_CON = 2;
	/**
	 * Handler code for the MMSI lookup that initView starts when Methods.shipMMSI is set.
	 */
	private static final int SHIP_APPLY = 10;
	private ProgressDialog mProgressDialog;
	/**
	 * Handler code for the port-name response. It shares the value 1 with CLICK_UNLOAD_CON, but
	 * one is only compared with msg.what and the other only with flag.
	 */
	protected static final int SEARCH_GANGKOUNAME = 1;
	/**
	 * flag values set before searchPort, so the picked port goes into etCurrgk or etNextgk.
	 */
	private static final int CLICK_CUR_PORT = 12;
	private static final int CLICK_NEXT_PORT = 13;
	private static final int INPUT_NAME = 14;
	private static final int INPUT_MMSI = 15;
	/**
	 * Handler code for the Chinese-name suggestions requested by searchByCnname.
	 */
	protected static final int RESULT_SEARCH_CNNAME = 100;
	@ViewInject(R.id.tvInOutTitle)
	private TextView tvInOutTitle;

	@ViewInject(R.id.applySidrbar)
	private SideBar applySidrbar;

	@ViewInject(R.id.etShipMMSI)
	private AutoCompleteTextView etShipMMSI;
	@ViewInject(R.id.etShipName)
	private DropEditText etShipName;
	@ViewInject(R.id.etportShipChName)
	private DropEditText etportShipChName;
	@ViewInject(R.id.tvShowMoreInfo)
	private TextView tvShowMoreInfo;
	// 当前港口区
	@ViewInject(R.id.etCurrgk)
	private EditText etCurrgk;
	@ViewInject(R.id.etNextgk)
	private EditText etNextgk;
	@ViewInject(R.id.etIngkdepth)
	private EditText etIngkdepth;
	@ViewInject(R.id.etIngkperson)
	private EditText etIngkperson;
	@ViewInject(R.id.etOutgkdepth)
	private EditText etOutgkdepth;
	@ViewInject(R.id.etOutgkperson)
	private EditText etOutgkperson;
	@ViewInject(R.id.etRemark)
	private EditText etRemark;
	@ViewInject(R.id.etEnterGKTime)
	private EditText etEnterGKTime;
	@ViewInject(R.id.etLeaveGKTime)
	private EditText etLeaveGKTime;
	@ViewInject(R.id.spIsUnload)
	private Spinner spIsUnload;
	@ViewInject(R.id.spIsLoad)
	private Spinner spIsLoad;
	/**
	 * One {否, 是} adapter is shared by spIsPass, spIsLoad and spIsUnload, so position 0 means no
	 * and position 1 means yes for all three; modifyInit's setSelection calls rely on that order.
	 */
	private ArrayAdapter<String> spIsloadAdapter;
	@ViewInject(R.id.btnAddUnloadInfo)
	private Button btnAddUnloadInfo;
	@ViewInject(R.id.btnAddLoadInfo)
	private Button btnAddLoadInfo;
	@ViewInject(R.id.llShowLoadContent)
	private LinearLayout llShowLoadContent;
	@ViewInject(R.id.llShowUnLoadContent)
	private LinearLayout llShowUnLoadContent;
	@ViewInject(R.id.llShowMoreInfo)
	private LinearLayout llShowMoreInfo;
	@ViewInject(R.id.rlUnLoad)
	private LinearLayout rlUnLoad;
	@ViewInject(R.id.rlLoad)
	private LinearLayout rlLoad;

	@ViewInject(R.id.spIsPass)
	private Spinner spIsPass;
	private ArrayAdapter<String> spHuoWuAdapter;
	@ViewInject(R.id.llNopass)
	private LinearLayout llNopass;
	@ViewInject(R.id.llBaoGaoQu)
	private LinearLayout llBaoGaoQu;
	@ViewInject(R.id.spBaoGaoQu)
	private Spinner spBaoGaoQu;

	private ArrayAdapter<String> baoGaoQuAdapter;

	/**
	 * Last Chinese name sent to searchByCnname. It suppresses a repeat query for the same text,
	 * and getInputMatchers uses it to find the exact-match ship whose MMSI and name are copied
	 * into the form.
	 */
	private String lastShipCnname;
	private ArrayAdapter<String> selectGoodsAdapter;
	/**
	 * Number of cargo operations in a submission: 0, 1 or 2, one each for unload and load. submit
	 * resets it to 0 first. It is static, so every instance shares it.
	 */
	private static int hangci = 0;
	/**
	 * Rows the user has added. The delete button from addLinnerlayout removes the same Content
	 * object, and getCon joins their fields in list order.
	 */
	private ArrayList<Content> loadContent = new ArrayList<Content>();
	private ArrayList<Content> unLoadContent = new ArrayList<Content>();
	/**
	 * Working reference to the Content being built. Each path that stores a row assigns a fresh
	 * Content before filling it.
	 */
	private Content subCon;
	private static boolean isSubmit = false;
	/**
	 * Extra ship details from the 'seleaddtionship' lookup, or null after a false or empty result.
	 * showShipaddition displays it, and submit reports whether it is present as isshipmsg.
	 */
	private Shipaddition shipaddition;
	private ArrayAdapter<String> goodsAdapter;
	/**
	 * Picker the user opened last: CLICK_CUR_PORT, CLICK_NEXT_PORT, CLICK_LOAD_CON or
	 * CLICK_UNLOAD_CON. The popup and dialog callbacks read it when they fire, not when they are
	 * created.
	 */
	private int flag;
	/**
	 * Reassigned by initPortView each time a port popup is inflated, so initGKName fills the list
	 * of the newest popup.
	 */
	private ListView lvPort;
	/**
	 * Full sorted port list built by initGKName. filterData narrows it and treats null as no ports
	 * loaded yet.
	 */
	private List<SortModel> SourceDateList;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private SortAdapter portAdapter;
	private ProgressDialog submitProgressDialog;
	/**
	 * Replaced on every suggestion response (codes 8, 9 and 100), so the item-click listeners read
	 * the suggestions of whichever field answered last.
	 */
	private ArrayAdapter<String> dropAdapter;
	/**
	 * Ships parsed from the latest suggestion response, in the same order as dropAdapter. The
	 * item-click listeners search it by the chosen text to fill the other two identity fields.
	 */
	private ArrayList<DropShip> dropShips;
	private ArrayList<String> listMmsi;
	/**
	 * Inflated in onCreateView and passed to ProgressFragment in onActivityCreated, because the
	 * base class builds its own root view and takes the content later.
	 */
	private View mContentView;

	/**
	 * Runs on the looper of the thread that constructs the fragment and turns each background
	 * response into UI changes. msg.what selects the request: 0 goods names, 1 ports, 2 goods
	 * types, 3 ship additions, 4 new submit, 5 report areas, 6 edit submit, 7 ship check, 8/9/100
	 * suggestions by English name, MMSI and Chinese name, 10 the MMSI prefill.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEARCH_GANGKOUNAME:// 获取当前港口区
				String resGangKou = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(resGangKou);
					// A response without 'result' is ignored without a message. The value 'fail'
					// shows a toast and leaves the list as it was.
					if (jsonObject.has("result")) {
						String list = jsonObject.getString("result");
						if (!"fail".equals(list)) {
							JSONArray jsonArray = new JSONArray(list);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = (JSONObject) jsonArray
										.get(i);
								String names = object.getString("names");
								// Appends to the static GANGKOULIST. initPortView checks that list
								// for emptiness before requesting, so later popups reuse it.
								GANGKOULIST.add(names);
							}
							// The sorted adapter is built only after the whole list is read, and
							// it goes into the lvPort of the popup that started the fetch.
							initGKName();
						} else {

							Util.showToast(getActivity(), "获取港口名失败");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Placed in finally so that the dialog opened in initPortView is also
					// dismissed after a parse error.
					mProgressDialog.dismiss();
				}

				break;
			// Goods names fill HUOWULIST. selectGoodsAdapter wraps the same list and reads it
			// whenever the goods popup is built.
			case 0:// 获取货物名

				String huoWu = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(huoWu);
					if (jsonObject.has("result")) {
						String list = jsonObject.getString("result");
						if (!"fail".equals(list)) {
							JSONArray jsonArray = new JSONArray(list);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = (JSONObject) jsonArray
										.get(i);
								String names = object.getString("names");
								HUOWULIST.add(names);
							}
						} else {
							Util.showToast(getActivity(), "获取货物名失败");
						}
					}
					spHuoWuAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Goods types fill TYPELIST in server order. goodsAdapter wraps this same list, so a
			// click position in the type popup indexes TYPELIST directly.
			case 2:// 获取货物类型
				String resultGoods = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(resultGoods);
					String result = jsonObject.getString("result");
					// 'false' means no data. Any other value is parsed as a JSON array, and a
					// value that is not an array lands in the catch.
					if (!"false".equals(result)) {
						String resArray = jsonObject.getString("result");
						JSONArray jsonArray = new JSONArray(resArray);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String typeName = jsonObject2.getString("names");
							String pid = jsonObject2.getString("pid");
							TYPELIST.add(typeName);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				goodsAdapter.notifyDataSetChanged();
				break;
			// Result of the lookup made when a 9-digit MMSI is typed. A 'false' or empty result
			// hides the more-info row and clears shipaddition; otherwise Gson maps the result JSON
			// onto Shipaddition.
			case 3:// 查询是否过审信息
				try {
					String res = (String) msg.obj;
					L.i("res" + res);
					if (!TextUtils.isEmpty(res)) {
						JSONObject jsonObject = new JSONObject(res);

						String result = jsonObject.getString("result");
						if ("false".equals(result)
								|| TextUtils.isEmpty(jsonObject
										.getString("result"))) {
							llShowMoreInfo.setVisibility(View.GONE);
							shipaddition = null;
						} else {
							String string = jsonObject.getString("result");
							L.i("result-->" + result);
							Gson gson = new Gson();
							shipaddition = gson.fromJson(string,
									Shipaddition.class);
						}
					}

				} catch (JSONException e) {
					llShowMoreInfo.setVisibility(View.GONE);
					e.printStackTrace();
				}
				break;
			// Response to a new application. Only the literal 'true' counts as accepted and
			// returns to the home fragment; any other result text is shown to the user as the
			// message.
			case 4:// 提交数据
				try {
					String resSubmit = (String) msg.obj;
					if (!TextUtils.isEmpty(resSubmit)) {
						JSONObject jsonObject = new JSONObject(resSubmit);
						String result = jsonObject.getString("result");
						if ("true".equals(result)) {
							Util.showTip(getActivity(), "提交成功");
							// 提交成功 回到主页
							backToHomeFragment();
						} else {
							Util.showTip(getActivity(),
									jsonObject.getString("result"));
						}
					}
					// Dismissed after both the success and the error tip. An empty response skips
					// the tip but still dismisses the dialog.
					submitProgressDialog.dismiss();
				} catch (JSONException e) {
					submitProgressDialog.dismiss();
					Util.showTip(getActivity(), "提交失败");
					e.printStackTrace();
				}
				break;
			// Report areas are appended to BAOGAOQULIST. In edit mode the spinner is pointed at
			// the saved currgk again, because modifyInit can run before this list arrives. indexOf
			// gives -1 for a missing name, and Math.max turns that into the first entry.
			case 5:// 获取报告区
				String resBaoGaoqu = (String) msg.obj;
				L.i("resBaoGaoqu-->" + resBaoGaoqu);
				try {
					JSONObject jsonObject = new JSONObject(resBaoGaoqu);
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						BAOGAOQULIST.add(jsonObject2.getString("names"));
					}
					baoGaoQuAdapter.notifyDataSetChanged();
					if (isModify && inOutApplyEntity != null) {
						spBaoGaoQu.setSelection(Math.max(0, BAOGAOQULIST.indexOf(inOutApplyEntity.getCurrgk())));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Same handling as code 4, but for the updateapply response. A parse error dismisses
			// the dialog without a tip.
			case 6:// 修改进出港申报表
				try {
					String resModify = (String) msg.obj;
					JSONObject jsonObject = new JSONObject(resModify);
					String result = jsonObject.getString("result");
					if ("true".equals(result)) {
						Util.showTip(getActivity(), "提交成功");
						backToHomeFragment();
					} else {
						Util.showTip(getActivity(),
								jsonObject.getString("result"));
					}
					submitProgressDialog.dismiss();
				} catch (JSONException e) {
					submitProgressDialog.dismiss();
					e.printStackTrace();
				}
				break;
			// Check made by searchShip. Any count other than exactly one match is reported as an
			// unknown ship name.
			case 7:
				String shipRes = (String) msg.obj;
				if (!TextUtils.isEmpty(shipRes)) {
					try {
						JSONObject jsonObject = new JSONObject(shipRes);
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						if (jsonArray.length() != 1) {
							Util.showToast(getActivity(), "输入的船名不存在");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			case 8:

				// Suggestions for the English-name field, built from the 'names' of each match.
				// getInputMatchers can also fill the MMSI field as a side effect.
				String nameRes = (String) msg.obj;
				// 下拉匹配数据
				dropAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.layout_importships_item,
						getInputMatchers(nameRes, "names"));
				etShipName.setAutoAdapter(dropAdapter);
				etShipName.getTextView().showDropDown();

				break;

			case 9:
				// Suggestions for the MMSI field, built from the 'mmsi' of each match.
				String mmsiRes = (String) msg.obj;
				// 下拉匹配数据
				dropAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.layout_importships_item,
						getInputMatchers(mmsiRes, "mmsi"));
				etShipMMSI.setAdapter(dropAdapter);
				etShipMMSI.showDropDown();
				break;
			case SHIP_APPLY:

				String resApply = (String) msg.obj;
				// The dialog from initView is closed before parsing, so it also closes on an empty
				// or malformed response. Only exactly one match fills the name fields; zero or
				// several matches leave them untouched.
				Util.closeProgressDialog();
				if (!TextUtils.isEmpty(resApply)) {
					try {
						JSONObject jsonObject = new JSONObject(resApply);
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						if (jsonArray.length() == 1) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(0);
							etShipName.setText(jsonObject2.getString("names"));
							if (jsonObject2.has("cnnames")) {
								etportShipChName.setText(jsonObject2
										.getString("cnnames"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case RESULT_SEARCH_CNNAME:
				// Chinese-name suggestions. When lastShipCnname matches a ship exactly,
				// getInputMatchers returns an empty list, so after the form is filled the
				// drop-down shows no entries.
				String cnnameRes = (String) msg.obj;
				L.i("cnnameRes   -->" + cnnameRes);
				// 下拉匹配数据
				dropAdapter = new ArrayAdapter<String>(getActivity(),
						R.layout.layout_importships_item,
						getInputMatchers(cnnameRes, "cnnames"));
				etportShipChName.setAutoAdapter(dropAdapter);
				etportShipChName.getTextView().showDropDown();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Empty and without a call to super, so visibility hints from a pager never reach the base
	 * class.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater
				.inflate(R.layout.fragment_in_out_port, null);
		// Binds the @ViewInject fields and the @OnClick methods to views inside mContentView. The
		// base class still builds its own root, which is the view returned below.
		ViewUtils.inject(this, mContentView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attaches the inflated form to the progress container before data loading and listener
		// setup start.
		setContentView(mContentView);
		setEmptyText(R.string.empty);
		// obtainData only starts a thread, so initView runs before any list arrives; the adapters
		// built there are notified when the responses come in.
		obtainData();
		initView();
	}

	/**
	 * Shows the content at once, then on a single background thread fetches, one after another,
	 * only those cached lists that are still empty. Each fetch posts its own handler message.
	 */
	private void obtainData() {
		setContentShown(true);
		new Thread() {
			public void run() {
				if (HUOWULIST.size() == 0) {
					gethuoWuName();
				}
				if (TYPELIST.size() == 0) {
					searchGoodsType();
				}
				if (BAOGAOQULIST.size() == 0) {
					getBaoGaoQu();
				}
			};
		}.start();

	}

	/**
	 * Blocking GET run on the obtainData thread. The user name is appended to the URL as it is,
	 * and the response goes to handler code 5.
	 */
	private void getBaoGaoQu() {
		String baoGaoQu = MyHttp.doGet(QY_SERVER_URL + VISA_ACTION
				+ "?operator=getVisareportnameAPP&userName="
				+ loginUser.getNames());
		Message msg = mHandler.obtainMessage(5);
		msg.obj = baoGaoQu;
		msg.sendToTarget();
	}

	/**
	 * Wires the three ship-identity fields so that choosing one fills the other two, seeds them
	 * from the fleet list and the Methods prefill values, then sets up spinners, click handlers
	 * and edit-mode data. modifyInit comes last because its setSelection calls need the adapters
	 * from initSpinner.
	 */
	private void initView() {
		listMmsi = new ArrayList<String>();
		ArrayList<String> listCnnames = new ArrayList<String>();
		ArrayList<String> listNames = new ArrayList<String>();
		// FLEETS supplies the offline suggestions. Ships without a Chinese name are left out of
		// listCnnames, so the three lists do not share indexes.
		if (FLEETS != null && FLEETS.size() > 0) {
			for (Fleet fleet : FLEETS) {
				listMmsi.add(fleet.getMmsi());
				listNames.add(fleet.getNames());
				if (!TextUtils.isEmpty(fleet.getCnnames())) {
					listCnnames.add(fleet.getCnnames());
				}
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.lv_shipname_select, listCnnames);
		ArrayAdapter<String> adapterName = new ArrayAdapter<String>(
				getActivity(), R.layout.lv_shipname_select, listNames);
		etportShipChName.setAdapter(adapter);
		etShipName.setAdapter(adapterName);

		// applyMMSI prefills from the locally known fleet without a network call. Each matching
		// fleet entry overwrites the names, so the last match wins.
		if (Methods.applyMMSI != null) {

			etShipMMSI.setText(applyMMSI);
			for (Fleet fleet : FLEETS) {
				if (applyMMSI.equals(fleet.getMmsi())) {
					etShipName.setText(fleet.getNames());
					etportShipChName.setText(fleet.getCnnames());
				}
			}
		}

		// shipMMSI asks the server instead. The dialog opened here is closed by handler code
		// SHIP_APPLY.
		if (Methods.shipMMSI != null) {
			etShipMMSI.setText(shipMMSI);
			Util.showProgressDialog(getActivity(), "正在加载...");
			searchShipApply(shipMMSI);
		}

		etShipMMSI.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only typing while the field has focus starts a search, so setText calls from the
				// other listeners do not trigger requests.
				if (etShipMMSI.hasFocus()) {
					searchShipNames(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// A complete MMSI has exactly 9 digits: '123456789' queries the additional ship
				// info, while 8 or 10 digits do not.
				if (TextUtils.isDigitsOnly(s.toString())
						&& s.toString().length() == 9) {
					checkShip(s.toString(), "mmsi");
				}
			}
		});
		etShipMMSI.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// dropAdapter and dropShips come from the same response, so the chosen text is
				// looked up in dropShips to fill both name fields.
				String selMmsi = dropAdapter.getItem(position);

				if (!TextUtils.isEmpty(selMmsi)) {
					for (DropShip dropShip : dropShips) {
						if (selMmsi.equals(dropShip.getMmsi())) {
							etShipName.setText(dropShip.getNames());
							etportShipChName.setText(dropShip.getCnname());
						}
					}
				}
			}
		});

		/**
		 * 选择名称 相应改变mmsi
		 */
		etShipName.getTextView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String selname = dropAdapter.getItem(position);
						if (!TextUtils.isEmpty(selname)) {
							for (DropShip dropShip : dropShips) {
								if (selname.equals(dropShip.getNames())) {
									etShipMMSI.setText(dropShip.getMmsi());
									etportShipChName.setText(dropShip
											.getCnname());
								}
							}
						}
					}
				});
		etShipName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty change typed while focused queries the server by the upper-cased
				// name, answered on handler code 8.
				if (s.length() >= 1 && etShipName.getTextView().hasFocus()) {

					searchNames(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// An exact fleet-name match copies that ship's MMSI. afterTextChanged also fires
				// for setText, so this runs when other listeners fill the name too.
				for (Fleet fleet : FLEETS) {
					if (s.toString().equals(fleet.getNames())) {
						L.i(fleet.getNames());
						etShipMMSI.setText(fleet.getMmsi());
					}
				}
			}
		});

		etportShipChName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 1) {
					L.i("lastShipCnname -->" + lastShipCnname);
					// Skips the request when the text equals the last searched value, as happens
					// when a suggestion sets this field. lastShipCnname is updated before the
					// call, so getInputMatchers compares against exactly this text.
					if (!s.toString().equals(lastShipCnname)
							&& etportShipChName.getTextView().hasFocus()) {
						L.i("etShipCnName.addTextChangedListener hasFocus");
						lastShipCnname = s.toString();
						searchByCnname(s.toString());
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});

		/**
		 * 选择中文名称 相应改变mmsi
		 */
		etportShipChName.getTextView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads from dropAdapter, the adapter of the latest suggestion response,
						// then finds the ship with that Chinese name to fill MMSI and English
						// name.
						String selname = dropAdapter.getItem(position);
						L.d("选择名称：" + selname);
						if (!TextUtils.isEmpty(selname)) {
							for (DropShip dropShip : dropShips) {
								if (selname.equals(dropShip.getCnname())) {
									etShipMMSI.setText(dropShip.getMmsi());
									etShipName.setText(dropShip.getNames());
								}
							}
						}
					}
				});

		@SuppressWarnings("unchecked")
		ArrayAdapter<String> mmsiAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				new String[] { "MMSI:", "船名:" });
		mmsiAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		// initSpinner must run before modifyInit, whose setSelection calls need the adapters it
		// creates.
		initSpinner();

		initSelectEditText();

		modifyInit();
	}

	/**
	 * Needs pinyinComparator and characterParser, which initPortView creates. It is only called
	 * from initPortView or from handler code 1, which follows a fetch that initPortView started.
	 */
	public void initGKName() {
		/**
		 * 将港口名填充为排序数据,并为每条数据加上首字母
		 */
		SourceDateList = filledData(GANGKOULIST);
		// 根据a-z
		// 进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		portAdapter = new SortAdapter(getActivity(), SourceDateList);
		lvPort.setAdapter(portAdapter);
	}

	/**
	 * Posts the Chinese name as a form field on a background thread. The response goes to
	 * RESULT_SEARCH_CNNAME.
	 */
	public void searchByCnname(final String cnname) {
		new Thread() {
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("operator", "getShipCninfo");
				map.put("cnnames", cnname);
				String res = MyHttp.doPost(QY_SERVER_URL + QY_SHIPACTION, map);
				L.i("cnname res-->" + res);
				Message msg = mHandler.obtainMessage(RESULT_SEARCH_CNNAME);
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();
	}

	/**
	 * Upper-cases and URL-encodes the typed name, so 'abc' is sent as names=ABC. A failure is only
	 * logged, and no suggestions appear.
	 */
	private void searchNames(final String content1) {
		new Thread() {
			public void run() {
				try {
					String res = MyHttp.doGet(QY_SERVER_URL + QY_SHIPACTION
							+ "?operator=getShipCninfomsg&names="
							+ URLEncoder.encode(content1.toUpperCase(), "UTF-8"));
					Message msg = mHandler.obtainMessage(8);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 根据mmsi查询船名和中文船名
	 * 
	 * @param mmsi
	 */
	private void searchShipApply(final String mmsi) {
		// Background lookup of one MMSI. The raw response goes to SHIP_APPLY, which fills both
		// names when exactly one ship matches.
		new Thread() {
			public void run() {
				try {
					String res = MyHttp
							.doGet(QY_SERVER_URL + QY_SHIPACTION
									+ "?operator=getShipCninfo&mmsi=" + mmsi);
					L.i(QY_SERVER_URL + QY_SHIPACTION
							+ "?operator=getShipCninfo&mmsi=" + mmsi);
					L.i("点击船舶申报 res-->" + res);
					Message msg = mHandler.obtainMessage(SHIP_APPLY);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/***
	 * 查询名称
	 * 
	 * @param content1
	 */
	private void searchShipNames(final String content1) {
		// Queries by the partly typed MMSI (mmsi=...) and feeds handler code 9, which lists the
		// matching MMSIs.
		new Thread() {
			public void run() {
				try {
					String res = MyHttp.doGet(QY_SERVER_URL + QY_SHIPACTION
							+ "?operator=getShipCninfo&mmsi="
							+ URLEncoder.encode(content1.toUpperCase(), "UTF-8"));
					Message msg = mHandler.obtainMessage(9);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/***
	 * 获取船只详细信息
	 *
	 */
	public void searchShip(final String names) {
		// Queries extended ship data by English name. Handler code 7 only checks that exactly one
		// ship came back.
		new Thread() {
			@Override
			public void run() {
				try {
					String result = MyHttp.doGet(QY_SERVER_URL + QY_SHIPACTION
							+ "?operator=getShipExtd&names="
							+ URLEncoder.encode(names,"utf-8"));
					L.i("result-->" + result);
					Message msg = mHandler.obtainMessage(7);
					msg.obj = result;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/***
	 * 初始化界面
	 */
	public void modifyInit() {

		// Prefills the form only when editing an existing application. onDestroy clears both values,
		// so a later visit starts blank.
		if (inOutApplyEntity != null && isModify) {
			etShipMMSI.setText(inOutApplyEntity.getMmsi());
			etShipName.setText(inOutApplyEntity.getNames());
			etCurrgk.setText(inOutApplyEntity.getCurrgk());
			etNextgk.setText(inOutApplyEntity.getNextgk());
			etEnterGKTime.setText(inOutApplyEntity.getIntertime());
			etLeaveGKTime.setText(inOutApplyEntity.getLeavetime());
			etportShipChName.setText(inOutApplyEntity.getCnnames());
			// 过闸的申报，currgk 是报告区
			spIsPass.setSelection("是".equals(inOutApplyEntity.getIspass()) ? 1 : 0);
			// indexOf gives -1 when the list has not loaded yet or lacks the name. Math.max falls
			// back to entry 0, and handler code 5 applies the selection again once the list
			// arrives.
			spBaoGaoQu.setSelection(Math.max(0, BAOGAOQULIST.indexOf(inOutApplyEntity.getCurrgk())));
			// 卸货内容
			if ("是".equals(inOutApplyEntity.getIsunload())) {
				spIsUnload.setSelection(1);
				etIngkperson.setText(inOutApplyEntity.getIngkperson());
				etIngkdepth.setText(inOutApplyEntity.getIngkdepth());
				// The four '#'-joined fields are parallel: entry i of each describes one cargo
				// row, as getCon produces them. Type 'A#B' with quantity '5#7' rebuilds two rows,
				// (A, 5) and (B, 7). The loop runs over the type entries.
				String[] unLoadTypeArr = inOutApplyEntity.getUnloadtype()
						.split("#");
				String[] unNumArr = inOutApplyEntity.getUnloadnum()
						.split("#");
				String[] unLoadConArr = inOutApplyEntity.getUnloadcon()
						.split("#");
				String[] unLoadHpmArr = inOutApplyEntity.getUnloadhpm()
						.split("#");
				llShowUnLoadContent.setVisibility(View.VISIBLE);
				for (int i = 0; i < unLoadTypeArr.length; i++) {
					subCon = new Content();
					subCon.setCon(unLoadConArr[i]);
					subCon.setType(unLoadTypeArr[i]);
					subCon.setHpm(unLoadHpmArr[i]);
					subCon.setNum(unNumArr[i]);
					unLoadContent.add(subCon);
					// Each restored row also gets a row view with its own delete button, so the
					// list and the screen stay in step.
					addLinnerlayout(llShowUnLoadContent, subCon);
				}
			}
			// 装货内容
			if ("是".equals(inOutApplyEntity.getIsload())) {
				spIsLoad.setSelection(1);
				etOutgkperson.setText(inOutApplyEntity.getOutgkperson());
				etOutgkdepth.setText(inOutApplyEntity.getOutgkdepth());
				// Same parallel layout as the unload fields, rebuilt into loadContent.
				String[] loadArr = inOutApplyEntity.getLoadtype().split("#");
				String[] loadNumArr = inOutApplyEntity.getLoadnum()
						.split("#");
				llShowLoadContent.setVisibility(View.VISIBLE);
				String[] loadConArr = inOutApplyEntity.getLoadcon()
						.split("#");
				String[] loadHpmArr = inOutApplyEntity.getLoadhpm()
						.split("#");
				for (int i = 0; i < loadArr.length; i++) {
					subCon = new Content();
					subCon.setCon(loadConArr[i]);
					subCon.setType(loadArr[i]);
					subCon.setHpm(loadHpmArr[i]);
					subCon.setNum(loadNumArr[i]);
					loadContent.add(subCon);
					addLinnerlayout(llShowLoadContent, subCon);
				}
			}
		}
	}

	/***
	 * 查询船舶附加信息
	 */
	private void checkShip(final String mmsi, final String type) {
		// type is the query key name ('mmsi' from the shown caller), and the value is appended as
		// it is. Handler code 3 stores the outcome in shipaddition.
		new Thread() {
			public void run() {
				try {
					String res = MyHttp.doGet(QY_SERVER_URL + QY_SHIPACTION
							+ "?operator=seleaddtionship&" + type + "=" + mmsi);
					Message msg = mHandler.obtainMessage(3);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Routes clicks from the port fields, the more-info text and the two add buttons. Each picker
	 * case sets flag first, because the popup callbacks read it later.
	 */
	class MyClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvShowMoreInfo:
				showShipaddition();
				break;
			case R.id.etCurrgk:
				flag = CLICK_CUR_PORT;
				searchPort();
				break;
			case R.id.etNextgk:
				flag = CLICK_NEXT_PORT;
				searchPort();
				break;
			case R.id.btnAddLoadInfo:
				flag = CLICK_LOAD_CON;
				selGoodsCon();
				break;
			case R.id.btnAddUnloadInfo:
				flag = CLICK_UNLOAD_CON;
				selGoodsCon();
				break;
			default:
				break;
			}
		}
	}

	/***
	 * 初始化点击事件
	 */
	private void initSelectEditText() {
		MyClickListener myClickListener = new MyClickListener();
		// With no key listener, etCurrgk accepts no typing and is filled only through the port
		// picker.
		etCurrgk.setKeyListener(null);// 禁用软键盘

		etCurrgk.setOnClickListener(myClickListener);
		etNextgk.setOnClickListener(myClickListener);
		tvShowMoreInfo.setOnClickListener(myClickListener);
		btnAddUnloadInfo.setOnClickListener(myClickListener);
		btnAddLoadInfo.setOnClickListener(myClickListener);
	}

	/**
	 * First step of adding a cargo row: a popup lists HUOWULIST, and the chosen goods name goes on
	 * to selGoodType. The click position indexes HUOWULIST directly, because selectGoodsAdapter
	 * wraps that same list.
	 */
	public void selGoodsCon() {
		View view = View.inflate(getActivity(), R.layout.pop_goods_content,
				null);
		final MyPopWindow contentPop = new MyPopWindow(view);
		// The popups in this class are centred over the activity's R.id.content view.
		contentPop.showAtLocation((View) getActivity().findViewById(R.id.content),
				Gravity.CENTER, 0, 0);
		ListView lvGoodsSel = (ListView) view.findViewById(R.id.lvGoodsSel);
		lvGoodsSel.setAdapter(selectGoodsAdapter);
		lvGoodsSel.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (flag == CLICK_UNLOAD_CON) {
					selGoodType(HUOWULIST.get(position));
					contentPop.dismiss();
				}

				if (flag == CLICK_LOAD_CON) {
					subCon = new Content();
					subCon.setCon(HUOWULIST.get(position));
					selGoodType(HUOWULIST.get(position));
					contentPop.dismiss();
				}
			}
		});
		Button btnGoodsBack = (Button) view.findViewById(R.id.btnGoodsBack);
		btnGoodsBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contentPop.dismiss();
			}
		});
	}

	/**
	 * Shows shipaddition in a popup list. AddtionInfoAdapter receives the field as it is, which is
	 * null when no additional info was found.
	 */
	private void showShipaddition() {
		View view = View.inflate(getActivity(), R.layout.pop_ship_addition,
				null);
		final MyPopWindow myPopWindow = new MyPopWindow(view);
		myPopWindow.showAtLocation((View) getActivity().findViewById(R.id.content),
				Gravity.CENTER, 0, 0);
		AddtionInfoAdapter shipAdditionAdapter = new AddtionInfoAdapter(getActivity(), shipaddition);
		ListView lvShipAddition = (ListView) view
				.findViewById(R.id.lvShipAddition);
		lvShipAddition.setAdapter(shipAdditionAdapter);
		Button btnShipAddtionBack = (Button) view
				.findViewById(R.id.btnShipAddtionBack);
		btnShipAddtionBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myPopWindow.dismiss();
			}
		});

	}

	/**
	 * Blocking GET on the obtainData thread for goods types (ptype=0, up to 1000 rows). Handler
	 * code 2 fills TYPELIST.
	 */
	public void searchGoodsType() {
		String resGoods = MyHttp.doGet(QY_SERVER_URL + VISA_ACTION
				+ "?operator=seleVissetting&ptype=0&pageSize=1000");
		Message msg = mHandler.obtainMessage(2);
		msg.obj = resGoods;
		msg.sendToTarget();
	}

	/**
	 * Second step: choose a goods type for the given goods name. If the target list already holds
	 * the same name and type, the click shows '已添加此货物' and the popup stays open. The same pair may
	 * still appear once in each of the two lists.
	 */
	public void selGoodType(final String content) {

		View viewGoods = View.inflate(getActivity(), R.layout.pop_goods, null);
		final MyPopWindow goodsPop = new MyPopWindow(viewGoods);
		goodsPop.showAtLocation((View) getActivity().findViewById(R.id.content),
				Gravity.CENTER, 0, 0);
		ListView lvSelGoods = (ListView) viewGoods
				.findViewById(R.id.lvSelGoods);
		lvSelGoods.setAdapter(goodsAdapter);
		lvSelGoods.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				L.i("position --->" + position);

				if (flag == CLICK_UNLOAD_CON) {
					// 已经添加了,不能再添加
					if (unLoadContent.size() != 0) {
						for (int i = 0; i < unLoadContent.size(); i++) {
							if (unLoadContent.get(i).getCon().equals(content)
									&& unLoadContent.get(i).getType()
											.equals(TYPELIST.get(position))) {
								Util.showTip(getActivity(), "已添加此货物");
								return;
							}
						}
					}

					showNumDialog(position, content);
					goodsPop.dismiss();

				} else if (flag == CLICK_LOAD_CON) {

					if (loadContent.size() != 0) {
						for (int i = 0; i < loadContent.size(); i++) {
							if (loadContent.get(i).getCon().equals(content)
									&& loadContent.get(i).getType()
											.equals(TYPELIST.get(position))) {
								Util.showTip(getActivity(), "已添加此货物");
								return;
							}
						}

					}
					showNumDialog(position, content);
					goodsPop.dismiss();

				}
			}
		});
		Button btnGoodsBack = (Button) viewGoods.findViewById(R.id.btnGoodsBack);
		btnGoodsBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goodsPop.dismiss();
			}
		});
	}

	/**
	 * Final step: asks for a product name and a quantity. The positive button gets its listener
	 * after show(), so a failed check keeps the dialog open; a listener passed to the builder
	 * would close it on any press.
	 */
	public void showNumDialog(final int position, final String content) {

		View view = View.inflate(getActivity(), R.layout.dialog_num, null);
		final EditText etHpm = (EditText) view.findViewById(R.id.etHpm);
		final EditText etDialogNum = (EditText) view.findViewById(R.id.etDialogNum);
		final AlertDialog numDialog = new AlertDialog.Builder(getActivity())
				.setTitle("输入货品名和数量").setView(view)
				.setPositiveButton("确定", null).show();
		Button positive = numDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String hpm = etHpm.getText().toString();
				// A blank product name becomes '无' so that every row has a non-empty hpm segment.
				// String.split drops trailing empty strings, which would shorten the array
				// modifyInit reads back.
				if (TextUtils.isEmpty(hpm)) {
					hpm = "无";
				}
				String typeNumber = etDialogNum.getText().toString();
				if (flag == CLICK_LOAD_CON) {
					// The quantity must be non-empty and digits only: '12' passes, while '1.5' or
					// '-3' set an error and keep the dialog open.
					if (TextUtils.isEmpty(typeNumber)) {
						etDialogNum.setError("请输入数量");
					} else if (!TextUtils.isDigitsOnly(typeNumber)) {
						etDialogNum.setError("请输入正确的数量");
					} else {
						numDialog.dismiss();
						llShowLoadContent.setVisibility(View.VISIBLE);
						subCon = new Content();
						subCon.setCon(content);
						// position is the index chosen in the goods-type popup, and TYPELIST is
						// read when the user confirms.
						subCon.setType(TYPELIST.get(position));
						subCon.setNum(typeNumber);
						subCon.setHpm(hpm);
						loadContent.add(subCon);
						addLinnerlayout(llShowLoadContent, subCon);

					}
				} else if (flag == CLICK_UNLOAD_CON) {
					if (TextUtils.isEmpty(typeNumber)) {
						etDialogNum.setError("请输入数量");
					} else if (!TextUtils.isDigitsOnly(typeNumber)) {
						etDialogNum.setError("请输入正确的数量");
					} else {
						numDialog.dismiss();
						llShowLoadContent.setVisibility(View.VISIBLE);
						subCon = new Content();
						subCon.setCon(content);
						subCon.setType(TYPELIST.get(position));
						subCon.setNum(typeNumber);
						subCon.setHpm(hpm);
						unLoadContent.add(subCon);
						llShowUnLoadContent.setVisibility(View.VISIBLE);
						addLinnerlayout(llShowUnLoadContent, subCon);

					}
				}
			}
		});
	}

	/**
	 * Opens the port popup. initPortView runs before the item listener is attached because it
	 * assigns lvPort. The row is read from portAdapter, so after filtering the position refers to
	 * the filtered list.
	 */
	private void searchPort() {
		View portView = View.inflate(getActivity(), R.layout.pop_port, null);
		final MyPopWindow popPort = new MyPopWindow(portView);
		popPort.showAtLocation((View) getActivity().findViewById(R.id.content),
				Gravity.CENTER, 0, 0);

		initPortView(portView);
		lvPort.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popPort.dismiss();
				SortModel sortModel = (SortModel) portAdapter.getItem(position);
				if (flag == CLICK_CUR_PORT) {
					etCurrgk.setText(sortModel.getName());
				} else if (flag == CLICK_NEXT_PORT) {
					etNextgk.setText(sortModel.getName());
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

	/**
	 * Prepares the searchable, letter-indexed port list in a freshly inflated popup: sidebar
	 * letters jump to the first port with that initial, typing filters the list, and the list is
	 * filled from the cache or fetched first.
	 */
	public void initPortView(View portView) {
		lvPort = (ListView) portView.findViewById(R.id.lvGangKou);
		ClearEditText applySearchPort = (ClearEditText) portView
				.findViewById(R.id.applySearchPort);
		TextView tvApplyDialog = (TextView) portView
				.findViewById(R.id.tvApplyDialog);

		// This local variable hides the injected field of the same name; the sidebar inside the
		// popup is the one configured here.
		SideBar applySidrbar = (SideBar) portView
				.findViewById(R.id.applySidrbar);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		applySidrbar.setTextView(tvApplyDialog);
		// 设置右侧触摸监听
		applySidrbar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = portAdapter.getPositionForSection(s
								.charAt(0));
						// -1 means no port starts with that letter, so the list stays where it is.
						if (position != -1) {
							lvPort.setSelection(position);
						}
					}
				});

		applySearchPort.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// 获取所有港口名
		if (GANGKOULIST.size() == 0) {
			// Kept in mProgressDialog so that handler code 1 can dismiss it when the port response
			// arrives.
			mProgressDialog = ProgressDialog.show(getActivity(), "", "正在努力加载...");
			getGangKouName();
		} else {
			initGKName();
		}

	}

	/**
	 * 初始化下拉框
	 */
	private void initSpinner() {
		// 初始化货品名
		goodsAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, TYPELIST);
		// These adapters wrap the static lists directly, so entries the handler appends later show
		// up after notifyDataSetChanged without new adapters.
		selectGoodsAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, HUOWULIST);
		spHuoWuAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, HUOWULIST);
		spHuoWuAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

		spIsloadAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, new String[] { "否", "是" });
		spIsloadAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spIsPass.setAdapter(spIsloadAdapter);
		spIsLoad.setAdapter(spIsloadAdapter);
		spIsUnload.setAdapter(spIsloadAdapter);

		baoGaoQuAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, BAOGAOQULIST);
		baoGaoQuAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spBaoGaoQu.setAdapter(baoGaoQuAdapter);
		// Both cargo sections start hidden. The listeners below show a section only while '是' is
		// selected.
		rlUnLoad.setVisibility(View.GONE);
		rlLoad.setVisibility(View.GONE);
		spIsLoad.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String str = parent.getItemAtPosition(position).toString();
				if ("是".equals(str)) {
					rlLoad.setVisibility(View.VISIBLE);
				} else {
					rlLoad.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spIsUnload.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String str = parent.getItemAtPosition(position).toString();
				if ("是".equals(str)) {
					rlUnLoad.setVisibility(View.VISIBLE);
				} else {
					rlUnLoad.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spIsPass.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String str = parent.getItemAtPosition(position).toString();
				// '否' shows the port and time fields (llNopass) and hides the report-area spinner;
				// '是' does the reverse, matching the fields submit sends for each choice.
				if ("否".equals(str)) {
					llNopass.setVisibility(View.VISIBLE);
					llBaoGaoQu.setVisibility(View.GONE);
				} else {
					llBaoGaoQu.setVisibility(View.VISIBLE);
					llNopass.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@OnClick(R.id.btnLeftBack)
	public void onClickLeftBack(View v) {
		// Bound by xUtils to the back button. It returns home without submitting.
		backToHomeFragment();
	}

	@OnClick(R.id.btnConfirm)
	public void confirmBtn(View v) {
		// Checks stop at the first failure and show a toast: the MMSI must be exactly 9 digits, a
		// cargo section set to '是' needs at least one row, the entry time must pass the 12-hour
		// check, and departure must not come before entry.
		if (TextUtils.isEmpty(etShipMMSI.getText())) {
			Util.showToast(getActivity(), "MMSI不能为空");
		} else if (!TextUtils.isDigitsOnly(etShipMMSI.getText())
				|| etShipMMSI.getText().length() != 9) {

			Util.showToast(getActivity(), "请输入正确的MMSI");
		} else {
			// The port and both times are required only when spIsPass is "否", the only case that
			// shows and sends them.
			if ("0".equals(parseSpinnerText(spIsPass))) {
				if (TextUtils.isEmpty(getString(etCurrgk))) {
					Util.showToast(getActivity(), "请输入当前计划港口区");
					return;
				}
				if (TextUtils.isEmpty(getString(etEnterGKTime))) {
					Util.showToast(getActivity(), "请输入计划进港时间");
					return;
				}
				if (TextUtils.isEmpty(getString(etLeaveGKTime))) {
					Util.showToast(getActivity(), "请输入计划离港时间");
					return;
				}
			}
			if ("1".equals(parseSpinnerText(spIsUnload))
					&& unLoadContent.size() == 0) {
				Util.showToast(getActivity(), "卸货内容不能为空");
			} else if ("1".equals(parseSpinnerText(spIsLoad)) && loadContent.size() == 0) {
				Util.showToast(getActivity(), "装货内容不能为空");
			} else {

				long longTime = Util.compareTime(etEnterGKTime.getText().toString());

				// 12 * 60 * 60 * 1000 = 43,200,000 ms. Only values beyond that in either direction
				// fail, so a result of exactly 43,200,000 still passes.
				if (longTime < -12 * 60 * 60 * 1000
						|| longTime > 12 * 60 * 60 * 1000) {

					Util.showToast(getActivity(), "计划进港时间应在12个小时之内");

				}

				else if (Util.getDuration(etEnterGKTime.getText().toString(),
						etLeaveGKTime.getText().toString()) > 0) {
					Util.showToast(getActivity(), "离港时间应在进港时间之后");
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("提交")
							.setMessage("是否确认提交申报表?")
							.setPositiveButton("马上提交/保存", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isSubmit = true;
									submit();

								}
							}).setNegativeButton("暂不提交/取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

				}
			}
		}
	}

	/**
	 * Builds the form map and posts it on a background thread. Edit mode adds pid and orderid and
	 * uses operator updateapply; a new form uses addapplyAPP. With spIsPass at '是' the report area
	 * is sent as currgk and no port, time or cargo fields go out; otherwise ports, times and each
	 * selected cargo section are sent.
	 */
	public void submit() {
		hangci = 0;
		// Not cancelable, so the user waits until handler code 4 or 6 dismisses it.
		submitProgressDialog = ProgressDialog.show(getActivity(), "",
				"正在提交...", true, false);
		HashMap<String, String> map = new HashMap<String, String>();
		if (isModify) {
			map.put("pid", inOutApplyEntity.getPid());
			map.put("operator", "updateapply");
			map.put("orderid", inOutApplyEntity.getOrderid());
		} else {
			map.put("operator", "addapplyAPP");
		}
		map.put("createman", loginUser.getNames());
		map.put("mmsi", etShipMMSI.getText().toString());
		map.put("ispass", parseSpinnerText(spIsPass));
		if ("1".equals(parseSpinnerText(spIsPass))) {
			// Report area from the spinner; this branch sends no nextgk, times or cargo fields.
			map.put("currgk", spBaoGaoQu.getSelectedItem().toString());
		} else {
			map.put("currgk", getString(etCurrgk));
			if ("0".equals(parseSpinnerText(spIsPass))) {
				map.put("nextgk", getString(etNextgk));
				map.put("intertime", getString(etEnterGKTime));
				map.put("leavetime", getString(etLeaveGKTime));
				map.put("isunload", parseSpinnerText(spIsUnload));
				// 卸货内容 有1,没有0
				if ("1".equals(parseSpinnerText(spIsUnload))) {
					// 卸货货物名
					map.put("unloadcon", getCon(false, 1));
					// 卸货类型
					map.put("unloadtype", getCon(false, 2));
					// 卸货数量
					map.put("unloadnum", getCon(false, 4));
					map.put("ingkperson", getString(etIngkperson));
					map.put("ingkdepth", getString(etIngkdepth));
					// 卸货货品名
					map.put("unloadhpm", getCon(false, 3));
					hangci++;
				}
				// 装货内容
				map.put("isload", parseSpinnerText(spIsLoad));
				if ("1".equals(parseSpinnerText(spIsLoad))) {
					map.put("loadcon", getCon(true, 1));
					// 装货数量
					map.put("loadnum", getCon(true, 4));
					map.put("loadtype", getCon(true, 2));
					map.put("outgkdepth", getString(etOutgkdepth));
					map.put("outgkperson", getString(etOutgkperson));
					// 装货货品名
					map.put("loadhpm", getCon(true, 3));
					hangci++;
				}
			}
			// Unload '是' with load '否' gives hangci=1, and both '是' gives 2. In the '是' pass
			// branch it is sent as 0, the value set at the start of submit.
			map.put("hangci", "" + hangci);

		}

		map.put("remark", getString(etRemark));
		// 是否提交
		map.put("issubmit", "1");
		map.put("names", etShipName.getText().toString());
		map.put("cnnames", etportShipChName.getText().toString());
		// isshipmsg tells the server whether the MMSI lookup returned additional ship data.
		if (shipaddition != null) {
			map.put("isshipmsg", "1");
		} else {
			map.put("isshipmsg", "0");
		}
		L.i("map-->" + map);
		updateData(map);
	}

	/**
	 * Both modes post to the same URL. They differ only in which handler code parses the answer: 6
	 * for edit, 4 for new.
	 */
	private void updateData(final HashMap<String, String> map) {
		new Thread() {
			public void run() {
				if (isModify) {
					String res = MyHttp.doPost(QY_SERVER_URL + VISA_ACTION, map);
					Message msg = mHandler.obtainMessage(6);
					msg.obj = res;
					msg.sendToTarget();
				} else {
					String res = MyHttp.doPost(QY_SERVER_URL + VISA_ACTION, map);
					L.i("updateData-->" + res);
					Message msg = mHandler.obtainMessage(4);
					msg.obj = res;
					msg.sendToTarget();
				}
			};
		}.start();
	}

	/**
	 * 拼接装货或卸货内容的指定字段,以#分隔
	 */
	public String getCon(boolean tag, int reg) {

		// tag picks the list (true for load, false for unload) and reg the field (1 goods name, 2
		// type, 3 product name, 4 quantity). Each value gets a trailing '#', which the final
		// substring removes: rows (A, 5) and (B, 7) with reg 4 build '5#7#' and return '5#7'.
		// submit calls this only for a section that confirmBtn has already found non-empty.
		String result = "";
		if (tag) {
			for (int i = 0; i < loadContent.size(); i++) {
				switch (reg) {
				// 货物名
				case 1:
					result += loadContent.get(i).getCon() + "#";
					break;
				// 货物类型
				case 2:
					result += loadContent.get(i).getType() + "#";
					break;
				// 货品名
				case 3:
					result += loadContent.get(i).getHpm() + "#";
					break;
				// 货品数量
				case 4:
					result += loadContent.get(i).getNum() + "#";
					break;

				default:
					break;
				}
			}

		} else {
			for (int i = 0; i < unLoadContent.size(); i++) {
				switch (reg) {
				// 货物名
				case 1:
					result += unLoadContent.get(i).getCon() + "#";
					break;
				// 货物类型
				case 2:
					result += unLoadContent.get(i).getType() + "#";
					break;
				// 货品名
				case 3:
					result += unLoadContent.get(i).getHpm() + "#";
					break;
				// 货品数量
				case 4:
					result += unLoadContent.get(i).getNum() + "#";
					break;

				default:
					break;
				}
			}
		}

		return result.substring(0, result.length() - 1);
	}

	public String parseSpinnerText(Spinner spinner) {

		// Maps a yes/no spinner to the server's flag: '是' gives '1', anything else gives '0'.
		return "是".equals(spinner.getSelectedItem().toString()) ? "1" : "0";
	}

	/**
	 * Adds one row view under layout: goods name, type, product name, quantity and a delete
	 * button, with each text given an equal share of the width through weight 1. The delete button
	 * removes this exact Content from the list that belongs to layout and empties the row view.
	 */
	public void addLinnerlayout(final LinearLayout layout,
			final Content content) {
		final LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setPadding(5, 5, 5, 5);
		final LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				1);
		TextView selCon = new TextView(getActivity());
		TextView selType = new TextView(getActivity());
		TextView selHpm = new TextView(getActivity());
		TextView selNum = new TextView(getActivity());
		ImageButton button = new ImageButton(getActivity());

		button.setBackgroundResource(R.drawable.delete);

		selCon.setText(content.getCon());
		selCon.setTextColor(getResources().getColor(R.color.blue));
		selCon.setWidth(LayoutParams.MATCH_PARENT);
		selCon.setTextSize(15);
		selCon.setGravity(Gravity.CENTER);
		selCon.setPadding(3, 3, 3, 3);

		selType.setText(content.getType());
		selType.setTextColor(getResources().getColor(R.color.blue));
		selType.setWidth(LayoutParams.MATCH_PARENT);
		selType.setTextSize(15);
		selType.setGravity(Gravity.CENTER);
		selType.setPadding(3, 3, 3, 3);

		selHpm.setText(content.getHpm());
		selHpm.setTextColor(getResources().getColor(R.color.blue));
		selHpm.setWidth(LayoutParams.MATCH_PARENT);
		selHpm.setTextSize(15);
		selHpm.setGravity(Gravity.CENTER);
		selHpm.setPadding(3, 3, 3, 3);

		// Types containing '集装箱' are counted in boxes, others in tonnes: quantity 20 shows as
		// '20箱' or '20吨'.
		if (content.getType().contains("集装箱")) {
			selNum.setText(content.getNum() + "箱");
		} else {
			selNum.setText(content.getNum() + "吨");
		}
		selNum.setTextSize(15);
		selNum.setTextColor(getResources().getColor(R.color.blue));
		selNum.setWidth(LayoutParams.MATCH_PARENT);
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
				// The list is chosen by comparing the container with llShowLoadContent, so any
				// other layout maps to unLoadContent.
				if (layout == llShowLoadContent) {
					loadContent.remove(content);
				} else {
					unLoadContent.remove(content);
				}
				// Only the row's children are removed; the emptied row container stays inside
				// layout.
				linearLayout.removeAllViews();
			}
		});
	}

	@Override
	public void onStop() {
		L.i("onStop()-------");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Also clears applyMMSI and shipMMSI, so on the next opening initView neither prefills nor
		// looks up a ship.
		super.onDestroy();
		isModify = false;
		inOutApplyEntity = null;
		Methods.applyMMSI = null;
		Methods.shipMMSI = null;
	}

	public ArrayList<String> getInputMatchers(String macthInputed, String type) {

		// Parses a suggestion response into the display strings for one key (type is 'mmsi',
		// 'names' or 'cnnames') and rebuilds dropShips in the same order. Parsing runs only when
		// Util.isFail returns true; otherwise the list is empty. As side effects, a single match
		// fills MMSI unless the key is mmsi, and a ship whose Chinese name equals lastShipCnname
		// fills MMSI and English name.
		ArrayList<String> arrayList = new ArrayList<String>();
		// Rebuilt on every call, so the item-click lookups see only the newest response.
		dropShips = new ArrayList<DropShip>();
		if (Util.isFail(LoadingActivity.activity,
				macthInputed, true)) {
			try {
				JSONObject jsonObject = new JSONObject(macthInputed);
				JSONArray array = jsonObject.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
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

					// A row that lacks the requested key throws, and the catch ends parsing with
					// the rows read so far.
					arrayList.add(jsonObject.getString(type));
					dropShips.add(dropShip);

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		if (dropShips.size() == 1) {
			if (!type.equals("mmsi")) {
				etShipMMSI.setText(dropShips.get(0).getMmsi());
			}
		}
		// lastShipCnname persists across calls, so this also applies to English-name and MMSI
		// responses, not only Chinese-name ones.
		if (!TextUtils.isEmpty(lastShipCnname)) {
			// 只取第一条中文名完全匹配的船舶
			for (DropShip dropShip : dropShips) {
				if (lastShipCnname.equals(dropShip.getCnname())) {
					etShipMMSI.setText(dropShip.getMmsi());
					etShipName.setText(dropShip.getNames());
					if (type.equals("cnnames")) {
						arrayList.clear();
					}
					break;
				}
			}

		}
		return arrayList;
	}

	/**
	 * Drops the last '#' and everything after it: 'a#b#' gives 'a#b'. Empty or null input gives
	 * ''.
	 */
	public String getTypeOrNum(String str) {
		String string = "";
		if (!TextUtils.isEmpty(str)) {
			string = str.substring(0, str.lastIndexOf("#"));
		}
		return string;
	}

	public String getString(EditText editText) {
		// The text as typed: MyHttp.doPost encodes the form fields itself.
		return editText.getText().toString();
	}

	// 添加港口名
	private void getGangKouName() {
		// Ports are fetched on their own thread through MyHttp.getServerInfo, and the response
		// goes to SEARCH_GANGKOUNAME.
		new Thread() {
			@Override
			public void run() {

				String resGangKou = MyHttp.getServerInfo(QY_SERVER_URL
						+ VISA_ACTION
						+ "?operator=getVisagangkouname&userName="
						+ loginUser.getNames());
				Message msg = mHandler.obtainMessage(SEARCH_GANGKOUNAME);
				msg.obj = resGangKou;
				msg.sendToTarget();
			}
		}.start();

	}

	// 添加货物名
	private void gethuoWuName() {
		// Blocking call on the obtainData thread; the goods names go to handler code 0.
		String resHuoWu = MyHttp.getServerInfo(QY_SERVER_URL + VISA_ACTION
				+ "?operator=seleVisgoods&pageSize=1000");
		Message msg = mHandler.obtainMessage(0);
		msg.obj = resHuoWu;
		msg.sendToTarget();
	}

	public void backToHomeFragment() {
		// Requires the host activity to be MainActivity.
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.turnToHomeFragment();
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(ArrayList<String> date) {
		// Wraps each port name in a SortModel with an index letter: the upper-cased first pinyin
		// letter when it is A to Z, otherwise '#'. A name whose pinyin starts with 'shang' gets
		// 'S'; one starting with a digit gets '#'.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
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
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text restores the full list. Otherwise a port stays when its name contains the
		// text or its pinyin starts with it, so 'sh' keeps names whose pinyin begins with 'sh'. A
		// null SourceDateList means ports never loaded and is reported with a tip.
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (SourceDateList != null) {
			if (TextUtils.isEmpty(filterStr)) {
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
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			portAdapter.updateListView(filterDateList);
		} else {
			Util.showTip(getActivity(), "未查询到港口");
		}
	}
}
