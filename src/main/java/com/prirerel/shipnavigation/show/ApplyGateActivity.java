/*
 * Drives a form for filing or editing a ship's lock-passage declaration, which is posted to one of
 * two servers chosen by the selected lock name. Views are bound in init, then ship pickers,
 * lookups and drop-downs are wired, and in edit mode the form is filled from an entity passed in
 * the intent. Each network request runs on its own thread and hands its raw response to mHandler
 * through a message code, so parsing and view updates happen on the main thread. Cargo rows are
 * kept twice, as Content objects in loadContent and as views in llShowGtLoadContent. submitApply
 * validates the fields, asks for confirmation, and then submitData flattens the form and cargo
 * list into a parameter map.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.entity.ApplyGateEntity;
import com.prirerel.shipnavigation.entity.Chuanzha;
import com.prirerel.shipnavigation.entity.Content;
import com.prirerel.shipnavigation.entity.DropShip;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.DropEdit;
import com.prirerel.shipnavigation.widget.MyPopWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating or editing a lock-passage declaration; network results come back through
 * mHandler, keyed by the RESULT_* codes below.
 */
public class ApplyGateActivity extends Activity {
	
	/**
	 * Message codes: each background request tags its Message with one of these, and mHandler's
	 * switch uses it to pick the parser.
	 */
	protected static final int RESULT_SEARCH_NAME = 0;
	protected static final int RESULT_SEARCH_MMSI = 1;
	protected static final int RESULT_SHIPADDITION = 2;
	/**
	 * Cargo-name list response, parsed into Methods.HUOWULIST.
	 */
	private static final int RESULT_HUOWU_NAME = 3;
	/**
	 * Cargo-type list response; arg1 carries the chosen cargo-name index.
	 */
	private static final int RESULT_HUOWU_TYPE = 4;
	/**
	 * Static ship-info response, handed to parseShipInfo.
	 */
	protected static final int RESULT_SHIP_INFO = 5;
	/** 提交 */
	protected static final int RESULT_SUBMIT = 6;
	/** 装货 */
	protected static final int RESULT_ZAIHUO = 7;
	/** 船闸 */
	protected static final int RESUTL_CHUANZHA = 8;
	protected static final int RESULT_SEARCH_CNNAME = 9;
	protected static final int RESULT_SEARCH_DENGJIHAO = 10;
	/** 提交的货物信息 */
	private ArrayList<Content> loadContent=new ArrayList<Content>();
	/**
	 * Opens the cargo-name picker, which leads to the type picker and then the quantity dialog.
	 */
	private Button btnAddGtLoadInfo;
	/**
	 * Container for cargo rows; parseShipInfo keeps its first two children when it clears it.
	 */
	private LinearLayout llShowGtLoadContent;
	/**
	 * Scrolled to the bottom after a cargo row is added so the new row is visible.
	 */
	private ScrollView svGtApplyGate;
	private Button btnGtLeftTopBar;
	private Button btnGtApply;
	/**
	 * Shows Methods.HUOWULIST in the cargo-name popup.
	 */
	private ArrayAdapter<String> selectGoodsAdapter;
	/**
	 * Shows Methods.TYPELIST in the cargo-type popup.
	 */
	private ArrayAdapter<String> goodsAdapter;
	/**
	 * Item 0 is "是" (loaded) and item 1 is "否" (not loaded); initModify and submitApply depend on
	 * that order.
	 */
	private Spinner spGtIsLoad;
	/**
	 * Cargo section; shown only while the load spinner reads "是".
	 */
	private LinearLayout llGtShowContent;
	/**
	 * 船长
	 */
	private EditText etShipLength;
	/**
	 * 船宽
	 */
	private EditText etShipWidth;
	/**
	 * 船舶中文名
	 */
	private DropEdit etShipCnName;
	/**
	 * 备注
	 */
	private EditText etGtRemark;
	/**
	 * 联系人
	 */
	private EditText etGtLinkman;
	/**
	 * 联系电话
	 */
	private EditText etGtLinkphone;
	/**
	 * 是否为编辑已有申报
	 */
	private boolean isModify;
	/**
	 * Draft; submitApply requires a number other than zero.
	 */
	private EditText etGtDepth;
	/**
	 * Entity being edited; set only in edit mode, and its pid goes into the update request.
	 */
	private ApplyGateEntity applyGateEntity;
	/**
	 * 下拉框适配器
	 */
	private ArrayAdapter<String> dropAdapter;
	/**
	 * Backed by the shared Methods.CHUANZHANAME list, so the drop-down refreshes when the
	 * lock-list response appends names and calls notifyDataSetChanged.
	 */
	private ArrayAdapter<String> chuanZhaAdapter;
	/**
	 * 下拉框集合
	 */
	private ArrayList<DropShip> dropShips;
	/**
	 * Direction picker whose entries are padded with spaces; getFangXiang trims them before
	 * comparing.
	 */
	private DropEdit spGtDirection;
	/**
	 * Its text chooses the server and lock ids everywhere in this class, so it is read again at
	 * each request and submission.
	 */
	private DropEdit spGtGate;
	/**
	 * Bound here but not read by any method in this class.
	 */
	private EditText etGtGate;
	/**
	 * Total tonnage, filled from the server; submitApply refuses to submit while it is empty.
	 */
	private EditText etShipdun;
	/**
	 * Looks up a ship by its 8-character registration number.
	 */
	private Button btnSearchDeJihao;
	/**
	 * Reporter name, prefilled from the logged-in user's remark.
	 */
	private EditText etGtBaoZhaRen;
	/** 起始港口 */
	private EditText etShipFromGk;
	/** 目的港口 */
	private EditText etShipToGk;
	/** 记录匹配的船舶名 */
	private String lastShipCnname="";
	/**
	 * Last MMSI sent for static info; the MMSI watcher skips a value equal to it, so retyping the
	 * same number does not fetch again.
	 */
	private String lastShipMmsi="";
	private String lastShipName="";
	/**
	 * MMSI input; a complete 9-digit value sets off the static-info lookup.
	 */
	private AutoCompleteTextView etGtShipMmsi;
	/**
	 * Registration-number input; picking an item from its drop-down fills the other ship fields.
	 */
	private AutoCompleteTextView etGtShipDengji;
	/**
	 * Ship name; read-only and filled only from fleet, lookup or static data.
	 */
	private EditText etGtShipName;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView, or Android throws when the
		// window is set up.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applygate);
		init();
	}
	
	/**
	 * Binds every view, prefills the reporter, wires the ship pickers and drop-downs, loads edit
	 * data, and then attaches the button listeners.
	 */
	public void init(){
		etGtShipName = (EditText) findViewById(R.id.etGtShipName);
		// Removing the key listener stops keyboard input while setText still works.
		etGtShipName.setKeyListener(null);
		etGtShipMmsi = (AutoCompleteTextView) findViewById(R.id.etGtShipMmsi);
		etGtShipDengji = (AutoCompleteTextView) findViewById(R.id.etGtShipDengji);
		spGtGate = (DropEdit) findViewById(R.id.spGtGate);
		spGtDirection = (DropEdit) findViewById(R.id.spGtDirection);
		etGtDepth = (EditText) findViewById(R.id.etGtDepth);
		spGtIsLoad = (Spinner) findViewById(R.id.spGtIsLoad);
		btnAddGtLoadInfo = (Button) findViewById(R.id.btnAddGtLoadInfo);
		llShowGtLoadContent = (LinearLayout) findViewById(R.id.llShowGtLoadContent);
		svGtApplyGate = (ScrollView) findViewById(R.id.svGtApplyGate);
		btnGtLeftTopBar = (Button) findViewById(R.id.btnGtLeftTopBar);
		btnGtApply = (Button) findViewById(R.id.btnGtApply);
		llGtShowContent = (LinearLayout) findViewById(R.id.llGtShowContent);
		etShipLength = (EditText) findViewById(R.id.etShipLength);
		etShipWidth = (EditText) findViewById(R.id.etShipWidth);
		etShipCnName=(DropEdit) findViewById(R.id.etShipChName);
		etGtRemark = (EditText) findViewById(R.id.etGtRemark);
		etGtLinkman = (EditText) findViewById(R.id.etGtLinkman);
		etGtLinkphone = (EditText) findViewById(R.id.etGtLinkphone);
		etGtGate = (EditText) findViewById(R.id.etGtGate);
		etShipdun = (EditText) findViewById(R.id.etShipdun);//总吨
		btnSearchDeJihao = (Button) findViewById(R.id.btnSearchDeJihao);
		etGtBaoZhaRen = (EditText) findViewById(R.id.etGtBaoZhaRen);
		etShipFromGk = (EditText) findViewById(R.id.etShipFromGk);
		etShipToGk = (EditText) findViewById(R.id.etShipToGk);
		// Tonnage can only be filled by code, from server or edit data.
		etShipdun.setKeyListener(null);
		if(!TextUtils.isEmpty(Constants.loginUser.getRemark())){
			etGtBaoZhaRen.setText(Constants.loginUser.getRemark());
		}
		initShip();
		initSpiner();
		//判断是不是载货申报编辑
		isModify=getIntent().getBooleanExtra("ApplyGateRecordActivity.applygateEntity.flags", false);
		// isModify is set before initModify fills the MMSI field. The MMSI watcher checks isModify
		// when it fires, so prefilling an existing declaration does not start a static-info
		// lookup.
		initModify();
		MyOnclickListener onclickListener = new MyOnclickListener();
		btnAddGtLoadInfo.setOnClickListener(onclickListener);
		btnGtLeftTopBar.setOnClickListener(onclickListener);
		btnGtApply.setOnClickListener(onclickListener);
		btnSearchDeJihao.setOnClickListener(onclickListener);
	}
	/**
	 * In edit mode, copies the passed entity into the fields. When the declaration is marked
	 * loaded, it rebuilds cargo rows from four '#'-joined strings read by index.
	 */
	public void initModify(){
		if(isModify){
			Bundle bundle = getIntent().getExtras();
			applyGateEntity = (ApplyGateEntity) bundle.getSerializable("ApplyGateRecordActivity.applygateEntity");
			if(applyGateEntity != null){
				etGtShipName.setText(applyGateEntity.getNames());
				etGtShipMmsi.setText(applyGateEntity.getMmsi());
				etShipCnName.setText(applyGateEntity.getCnnames());
				etShipLength.setText(applyGateEntity.getSlength());
				etShipWidth.setText(applyGateEntity.getSwidth());
				etGtDepth.setText(applyGateEntity.getSdepth());
				etGtShipDengji.setText(applyGateEntity.getRegistid());
				etGtBaoZhaRen.setText(applyGateEntity.getBzman());//报闸人
				etGtLinkman.setText(applyGateEntity.getLinkman());
				etGtLinkphone.setText(applyGateEntity.getLinkphone());
				etShipFromGk.setText(applyGateEntity.getFromgk());
				etShipToGk.setText(applyGateEntity.getTogk());
				spGtGate.setText(applyGateEntity.getCznames());	
				// The padded text matches the drop-down entries, and getFangXiang trims it back to
				// "上行" when submitting.
				if("上行".equals(applyGateEntity.getFangxiang())){
					spGtDirection.setText("上行                     ");
				}else{
					spGtDirection.setText("下行                     ");
				}
				// Position 0 is "是" in the load spinner adapter; anything else selects "否".
				if("是".equals(applyGateEntity.getIsload())){
					spGtIsLoad.setSelection(0);
				}else{
					spGtIsLoad.setSelection(1);
				}
				etGtRemark.setText(applyGateEntity.getRemark());
				etShipdun.setText(applyGateEntity.getZongdun());
				// Unloaded declarations carry no cargo fields, so nothing is parsed after this
				// point.
				if(!"是".equals(applyGateEntity.getIsload())){
					return;
				}
				// Cargo fields are parallel '#'-joined lists: loadtype "A#B" with loadnum "10#20"
				// gives two rows, A with 10 and B with 20, taking the same index from each array.
				String[] loadArr = applyGateEntity.getLoadtype().split("#");
				String[] loadNumArr = applyGateEntity.getLoadnum().split("#");
				llShowGtLoadContent.setVisibility(View.VISIBLE);
				String[] loadConArr = applyGateEntity.getLoadcon().split("#");
				String[] loadHpmArr = applyGateEntity.getLoadhpm().split("#");
				for (int i = 0; i < loadArr.length; i++) {
					Content subCon=new Content();
					subCon.setCon(loadConArr[i]);
					subCon.setType(loadArr[i]);
					subCon.setHpm(loadHpmArr[i]);
					subCon.setNum(loadNumArr[i]);
					loadContent.add(subCon);
					addLinnerlayout(llShowGtLoadContent, subCon);
				}
			}
		}
	}
	/**
	 * Fills the Chinese-name picker from the user's fleet and wires the MMSI and registration
	 * inputs so that choosing or entering one of them fills the rest of the ship fields.
	 */
	public void initShip() {
		ArrayList<String> listCnname = new ArrayList<String>();
		ArrayList<String> listName = new ArrayList<String>();
		if(Methods.FLEETS != null && Methods.FLEETS.size() > 0){
			for (Fleet fleet : Methods.FLEETS) {
				if(!TextUtils.isEmpty(fleet.getCnnames())){
					listCnname.add(fleet.getCnnames());
				}
				listName.add(fleet.getNames());
			}
		}else{
			// With an empty fleet the user is told to add ships first, and that dialog closes this
			// screen.
			tipNoFleet();
		}
		//适配器
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.lv_shipname_select, listCnname);
		ArrayAdapter<String> adapterName=new ArrayAdapter<String>(this, R.layout.lv_shipname_select, listName);
		etShipCnName.setAdapter(adapter);
		ListView popView = etShipCnName.getPopView();
		// Choosing a Chinese name copies the matching fleet ship's MMSI and name. Setting the MMSI
		// text fires the MMSI watcher, which loads static info for that ship.
		popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// hidePop(position) is called before getText so that the text read next reflects
				// the chosen item.
				etShipCnName.hidePop(position);
				String selname = etShipCnName.getText();
				if(!TextUtils.isEmpty(selname)){
					for (Fleet fleet : Methods.FLEETS) {
						if(selname.equals(fleet.getCnnames())){
							etGtShipMmsi.setText(fleet.getMmsi());
							etGtShipName.setText(fleet.getNames());
						}
					}
				}
			}
		});
		//MMSI文本变化监听
		etGtShipMmsi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Acts only on exactly 9 digits. The length test also excludes the empty string,
				// which isDigitsOnly accepts.
				if (TextUtils.isDigitsOnly(s.toString())&&s.toString().length()==9) {
					L.i("进入  ******afterTextChanged ****:");
					String str = s.toString();
					// Skipped in edit mode and when the MMSI equals the last one fetched, so
					// repeated text events for one number send one request.
					if(!isModify && !s.toString().equals(lastShipMmsi)){
						Util.showProgressDialog(ApplyGateActivity.this, "正在加载静态信息...");
						lastShipMmsi = str.trim();
						// The lock name chooses the server: one named lock uses YN_SERVER_URL and
						// every other name uses QY_SERVER_URL.
						if("广西邕宁水利枢纽船闸".equals(spGtGate.getText().toString())){
							getShipJintai(Constants.YN_SERVER_URL, str.trim());
						}else{
							getShipJintai(Constants.QY_SERVER_URL, str.trim());
						}
						
					}
				}
			}
		});
		//设置下拉列表项点击事件
		etGtShipMmsi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// dropAdapter holds the lookup values in dropShips order, and the chosen value is
				// matched back to its DropShip to fill the other fields.
				String selMmsi = dropAdapter.getItem(position);
				if(!TextUtils.isEmpty(selMmsi)){
					for (DropShip dropShip : dropShips) {
						if(selMmsi.equals(dropShip.getMmsi())){
							etGtShipName.setText(dropShip.getNames());
							etShipCnName.setText(dropShip.getCnname());
							etGtShipDengji.setText(dropShip.getDengjihao());
						}
					}
				}
			}
		});
		
		/** 船舶登记号 */
		etGtShipDengji.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etGtShipDengji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The same lookup as the MMSI drop-down, keyed on registration number; if
				// dropAdapter was last built from another key, the match finds nothing.
				String seldengji = dropAdapter.getItem(position);
				if(!TextUtils.isEmpty(seldengji)){
					for (DropShip dropShip : dropShips) {
						if(seldengji.equals(dropShip.getDengjihao())){
							etGtShipMmsi.setText(dropShip.getMmsi());
							etGtShipName.setText(dropShip.getNames());
							etShipCnName.setText(dropShip.getCnname());
							etGtShipDengji.setText(dropShip.getDengjihao());
						}
					}
				}
			}
		});
	}
	/**
	 * 初始化spinner
	 */
	public void initSpiner() {
		// 适配器
		chuanZhaAdapter = new ArrayAdapter<String>(ApplyGateActivity.this,R.layout.lv_shipname_select,Methods.CHUANZHANAME);
		// The lock list is cached in Methods; it is fetched only when empty, and the adapter
		// refreshes when the response arrives.
		spGtGate.setAdapter(chuanZhaAdapter);
		if(Methods.CHUANZHALIST.size() == 0){
			getChuanZha();
		}
		// Entries are padded with trailing spaces; getFangXiang trims them before mapping.
		ArrayAdapter<String> directAdapter=new ArrayAdapter<String>(this, R.layout.lv_shipname_select,new String[]{"上行                     ","下行                     "});
		spGtDirection.setAdapter(directAdapter);
		// The order "是","否" matters: positions 0 and 1 are chosen by initModify.
		ArrayAdapter<String> isLoadAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,new String[]{"是","否"});
		isLoadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGtIsLoad.setAdapter(isLoadAdapter);
		/** 设置监听*/
		spGtIsLoad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				String str = parent.getItemAtPosition(position).toString();
				// The cargo section is visible only while "是" is selected, including the selection
				// made from edit data.
				if ("是".equals(str)) {
					llGtShowContent.setVisibility(View.VISIBLE);
				} else {
					llGtShowContent.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	}
	/**
	 * 船队位空提示对话框
	 */
	public void tipNoFleet(){
		// Shown when the fleet is empty; confirming closes this screen and tells the home page's
		// WebView to open its fleet page.
		new AlertDialog.Builder(this).setTitle("温馨提示")
		.setMessage("您的船队中还没有添加船舶，请先添加船舶到船队中，再进行过闸申报！")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// finish() only schedules the close, so the JavaScript call on the shared WebView
				// still runs in this click.
				finish();
				String formatStr1 = String.format("javascript:JavaToJsFuc.openFleetPage()");
				HomeFragment.mwebView.loadUrl(formatStr1);
			}
		}).show();
	}
	/**
	 * 获取船镇静态信息
	 */
	public void getShipJintai(final String serverUrl,final String mmsi){
		// Fetches static data for one MMSI on a background thread and posts the raw response as
		// RESULT_SHIP_INFO; exceptions are only printed.
		new Thread() {
			public void run() {
				try {
					// czdepid is the selected lock's cdepid from Methods.CHUANZHALIST, or empty
					// when the name matches no entry.
					String url=serverUrl+Constants.QY_SHIPACTION+"?operator=selejingtaishipApp&mmsi="+mmsi+"&czdepid="+getChuanZai(spGtGate,1);
					String resInfo = MyHttp.doGet(url);
					Message msg=mHandler.obtainMessage(RESULT_SHIP_INFO);
					msg.obj=resInfo;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/** 搜索船名 */
	private void searchNames(final String content1) {
		// Queries ships by upper-cased name and posts the result as RESULT_SEARCH_NAME, which
		// rebuilds dropAdapter.
		new Thread() {
			@Override
			public void run() {
				try {
					// Input is upper-cased and then URL-encoded as UTF-8 so that non-ASCII names
					// stay intact in the query string.
					String res = MyHttp.doGet(Constants.QY_SERVER_URL
							+ Constants.QY_SHIPACTION + "?operator=getShipCninfo" + "&names="
							+ URLEncoder.encode(content1.toUpperCase(),"UTF-8"));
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
	 * 根据登记号搜索船
	 * @param content1
	 */
	public void searchShipByDengjihao(final String serverUrl,final String content1){
		// Same query keyed by registid against the given server; the result comes back as
		// RESULT_SEARCH_DENGJIHAO.
		new Thread() {
			public void run() {
				try {
					String res = MyHttp.doGet(serverUrl
							+ Constants.QY_SHIPACTION + "?operator=getShipCninfo" + "&registid="
							+ URLEncoder.encode(content1.toUpperCase(),"UTF-8"));
					Message msg = mHandler.obtainMessage(RESULT_SEARCH_DENGJIHAO);
					L.i("登记号查询："+res);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**搜索mmsi
	 * @param content1*/
	private void searchShipNames(final String content1) {
		// Same query keyed by mmsi; RESULT_SEARCH_MMSI attaches the matches to the MMSI field's
		// drop-down and opens it.
		new Thread() {
			@Override
			public void run() {
				try {
					String res = MyHttp.doGet(Constants.QY_SERVER_URL
							+ Constants.QY_SHIPACTION + "?operator=getShipCninfo" + "&mmsi="
							+ URLEncoder.encode(content1.toUpperCase(),"UTF-8"));
					Message msg = mHandler.obtainMessage(RESULT_SEARCH_MMSI);
					L.i("mmsi查询："+res);
					msg.obj = res;
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * The cargo-name list is cached in Methods.HUOWULIST; on first use it is fetched and the
	 * handler opens the popup once the list arrives.
	 */
	public void selGoodsCon() {
		if(Methods.HUOWULIST.size() == 0){
			//显示提示加载的对话框
			Util.showProgressDialog(ApplyGateActivity.this, "正在载入...");
			gethuoWuName();
		}else{
			showHuoWuContent();
		}
	}

	/**
	 * 弹出货物类别框
	 */
	public void showHuoWuContent() {
		// Popup listing cargo names. Picking a non-blank name moves on to the type picker with
		// that name's index.
		View view = View.inflate(ApplyGateActivity.this, R.layout.pop_goods_content, null);
		final MyPopWindow contentPop=new MyPopWindow(view);
		contentPop.showAtLocation(btnAddGtLoadInfo, Gravity.CENTER, 0, 0);
		ListView lvGoodsSel=(ListView) view.findViewById(R.id.lvGoodsSel);
		selectGoodsAdapter = new ArrayAdapter<String>(ApplyGateActivity.this,
				android.R.layout.simple_list_item_1, Methods.HUOWULIST);
		lvGoodsSel.setAdapter(selectGoodsAdapter);
		lvGoodsSel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The blank entry that the handler appends to the list is ignored here, so it
				// cannot be picked.
				if(!Methods.HUOWULIST.get(position).equals("")){
					selGoodType(position);
					contentPop.dismiss();
				}
			}
		});
		Button btnGoodsBack=(Button) view.findViewById(R.id.btnGoodsBack);
		btnGoodsBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentPop.dismiss();
			}
		});
	}
	/**
	 * 获取过闸货物名称
	 */
	private void gethuoWuName(){
		// Asks for up to 1000 cargo names; the handler fills HUOWULIST and then opens the popup.
		new Thread() {
			public void run() {
				String resHuoWu = MyHttp.getServerInfo(Constants.QY_SERVER_URL
						+ Constants.VISA_ACTION + "?operator=seleVisgoods&pageSize=1000" );
				Message msg = mHandler.obtainMessage(RESULT_HUOWU_NAME);
				msg.obj = resHuoWu;
				msg.sendToTarget();
			};
		}.start();
	}
	
	/**
	 * 选择货物类型
	 */
	public void selGoodType(final int conPosition) {
		// Same caching scheme as the cargo names: types are fetched once into Methods.TYPELIST,
		// and the position travels with the request.
		if(Methods.TYPELIST.size() == 0){
			//显示提示加载的对话框
			Util.showProgressDialog(ApplyGateActivity.this, "正在载入...");
			searchGoodsType(conPosition);
		}else{
			showTypeView(conPosition);
		}
	}
	/**
	 * content is an index into HUOWULIST; the chosen position indexes TYPELIST, and the pair goes
	 * on to the quantity dialog.
	 */
	public void showTypeView(final int content){
		View viewGoods = View.inflate(ApplyGateActivity.this, R.layout.pop_goods, null);
		final MyPopWindow goodsPop=new MyPopWindow(viewGoods);
		goodsPop.showAtLocation(btnAddGtLoadInfo, Gravity.CENTER, 0, 0);
		ListView lvSelGoods=(ListView) viewGoods.findViewById(R.id.lvSelGoods);
		goodsAdapter = new ArrayAdapter<String>(ApplyGateActivity.this,
				android.R.layout.simple_list_item_1, Methods.TYPELIST);
		lvSelGoods.setAdapter(goodsAdapter);
		lvSelGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(loadContent.size()!=0){
					for (int i = 0; i < loadContent.size(); i++) {
						// A name and type pair may appear once: choosing an existing pair shows a
						// tip and keeps the popup open.
						if(loadContent.get(i).getCon().equals(Methods.HUOWULIST.get(content))&&loadContent.get(i).getType().equals(Methods.TYPELIST.get(position))){
							Util.showTip(ApplyGateActivity.this, "已添加此货物");
							return;
						}
					}
				}
				// The quantity dialog receives both indexes and looks the strings up again when it
				// builds the Content.
				showNumDialog(position,content);
				goodsPop.dismiss();
			}
		});
		Button btnGoodsBack=(Button) viewGoods.findViewById(R.id.btnGoodsBack);
		btnGoodsBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsPop.dismiss();
			}
		});
	}
	/**
	 * Asks for up to 1000 cargo types and carries the cargo-name index in arg1 so the handler can
	 * reopen the right picker.
	 */
	public void searchGoodsType(final int position){
		new Thread() {
			public void run() {
				String resGoods = MyHttp.doGet(Constants.QY_SERVER_URL
						+ Constants.VISA_ACTION + "?operator=seleVissetting&ptype=0&pageSize=1000" );
				Message msg = mHandler.obtainMessage(RESULT_HUOWU_TYPE);
				msg.obj = resGoods;
				msg.arg1=position;
				msg.sendToTarget();
			};
		}.start();
	}
	
		/**
		 * Asks for product name and quantity. Product name defaults to "无" when left blank;
		 * quantity must be digits only, so "12.5" is rejected.
		 */
		public void showNumDialog(final int position,final int content){
			View view = View.inflate(ApplyGateActivity.this, R.layout.dialog_num, null);
			final EditText etHpm = (EditText) view.findViewById(R.id.etHpm);
			final EditText etDialogNum=(EditText) view.findViewById(R.id.etDialogNum);
			final AlertDialog numDialog=new AlertDialog.Builder(ApplyGateActivity.this)
			.setTitle("输入货品名和数量").setView(view)
			.setPositiveButton("确定", null).show();
			// The positive button was built with a null listener and gets its own click handler
			// after show(). That way invalid input sets an error and leaves the dialog open rather
			// than dismissing it; getButton returns the button only once the dialog is shown.
			Button positive = numDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String hpm = etHpm.getText().toString();
					if(TextUtils.isEmpty(hpm)){
						hpm = "无";
					}
					String typeNumber = etDialogNum.getText().toString();
					if(TextUtils.isEmpty(typeNumber)){
						etDialogNum.setError("请输入数量");
					}else if(!(TextUtils.isDigitsOnly(typeNumber))){
						etDialogNum.setError("请输入正确的数量");
					}else {
						numDialog.dismiss();
						llShowGtLoadContent.setVisibility(View.VISIBLE);
						Content subCon=new Content();
						subCon.setCon(Methods.HUOWULIST.get(content));
						subCon.setType(Methods.TYPELIST.get(position));
						subCon.setNum(typeNumber);
						subCon.setHpm(hpm);
						loadContent.add(subCon);
						addLinnerlayout(llShowGtLoadContent, subCon);
						// Scrolls by the view's own height to bring the newly added row at the
						// bottom into view.
						svGtApplyGate.scrollTo(0, svGtApplyGate.getHeight());
					}
				}
			});
		}
	/**
	 * 添加一个货物信息条目
	 */
	public void addLinnerlayout(LinearLayout layout,final Content content) {
		// Builds one row holding name, type, product, quantity and a delete button, and adds it to
		// the given container.
		final LinearLayout linearLayout = new LinearLayout(ApplyGateActivity.this);
		linearLayout.setPadding(5, 5, 5, 5);
		// Width 0 with weight 1 makes the four text columns share the row width equally, while the
		// delete button keeps its own size.
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f);
		TextView selCon = new TextView(ApplyGateActivity.this);
		TextView selType = new TextView(ApplyGateActivity.this);
		TextView selHpm = new TextView(ApplyGateActivity.this);
		TextView selNum = new TextView(ApplyGateActivity.this);
		ImageButton button = new ImageButton(ApplyGateActivity.this);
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
		// The unit follows the type: a type containing "集装箱" shows num "20" as "20箱", and any
		// other type shows "20吨".
		if(content.getType().contains("集装箱")){
			selNum.setText(content.getNum()+"箱");
		}else {
			selNum.setText(content.getNum()+"吨");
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
		// The delete button is added without lp, so it takes default wrap-size parameters.
		linearLayout.addView(button);
		layout.addView(linearLayout);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this exact Content object from loadContent, and so from the submitted
				// lists, and empties the row's views.
				loadContent.remove(content);
				linearLayout.removeAllViews();
			}
		});
	}
	
	/**
	 * 得到输入匹配值
	 * 
	 * @param macthInputed
	 * @return
	 */
	public ArrayList<String> getInputMatchers(String macthInputed,
			String type) {
		// Parses a lookup response into the values under key type, one per "result" entry, and
		// rebuilds dropShips in the same order so that adapter positions match.
		ArrayList<String> arrayList = new ArrayList<String>();
		dropShips=new ArrayList<DropShip>();
		// Parsing runs only when Util.isFail returns true; otherwise both lists stay empty.
		if (Util.isFail(LoadingActivity.activity, macthInputed, true)) {
			try {
				JSONObject jsonObject = new JSONObject(macthInputed);
				JSONArray array = jsonObject.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject3 = array.getJSONObject(i);
					DropShip dropShip=new DropShip();
					if(jsonObject3.has("mmsi")){
						dropShip.setMmsi(jsonObject3.getString("mmsi"));
					}
					if(jsonObject3.has("names")){
						dropShip.setNames(jsonObject3.getString("names"));
					}
					if(jsonObject3.has("cnnames")){
						dropShip.setCnname(jsonObject3.getString("cnnames"));
					}
					if(jsonObject3.has("registid")){
						dropShip.setDengjihao(jsonObject3.getString("registid"));
					}
					// getString throws when an entry lacks the key, and the catch then ends
					// parsing with the entries read so far.
					arrayList.add(jsonObject3.getString(type));
					dropShips.add(dropShip);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A single match found by name or registid sets the MMSI directly, and lastShipMmsi
		// records it.
		if(dropShips.size() == 1 && !type.equals("mmsi")){
			etGtShipMmsi.setText(dropShips.get(0).getMmsi());
			lastShipMmsi=dropShips.get(0).getMmsi();
		}
		// When a result's Chinese name equals lastShipCnname, its MMSI is set and the list returns
		// early, emptied when the key was cnnames.
		if(!TextUtils.isEmpty(lastShipCnname)){
			for (DropShip dropShip : dropShips) {
				if(lastShipCnname.equals(dropShip.getCnname())){
					etGtShipMmsi.setText(dropShip.getMmsi());
					if(type.equals("cnnames")){
						arrayList.clear();
					}
					return arrayList;
				}
			}
		}
		return arrayList;
	}
	/**
	 * Joins one field of every cargo row with '#': reg 1 is name, 2 type, 3 product, 4 quantity.
	 * For names "A","B" the loop builds "A#B#" and the substring drops the last '#' to give "A#B".
	 */
	public String getCon(int reg){
		String result="";
		for (int i = 0; i < loadContent.size(); i++) {
			switch (reg) {
			case 1:
				result+=loadContent.get(i).getCon()+"#";
				break;
			case 2:
				result+=loadContent.get(i).getType()+"#";
				break;
			case 3:
				result+=loadContent.get(i).getHpm()+"#";
				break;
			case 4:
				result+=loadContent.get(i).getNum()+"#";
				break;
			}
		}
		// Needs at least one row; submitData calls this only for loaded declarations, which
		// submitApply has already required to have cargo.
		return result.substring(0, result.length()-1);
	}
	/**
	 * 监听类
	 */
	class MyOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener for all four buttons, chosen by view id.
			switch (v.getId()) {
			case R.id.btnGtLeftTopBar:
				finish();
				break;
			case R.id.btnGtApply:
				submitApply();
				break;
			case R.id.btnSearchDeJihao:
				String etDengji = etGtShipDengji.getText().toString();
				// Lookup runs only when the registration number is exactly 8 characters.
				if(TextUtils.isEmpty(etDengji) || etDengji.length() != 8){
					Util.showToast(ApplyGateActivity.this, "请输入8位登记号");
				}else{
					// As with MMSI, the selected lock name chooses the server.
					if("广西邕宁水利枢纽船闸".equals(spGtGate.getText().toString())){
						searchShipByDengjihao(Constants.YN_SERVER_URL,etDengji);
					}else{
						searchShipByDengjihao(Constants.QY_SERVER_URL,etDengji);
					}
				}
				break;
			case R.id.btnAddGtLoadInfo:
				selGoodsCon();
				break;
			}
		}
	}
	/**
	 * 提交申报
	 */
	public void submitApply(){
		// Checks run in a fixed order and stop at the first failure with a toast; only when all
		// pass is the confirmation dialog shown.
		if(TextUtils.isEmpty(Util.getEtText(etGtShipMmsi))){
			Util.showToast(ApplyGateActivity.this, "船舶MMSI不能为空");
			return;
		}else{
			if(Util.getEtText(etGtShipMmsi).length() != 9){
				Util.showToast(ApplyGateActivity.this, "船舶MMSI长度不足9位");
				return;
			}
		}
		// Draft, length and width must parse as doubles and be non-zero: "abc" gets the format
		// message and "0.0" gets the zero message.
		String depth=Util.getEtText(etGtDepth);
		if(!TextUtils.isEmpty(depth)){
			double parseDouble;
			try {
				parseDouble = Double.parseDouble(depth);
			} catch (NumberFormatException e) {
				Util.showToast(ApplyGateActivity.this, "船舶吃水格式不正确");
				return;
			}
			if (parseDouble==0) {
				Util.showToast(ApplyGateActivity.this, "船舶吃水不能为0");
				return;
			}
		}else {
			Util.showToast(ApplyGateActivity.this, "船舶吃水不能为空");
			return;
		}
		
		String length=Util.getEtText(etShipLength);
		if(!TextUtils.isEmpty(length)){
			double parseDouble;
			try {
				parseDouble = Double.parseDouble(length);
			} catch (NumberFormatException e) {
				Util.showToast(ApplyGateActivity.this, "船长格式不正确");
				return;
			}
			if (parseDouble==0) {
				Util.showToast(ApplyGateActivity.this, "船长不能为0");
				return;
			}
		}else {
			Util.showToast(ApplyGateActivity.this, "船长不能为空");
			return;
		}
		String width=Util.getEtText(etShipWidth);
		if(!TextUtils.isEmpty(width)){
			double parseDouble;
			try {
				parseDouble = Double.parseDouble(width);
			} catch (NumberFormatException e) {
				Util.showToast(ApplyGateActivity.this, "船宽格式不正确");
				return;
			}
			if (parseDouble==0) {
				Util.showToast(ApplyGateActivity.this, "船宽不能为0");
				return;
			}
		}else{
			Util.showToast(ApplyGateActivity.this, "船宽不能为空");
			return;
		}
		// A loaded declaration needs at least one cargo row; this also guarantees getCon gets a
		// non-empty list.
		if("是".equals(spGtIsLoad.getSelectedItem().toString())&&loadContent.size()==0){
			Util.showToast(ApplyGateActivity.this, "载货内容不能为空");
			return;
		}
		if(TextUtils.isEmpty(etShipCnName.getText())){
			Util.showToast(ApplyGateActivity.this, "船舶中文名不能为空");
			return;
		}
		if(TextUtils.isEmpty(Util.getEtText(etGtLinkman))){
			Util.showToast(ApplyGateActivity.this, "联系人不能为空");
			return;
		}
		if(TextUtils.isEmpty(Util.getEtText(etGtLinkphone))){
			Util.showToast(ApplyGateActivity.this, "联系电话不能为空");
			return;
		}
		if(TextUtils.isEmpty(spGtGate.getText().toString())){
			Util.showToast(ApplyGateActivity.this, "船闸名称不能为空");
			return;
		}
		if(TextUtils.isEmpty(spGtDirection.getText().toString())){
			Util.showToast(ApplyGateActivity.this, "过闸方向不能为空");
			return;
		}
		// Tonnage is filled only from server data, so an empty value means the static lookup found
		// no registration.
		if(TextUtils.isEmpty(Util.getEtText(etShipdun))){
			Util.showToast(ApplyGateActivity.this, "船舶总吨为空，该船舶未登记，不能申报");
			return;
		}
		// Only the lock with this name requires origin and destination ports.
		if("广西邕宁水利枢纽船闸".equals(spGtGate.getText().toString())){
			if(TextUtils.isEmpty(Util.getEtText(etShipFromGk))){
				Util.showToast(ApplyGateActivity.this, "起始港不能为空");
				return;
			}
			if(TextUtils.isEmpty(Util.getEtText(etShipToGk))){
				Util.showToast(ApplyGateActivity.this, "目的港不能为空");
				return;
			}
		}
		// Passing validation only opens confirmation; submitData runs after the user agrees.
		showSubmitDialog();
	}
	/**
	 * Confirm dialog: submitting opens a progress dialog that the RESULT_SUBMIT branch closes.
	 */
	public void showSubmitDialog(){
		new AlertDialog.Builder(ApplyGateActivity.this)
		.setTitle("提交")
		.setMessage("报闸后请12小时内到达闸口，否则报闸失效！是否确认提交船舶过闸申报?")
		.setPositiveButton("马上提交/保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog stays up until the handler receives the post response.
				Util.showProgressDialog(ApplyGateActivity.this, "正在提交数据...");
				submitData();
			}
		})
		.setNegativeButton("暂不提交/取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	/**
	 * 提交数据
	 */
	public void submitData(){

		// The update operator and pid are used in edit mode, and the add operator otherwise.
		final HashMap<String, String> map=new HashMap<String, String>();
		if(isModify){
			map.put("operator", "updateCzApply");
			map.put("pid", applyGateEntity.getPid());
		}else {
			map.put("operator", "addczapplyAPP");
		}
		String cnnames = etShipCnName.getText();
		// Only the Chinese name is trimmed; other values go through Util.getEtText.
		if(!TextUtils.isEmpty(cnnames)){
			cnnames = cnnames.trim();
		}
		map.put("mmsi", Util.getEtText(etGtShipMmsi));
		map.put("names", etGtShipName.getText().toString());
		map.put("cnnames", cnnames);
		map.put("slength",Util.getEtText(etShipLength));
		map.put("swidth", Util.getEtText(etShipWidth));
		map.put("sdepth", Util.getEtText(etGtDepth));
		map.put("linkman", Util.getEtText(etGtLinkman));
		map.put("linkphone", Util.getEtText(etGtLinkphone));
		map.put("fangxiang",getFangXiang(spGtDirection));
		map.put("zongdun",Util.getEtText(etShipdun));
		map.put("registid", Util.getEtText(etGtShipDengji));
		map.put("bzman", Util.getEtText(etGtBaoZhaRen));
		// This lock gets a fixed czdepid "2" and ports and no hsdepid. Other locks take both ids
		// from Methods.CHUANZHALIST by name.
		if("广西邕宁水利枢纽船闸".equals(spGtGate.getText().toString())){
			map.put("czdepid","2");
			map.put("cznames", "广西邕宁水利枢纽船闸");
			map.put("fromgk", Util.getEtText(etShipFromGk));
			map.put("togk", Util.getEtText(etShipToGk));
		}else{
			map.put("czdepid", getChuanZai(spGtGate,1));
			map.put("hsdepid", getChuanZai(spGtGate,2));
			map.put("cznames",getChuanZai(spGtGate,0));
		}
		// isload is sent as "1" or "0", and only loaded declarations carry the four '#'-joined
		// cargo strings, built in the same row order so indexes line up.
		if("是".equals(spGtIsLoad.getSelectedItem().toString())){
			map.put("isload", "1");
			map.put("loadcon",getCon(1));
			map.put("loadnum", getCon(4));
			map.put("loadtype", getCon(2));
			map.put("loadhpm", getCon(3));
		}else{
			map.put("isload", "0");
		}
		map.put("remark",Util.getEtText(etGtRemark));
		map.put("createman", Constants.loginUser.getNames());
		L.i("提交的数据："+map);
		if("广西邕宁水利枢纽船闸".equals(spGtGate.getText().toString())){
			submitData(Constants.YN_SERVER_URL,map);
		}else{
			submitData(Constants.QY_SERVER_URL,map);
		}
		
	}
	/**
	 * Posts the map on a background thread and passes the raw response to the handler as
	 * RESULT_SUBMIT.
	 */
	public void submitData(final String serverUrl,final HashMap<String, String> map){
		new Thread() {
			public void run() {
				String res = MyHttp.doPost(serverUrl
						+"/sys/chuanzha/ChuanzhaAction.do" , map);
				Message msg = mHandler.obtainMessage(RESULT_SUBMIT);
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();	
	}
	/**
	 * 获取船闸名称
	 */
	public void getChuanZha(){
		new Thread() {
			public void run() {
				// The user name is URI-encoded before it is added to the lock-list query.
				String res = MyHttp.doGet(Constants.QY_SERVER_URL + "/sys/chuanzha/ChuanzhaAction.do"
						+ "?operator=getCzListByApp&userName="+Uri.encode(Constants.loginUser.getNames()));
				Message msg = mHandler.obtainMessage(RESUTL_CHUANZHA);
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();
	}
	/**
	 * Maps direction text to the server code: "上行" (after trimming the padded entry) gives "1",
	 * and any other text, including empty, gives "0".
	 */
	public String getFangXiang(DropEdit dropEdit){
		String txt = dropEdit.getText().toString().trim();
		if ("上行".equals(txt)) {
			return "1";
		} else  {
			return "0";
		}  
	}
	/**
	 * type 0 returns the displayed lock name, 1 its cdepid and 2 its hdepid. The ids are the first
	 * CHUANZHALIST entry whose getNames equals the text, or "" when none match or type is anything
	 * else.
	 */
	public String getChuanZai(DropEdit dropEdit,int type){
		String txt = dropEdit.getText().toString();
		/**船闸名称*/
		if (type==0) {
			return txt;
		}
		/**船闸编号*/
		if(type==1){
			String czdepid="";
			for (Chuanzha chuanzha : Methods.CHUANZHALIST) {
				if(txt.equals(chuanzha.getNames())){
					czdepid=chuanzha.getCdepid();
					break;
				}
			}
			return czdepid;
		}
		if (type==2) {
			String hsdepid="";
			for (Chuanzha chuanzha : Methods.CHUANZHALIST) {
				if(txt.equals(chuanzha.getNames())){
					hsdepid=chuanzha.getHdepid();
					break;
				}
			}
			return hsdepid;
		}
		return "";
	}
	/**
	 * Fills ship fields from the static-info response and loads the last cargo declared for that
	 * ship from the "msg" field.
	 */
	public void parseShipInfo(String resultInfo){
		if(!TextUtils.isEmpty(resultInfo)){
			try {
				JSONObject jsonObject=new JSONObject(resultInfo);
				String resInfo = jsonObject.getString("result");
				L.i("resInfo-->"+resInfo);
				// A result of "false" means no registration record: a toast is shown, names are
				// taken from the fleet if the MMSI is there, and all other ship fields are
				// cleared.
				if (!"false".equals(resInfo)) {
					Gson gson = new Gson();
					ShipCnInfo shipsStatic = gson.fromJson(resInfo,ShipCnInfo.class);
					etShipLength.setText(Util.filterTextNull(shipsStatic.getClength()));
					etShipWidth.setText(Util.filterTextNull(shipsStatic.getCwidth()));
					etGtDepth.setText(Util.filterTextNull(shipsStatic.getCdepth()));
					etShipCnName.setText(Util.filterTextNull(shipsStatic.getCnnames()));
					etGtShipName.setText(Util.filterTextNull(shipsStatic.getNames()));
					etGtLinkman.setText(Util.filterTextNull(shipsStatic.getLinkman()));
					etGtLinkphone.setText(Util.filterTextNull(shipsStatic.getLinkphone()));
					etShipdun.setText(Util.filterTextNull(shipsStatic.getZongdun()));
					etGtShipDengji.setText(Util.filterTextNull(shipsStatic.getRegistid()));
				}else{
					Util.showToast(ApplyGateActivity.this, "该船无登记信息，不能进行报闸，请前往船闸部门登记！");
					// Marks whether the typed MMSI belongs to the fleet; otherwise both names are
					// cleared too.
					boolean isFleetFlag = false;
					for (Fleet fleet : Methods.FLEETS) {
						if(etGtShipMmsi.getText().toString().equals(fleet.getMmsi())){
							isFleetFlag = true;
							etGtShipName.setText(fleet.getNames());
							etShipCnName.setText(fleet.getCnnames());
						}
					}
					if(!isFleetFlag){
						etGtShipName.setText("");
						etShipCnName.setText("");
					}
					etShipLength.setText("");
					etShipWidth.setText("");
					etGtDepth.setText("");
					etGtLinkman.setText("");
					etGtLinkphone.setText("");
					etShipdun.setText("");
					etGtShipDengji.setText("");
				}
				//自动加载货物信息
				String resHuowu = jsonObject.getString("msg");
				// msg "null" or empty removes all cargo rows (else branch); a value with '@' is
				// read as depth@names@types@nums@products, each part '#'-joined.
				if(!TextUtils.isEmpty(resHuowu) && !"null".equals(resHuowu)){
					if(resHuowu.contains("@")){
						String[] split = resHuowu.split("@");
						if(!TextUtils.isEmpty(split[0])){
							etGtDepth.setText(split[0]);
						}
						// In edit mode only the draft is taken, so the cargo being edited is kept.
						if(!isModify){
								String[] loadConArr = split[1].split("#");
								String[] loadTypeArr = split[2].split("#");
								String[] loadNumArr = split[3].split("#");
								String[] loadHpmArr = split[4].split("#");
								llShowGtLoadContent.setVisibility(View.VISIBLE);
								loadContent.clear();
								// Row views sit after the first two children. Removing index 2
								// childCount-2 times clears them, since each removal shifts the
								// next row into index 2.
								int childCount = llShowGtLoadContent.getChildCount();
								L.i("childCount  "+childCount);
								if(childCount > 2){
									for (int i = 2; i < childCount; i++) {
										View childAt = llShowGtLoadContent.getChildAt(2);
										L.i("移除："+childAt+"  位置："+i);
										llShowGtLoadContent.removeView(childAt);
									}
								}
								L.i("loadConArr.length  "+loadConArr.length);
								for (int i = 0; i < loadConArr.length; i++) {
									Content subCon=new Content();
									subCon.setCon(loadConArr[i]);
									subCon.setType(loadTypeArr[i]);
									subCon.setHpm(loadHpmArr[i]);
									subCon.setNum(loadNumArr[i]);
									loadContent.add(subCon);
									addLinnerlayout(llShowGtLoadContent, subCon);
								}
						}
					}
				}else{
					loadContent.clear();
					int childCount = llShowGtLoadContent.getChildCount();
					L.i("childCount  "+childCount);
					if(childCount > 2){
						for (int i = 2; i < childCount; i++) {
							View childAt = llShowGtLoadContent.getChildAt(2);
							L.i("移除："+childAt+"  位置："+i);
							llShowGtLoadContent.removeView(childAt);
						}
					}
				}
			} catch (Exception e) {
				Util.showTip(ApplyGateActivity.this, "加载静态信息失败");
				e.printStackTrace();
			}

		}else {
			Util.showTip(ApplyGateActivity.this, "加载静态信息失败");
		}
	}
	/**
	 * Created on the activity's thread with no looper argument, so every posted result is handled
	 * on the main thread, where views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_SEARCH_NAME:
				String nameRes = (String) msg.obj;
				// The name results build dropAdapter but attach it to no view.
				dropAdapter = new ArrayAdapter<String>(
						ApplyGateActivity.this, R.layout.layout_importships_item,
						getInputMatchers(nameRes, "names"));
				break;
			case RESULT_SEARCH_MMSI:
				String mmsiRes = (String) msg.obj;
				dropAdapter = new ArrayAdapter<String>(
						ApplyGateActivity.this, R.layout.layout_importships_item,
						getInputMatchers(mmsiRes, "mmsi"));
				// Replacing the adapter and calling showDropDown shows the fresh MMSI matches
				// right away.
				etGtShipMmsi.setAdapter(dropAdapter);
				etGtShipMmsi.showDropDown();
				break;
			case RESULT_SEARCH_DENGJIHAO :
				String dengjiRes = (String) msg.obj;
				// getInputMatchers fills in a single match itself; an empty result only gets a
				// toast.
				ArrayList<String> inputMatchers = getInputMatchers(dengjiRes, "registid");
				if (inputMatchers.size() == 0) {
					Util.showToast(ApplyGateActivity.this, "系统中无该船舶登记号");
				}
				break;
			case RESULT_HUOWU_NAME:
				Util.closeProgressDialog();
				String huoWu = (String) msg.obj;
				try {
					JSONObject jsonObject=new JSONObject(huoWu);
					// Names are appended to the shared cache. An empty name is added last, which
					// the picker ignores, and the cache being non-empty stops later fetches.
					if (jsonObject.has("result")){
						String list = jsonObject.getString("result");
						if (!"fail".equals(list)) {
							JSONArray jsonArray=new JSONArray(list);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = (JSONObject) jsonArray.get(i);
								String names = object.getString("names");
								Methods.HUOWULIST.add(names);
							}
							Methods.HUOWULIST.add("");
							showHuoWuContent();
						}else {
							Util.showToast(ApplyGateActivity.this, "获取货物名失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_HUOWU_TYPE:
				Util.closeProgressDialog();
				String resultGoods = (String) msg.obj;
				// The cargo-name index that came with the request, needed to reopen the type
				// picker for the same name.
				final int content = msg.arg1;
				try {
					JSONObject jsonObject=new JSONObject(resultGoods);
					if(!"false".equals(jsonObject.getString("result"))){
						String resArray = jsonObject.getString("result");
						JSONArray jsonArray=new JSONArray(resArray);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String typeName = jsonObject2.getString("names");
							String pid = jsonObject2.getString("pid");
							Methods.TYPELIST.add(typeName);
						}
						showTypeView(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Closes the progress dialog opened by the MMSI watcher before parsing.
			case RESULT_SHIP_INFO:
				String resultInfo = (String)msg.obj;
				Util.closeProgressDialog();
				parseShipInfo(resultInfo);
				break;
			case RESULT_SUBMIT:
				Util.closeProgressDialog();
				String resultSubmit = (String) msg.obj;
				// An empty response closes the progress dialog and does nothing else.
				if (TextUtils.isEmpty(resultSubmit)) {
					return;
				}
				try {
					L.i("resultSubmit-->"+resultSubmit);
					JSONObject jsonSubmit = new JSONObject(resultSubmit);
					String resSub = jsonSubmit.getString("result");
					L.i("返回结果："+resSub);
					// "true" finishes the screen, "false" only toasts, one fixed server message
					// shows the suspension dialog, and any other text is shown as-is and broadcast
					// for speech.
					if ("true".equals(resSub)) {
						Util.showToast(ApplyGateActivity.this, "提交成功");
						finish();
					} else if ("false".equals(resSub)) {
						Util.showToast(ApplyGateActivity.this, "提交失败");
					}else if("清远端与广州端链接中断!目前不能在线申报!请联系船闸部门!".equals(resSub)){
						showErrDialog();
					}else{
						showApplyDialog(resSub);
						sendYuyin(ApplyGateActivity.this, "本次预报闸不成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Lock-list response; an empty body or a "null" result closes the screen, since a
			// declaration cannot be filed without a lock.
			case RESUTL_CHUANZHA:
				String result = (String) msg.obj;
				if(TextUtils.isEmpty(result)){
					Util.showToast(ApplyGateActivity.this, "载入船闸信息失败");
					finish();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String resCz=jsonObject.getString("result");
					if(!"null".equals(resCz)){
						Gson gson=new Gson();
						// Replaces the shared lock list, whose entries the id lookups in
						// getChuanZai match by getNames.
						Methods.CHUANZHALIST=gson.fromJson(resCz, new TypeToken<List<Chuanzha>>(){}.getType());
						for (int i = 0; i < Methods.CHUANZHALIST.size(); i++) {
							// Appends display names to the list backing chuanZhaAdapter; names
							// from an earlier load stay in it.
							Methods.CHUANZHANAME.add(Methods.CHUANZHALIST.get(i).getCdpname());
						}
						chuanZhaAdapter.notifyDataSetChanged();
					}else {
						Util.showToast(ApplyGateActivity.this, "载入船闸信息失败");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	/**
	 * Shown for the one server reply that means online declaration is suspended; the button only
	 * closes it.
	 */
	public void showErrDialog(){
		new AlertDialog.Builder(ApplyGateActivity.this)
		.setMessage("系统调整中，电子报闸暂停，请稍候重新开通或到现场报闸缴费。")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	/**
	 * Shows the server's rejection text unchanged.
	 */
	public void showApplyDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(ApplyGateActivity.this);
		builder.setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	
	/**
	 * Receivers of the "com.prirerel.yuyin" action get the text in the "message" extra.
	 */
	public void sendYuyin(Context context,String message){
		// Sent with context.sendBroadcast, so any registered receiver for this action gets it.
		Intent intent=new Intent("com.prirerel.yuyin");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
	
}
