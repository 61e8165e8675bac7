/*
 * Hosts the main map screen: a Cordova web view loads a map page, and Java and the page call each
 * other through JavaScript strings and an object exposed as "jstojava". Network requests run on
 * short-lived threads; their results come back as Message codes to one Handler, which parses JSON
 * and draws ships, areas, ports and message badges by loading "javascript:" URLs on the UI thread.
 * Shared state sits in static fields here and in Methods and Constants (map mode, fleet list,
 * logged-in user). EventBus events, a broadcast receiver and the speech recognizer feed the same
 * flow, and location tracking starts or stops depending on Methods.MAPMODE.
 */
package com.prirerel.shipnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.eventbus.HomeMessage;
import com.prirerel.shipnavigation.javaforjs.JavaForJSMethonds;
import com.prirerel.shipnavigation.net.ShipsService;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.LoginActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.ShipInfoActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.ExceptionUtil;
import com.prirerel.shipnavigation.utils.JsonParser;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.MySearchView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment lifecycle calls are forwarded to the Cordova web view, and EventBus registration is
 * tied to onStart and onStop.
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment {

	public static final String TAG = HomeFragment.class.getName();
	/**
	 * Set in init, so it always points at the most recently created view of this fragment; other
	 * classes can reach the fragment and its web view through these statics.
	 */
	public static HomeFragment homeFragment;
	public static SystemWebView mwebView;
	protected static final int REFRENSH_SHIPS = 0;
	protected static final int RESULT_BIND_SHIP = 15;
	protected static final int RESULT_PORT_FIVE = 13;
	protected static final int RESULT_ADD_LABEL = 18;
	private static final int SHIP_APPLY = 20;
	public static final int ADD_MY_FLEET = 22;
	public static final int MOVE_TO_LAST_MAP = 23;
	/**
	 * When true, getJsonValue draws only ships whose MMSI is in Methods.FLEETS; initLogin clears
	 * it when nobody is logged in, so every ship is drawn.
	 */
	public static boolean isOnlyShowFleet = true;
	public static String shipURL = "http://" + Constants.SHIP_SERVERADRESS + ":" + Constants.SHIP_PORT + "/" + Constants.SHIP_SERVER;
	public static boolean isRefershImports = false;
	public static boolean isShowShipName = false;
	public static boolean isShowBindShip = false;
	/**
	 * Toggled between 1 and 0 by each "loc" event in onMessageEvent, and set back to 1 by a
	 * single-finger drag on the map (cancleSelf).
	 */
	public static int isBack = 1;
	public static boolean isLoadArea = false;
	/**
	 * Map type sent to MAPutils.setFirstLocation; restored from the "mapinfo" preferences on the
	 * first bind-ship load.
	 */
	public static int select_map_type = 1;
	public CordovaInterface cordovaInterface;
	public CordovaWebView cordovaWebView;
	public LocationClient mLocationClient;
	private ProgressDialog mProgressDialog;
	/**
	 * Written by background threads in isBindMmsi and bindShip, then read by the RESULT_BIND_SHIP
	 * case, which runs after the thread posts its message.
	 */
	private String bind_result;
	private List<Map<String, String>> importShips = new ArrayList<Map<String, String>>();
	/**
	 * Holds the raw server reply for message 14; the handler substitutes "fail" when it is null
	 * and clears it once selectSelfAndDraw reports success.
	 */
	private String result_selfs;
	private String geom_lable = null;
	private String area_lables = null;
	private boolean isLoadWarning = true;
	private static final int SENDMSG_SUCCESS = 100;
	protected static final int RESULT_NEW_LOCMSG = 101;
	protected static final int RESULT_NEW_TRADEMSG = 102;
	protected static final int HIDE_MYFLEET_BTN = 30;
	private MsgBroadCast msgBroadCast;
	private static final int REQUEST_CODE_SEARCH = 1099;
	public TextView tv_addLabelTiShi;
	private AlertDialog tipLoginDialog;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	private MySearchView searchView;
	private EditText mSpeakContent;
	private String resultString;
	private String sendToMMsi;
	private boolean tfDrawShips;
	private String jsonWarning;
	public Button btnFleet;
	public Button btnEmergency;
	private View voiceView;

	public Animation anim_T2B;
	public Animation anim_B2T;

	private int isExit = 0;

	/**
	 * Cached pool handed to Cordova through getThreadPool, so plugins run their work on threads
	 * owned by this fragment.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private SharedPreferences preference;
	private Timer listent_timer;
	private String phyBeacon;
	private static final String ACTION_INPUT = "com.iflytek.speech.action.voiceinput";
	public SpeechRecognizer mIat;

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				handerMsgDeal(msg);

			} catch (Exception e) {
			}

		}
	};


	/**
	 * With no logged-in user, shows the login prompt and turns off the fleet-only filter;
	 * otherwise asks both message servers whether unread messages exist, and each answer arrives
	 * later as RESULT_NEW_LOCMSG or RESULT_NEW_TRADEMSG.
	 */
	public void initLogin(){
		try {
			if (Constants.loginUser == null) {
				tipLogin();
				isOnlyShowFleet = false;
			} else {
				getNewLockMsg();
				getNewGkMsg();
			}
		}catch (Exception exception) {}
	}



	/**
	 * Blocking GET on its own thread; the raw reply goes to the handler, which shows the badge
	 * only when the body is exactly "true". It reads Constants.loginUser directly, so it must only
	 * run after a login.
	 */
	public void getNewLockMsg(){
		new Thread(){
			public void run() {
				String res = MyHttp.doGet(Constants.QY_SERVER_URL+
						Constants.QY_USER+"?operator=isExistUnreadMsg&username="+ Constants.loginUser.getNames());
				Message msg = mhandler.obtainMessage();
				msg.what = RESULT_NEW_LOCMSG;
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();
	}


	/**
	 * Same pattern as getNewLockMsg against the second server; a "true" reply pushes a badge of
	 * type "1" instead of "0".
	 */
	public void getNewGkMsg(){
		new Thread(){
			public void run() {
				String res = MyHttp.doGet(Constants.BJ_SERVER_URL+
						"/app/wood/getIsExistNewMsg?username="+ Constants.loginUser.getNames());
				Message msg = mhandler.obtainMessage();
				msg.what = RESULT_NEW_TRADEMSG;
				msg.obj = res;
				msg.sendToTarget();
			};
		}.start();
	}

	/**
	 * Handles single-finger touches only; an ACTION_MOVE calls cancleSelf on a new thread. It
	 * returns false so the web view still gets the event and can pan the map.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, final MotionEvent event) {
			int pointerCount = event.getPointerCount();
			if(pointerCount<=1){
				new Thread() {
					public void run() {
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							cancleSelf();
							break;
						}
					};
				}.start();
			}
			return false;
		}
	};

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}
	};

	/**
	 * The receiver registered here is unregistered in onDestroy; the two calls must stay paired or
	 * the activity leaks the receiver.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgBroadCast = new MsgBroadCast();
		IntentFilter filter = new IntentFilter("COM.PRIREREL.RECERIVER_MSG_HOME");
		getActivity().registerReceiver(msgBroadCast, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, null);
		init(rootView);
		return rootView;
	}
	@SuppressLint({ "SetJavaScriptEnabled", "WorldReadableFiles" })
	private void init(View view) {

		HomeFragment.homeFragment = this;


		mwebView = (SystemWebView) view.findViewById(R.id.map_view);

		// Starts one full view height above its final place and slides down to it; anim_B2T below
		// starts one height below and slides up.
		anim_T2B = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0);
		anim_T2B.setDuration(500);
		anim_B2T = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0);
		anim_B2T.setDuration(500);

		initWebview();
		forJSToJava();

		initSpeak();

		Methods.MAPMODE = 0;
		preference = getActivity().getSharedPreferences("base", Context.MODE_PRIVATE);


	}


	/**
	 * Reads the Cordova plugin and preference config, wraps mwebView in a Cordova engine,
	 * initialises it once only, and loads the map page at Constants.WEBVIEW_URL.
	 */
	public void initWebview() {
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(getActivity());


		cordovaInterface = new CordovaInterfaceImpl(getActivity()) {
			@Override
			public Object onMessage(String id, Object data) {
				// Page start and finish messages are consumed here by returning true; any other id
				// goes to the default Cordova handling.
				if ("onPageStarted".equals(id)) {
					return true;
				} else if ("onPageFinished".equals(id)) {
					return true;
				}
				return super.onMessage(id, data);
			}

			@Override
			public ExecutorService getThreadPool() {
				return threadPool;
			};
		};

		cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(mwebView));
		mwebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mwebView.getSettings().setJavaScriptEnabled(true);

		if (!cordovaWebView.isInitialized()) {
			cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
		}
		cordovaWebView.loadUrl(Constants.WEBVIEW_URL);

	}

	/**
	 * Runs on the handler's thread and dispatches on msg.what. Some cases read msg.obj, while
	 * others read fields that a background thread filled before posting.
	 */
	private void handerMsgDeal(Message msg) {
		switch (msg.what) {

		case REFRENSH_SHIPS:
			try {
				String shipsResult = (String) msg.obj;
				getJsonValue(shipsResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 9:
			// The warning JSON is dropped only when drawing succeeds, so a later message 9 retries
			// with the same data.
			if (JavaForJSMethonds.selectWaringArea(jsonWarning,getActivity())) {
				jsonWarning = null;
			}
			break;

		case RESULT_NEW_LOCMSG:
			String res = (String) msg.obj;
			// Only the exact body "true" counts; an empty, "false" or "fail" reply shows nothing.
			if(!TextUtils.isEmpty(res) && "true".equals(res)){
				try {
					JSONObject jsonObj1 = new JSONObject();
					jsonObj1.put("type", "0");
					String formatStr1 = String.format("javascript:JavaToJsFuc.pushNewMsg('%s')", jsonObj1.toString());
					mwebView.loadUrl(formatStr1);
				} catch (Exception e) {}
			}
			break;
		case RESULT_NEW_TRADEMSG:
			String tradeRes = (String) msg.obj;
			if(!TextUtils.isEmpty(tradeRes) && "true".equals(tradeRes)){
				try {
					JSONObject jsonObj1 = new JSONObject();
					jsonObj1.put("type", "1");
					String formatStr1 = String.format("javascript:JavaToJsFuc.pushNewMsg('%s')", jsonObj1.toString());
					mwebView.loadUrl(formatStr1);
				} catch (Exception e) {}
			}
			break;
		case HIDE_MYFLEET_BTN:
			btnFleet.setVisibility(View.GONE);
			break;

		case 12:
			if (area_lables == null) {
				area_lables = "fail";
			}
			if (JavaForJSMethonds.selectAllArea(area_lables,getActivity())) {
				area_lables = null;
			}

			break;

		case 14:

			if (result_selfs == null) {
				result_selfs = "fail";
			}
			if (JavaForJSMethonds
					.selectSelfAndDraw(result_selfs,getActivity())) {
				result_selfs = null;
			}
			break;
		case RESULT_BIND_SHIP:
			// arg1 is 1 when the message comes from isBindMmsi and 0 from bindShip, because
			// obtainMessage leaves arg1 at 0; only the first case tries to restore the saved map
			// view.
			int firstLoad = msg.arg1;
			if (Util.isFail(getActivity(), bind_result, false)) {
				try {
					JSONObject jsonObject = new JSONObject(bind_result);
					String strlocation = jsonObject.getJSONObject("result").getString("geom");
					// Requires a geometry with at least three characters before "(", as in
					// "POINT(120.5 30.2)"; a "null" string or a bare pair falls through to the "no
					// position" tip.
					if(strlocation != null && !strlocation.equals("null") && strlocation.indexOf("(") > 2){
						mwebView.loadUrl("javascript:MAPutils.addBindMmmi('"+ toJsStringContent(jsonObject.getJSONObject("result").getString("mmsi"))+"')");
						SharedPreferences mapinfo = getActivity().getSharedPreferences("mapinfo", Context.MODE_PRIVATE);
						// The saved map type and zoom (defaults 1 and 12) are reused only when the
						// "mapinfo" preferences belong to the same user name as the current login.
						if(firstLoad == 1 && mapinfo.getString("user",null) != null && mapinfo.getString("user",null).equals(Constants.loginUser.getNames())){
							select_map_type = mapinfo.getInt("mapType", 1);
							int zoom = mapinfo.getInt("mapZoom", 12);
							mwebView.loadUrl("javascript:MAPutils.setFirstLocation("
									+getLonLat(strlocation)[0]+","+getLonLat(strlocation)[1]+",1,"+zoom+"," +select_map_type+")");
						}else {
							mwebView.loadUrl("javascript:MAPutils.setLocation("
									+getLonLat(strlocation)[0]+","+getLonLat(strlocation)[1]+",1"+")");
						}
					}else {
						Util.showTip(getActivity(),getString(R.string.notgetbindgeom));
					}
				} catch (JSONException e) {
					L.d("ships json error");
				}
			} else {
				Util.showTip(getActivity(),getString(R.string.notgetbindgeom));
			}
			break;
		case RESULT_PORT_FIVE:
			String result_port_five = (String) msg.obj;
			JavaForJSMethonds.selectPorts(result_port_five,getActivity());
			break;
		case SHIP_APPLY:
			String mmsi = (String) msg.obj;
			Methods.shipMMSI = mmsi;

			// Assumes the host activity is MainActivity; the chosen MMSI is left in
			// Methods.shipMMSI before the menu switches to the in/out-port page.
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.getMenuFragment().onSelected(MenuFragment.INOUTPORTFRAGMENT);
			break;
		case ADD_MY_FLEET:
			String result = (String) msg.obj;
			parseAddFleet(result);
			break;
		case MOVE_TO_LAST_MAP:
			tipBindShip();
			break;
		case 21:
			String qzArea = (String)msg.obj;
			if(null != qzArea){
				JavaForJSMethonds.drawQzArea(qzArea,getActivity());
			}
			break;
		case SENDMSG_SUCCESS:
			String r = (String)msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(r);
				String sucRes = jsonObject.getString("result");
				Util.showTip(getActivity(), sucRes);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * A dialog that cannot be dismissed: "yes" opens the fleets page to bind a ship, and "no"
	 * switches to location mode 1 and starts locating with the counter reset.
	 */
	public void tipBindShip(){
		new AlertDialog.Builder(getActivity())
		.setMessage("欢迎使用启航者，为了获得更好的使用体验，建议你现在绑定船舶。\n是否现在绑定船舶？")
		.setPositiveButton("是",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.getMenuFragment().onSelected(MenuFragment.FLEETSFRAGMENT);
			}
		}).setNegativeButton("否",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Methods.MAPMODE = 1;
				getLocations(true);
			}
		}).setCancelable(false).show();
	};








	@SuppressWarnings("unused")
	private void forJSToJava() {
		mwebView.addJavascriptInterface(new Object() {




			@JavascriptInterface
			public void changmapstate(){
				isLoadWarning = true;
				HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}

				});

			};

			@JavascriptInterface
			public void selectBindMMSI(){
				// Only an all-digit MMSI on the logged-in user triggers the bound-ship lookup and
				// the first-load centring.
				if (Constants.loginUser != null && Constants.loginUser.getMmsi() != null
						&& TextUtils.isDigitsOnly(Constants.loginUser.getMmsi())) {
					isBindMmsi();
				}
			}

			@JavascriptInterface
			public void sendMessage(String mmsi){
				sendToMMsi = mmsi;
				longPressWebview();
			}


			@JavascriptInterface
			public void getShipOfMMSi(String mmsi) {
				Util.showProgressDialog(getActivity(), "正在载入...");
				showShipInfo(getActivity(),mmsi);
			}
			@JavascriptInterface
			public void getShipPort(String mmsi){
				final String portRecUrl = Constants.QY_SERVER_URL+ "/sys/zone/GangkouAction.do?operator=seleGangkouByfive&mmsi="+mmsi;

				new Thread() {
					public void run() {
						String res = MyHttp.getServerInfo(portRecUrl);
						Message msg = mhandler.obtainMessage();
						msg.what = RESULT_PORT_FIVE;
						msg.obj = res;
						msg.sendToTarget();
					};
				}.start();

			}

			@JavascriptInterface
			public void getShipLines(String mmsi){

				// Track lines and track points are fetched on two independent threads, so either
				// may reach the map first.
				getShipPath(mmsi);
				getShipPoint(mmsi);
			}

			@JavascriptInterface
			public void lable(String isDraw, String geom){
				// "0" keeps the drawn geometry for saveLabel and posts message 10; "1" and any
				// other value only show a tip.
				if (isDraw.equals("0")) {
					geom_lable = geom;
					mhandler.obtainMessage(10).sendToTarget();
				} else if (isDraw.equals("1")) {
					Util.showTip(getActivity(), "请添加标注");
				} else {
					Util.showTip(getActivity(), "退出标注设置");
				}
			}


			@JavascriptInterface
			public void applyReport(final String mmsi){
				Message msg = mhandler.obtainMessage(SHIP_APPLY);
				msg.obj = mmsi;
				msg.sendToTarget();

			}

			@JavascriptInterface
			public void addFleet(final String mmsi){
				// called on the page's bridge thread: the dialog is made on the UI thread
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						mProgressDialog = ProgressDialog.show(getActivity(), "", "正在处理加入船队...");
					}
				});

				addMyFleet(mmsi);

			}


			@JavascriptInterface
			public void hideMyFleet(){
				Message msg  = mhandler.obtainMessage(HIDE_MYFLEET_BTN);
				msg.sendToTarget();

			}

		}, "jstojava");
	}

	/**
	 * The reply, which can be null, is handled by parseAddFleet on the UI thread, and
	 * parseAddFleet also dismisses the progress dialog that addFleet opened.
	 */
	public void addMyFleet(final String mmsi){
		new Thread(){
			public void run() {

				// signed out (login declined): no fleet to add to, parseAddFleet says it failed
				String addRes = Constants.loginUser == null ? null : MyHttp.doGet(Constants.QY_SERVER_URL
						+ Constants.QY_SHIPACTION+"?operator=addfleetAPP&mmsi="+mmsi+"&userName="+Constants.loginUser.getNames());
				Message msg = mhandler.obtainMessage(ADD_MY_FLEET);
				msg.obj = addRes;
				msg.sendToTarget();

			};
		}.start();
	}



	/**
	 * Resets isBack to 1 so that the next "loc" event in onMessageEvent writes bind = 0 again.
	 */
	protected void cancleSelf() {
		if (isBack == 0) {
			isBack = 1;
		}


	}

	/**
	 * Same lookup as bindShip but marks arg1 = 1, and it does not stop location updates first.
	 */
	public void isBindMmsi() {
		new Thread() {
			public void run() {

				bind_result = MyHttp.getServerInfo(Constants.QY_SERVER_URL
						+Constants. QY_SHIPACTION+"?operator=getShipTempByMoblie&mmsi="+ Constants.loginUser.getMmsi());

				Message msg = mhandler.obtainMessage(RESULT_BIND_SHIP);
				msg.arg1 = 1;
				msg.sendToTarget();
			}

			;
		}.start();
	}

	/**
	 * In map mode 0 with a logged-in user who has an MMSI, stops location updates and centres on
	 * the bound ship; in every other case it falls back to device location with the counter reset.
	 */
	private void bindShip(){
		if (Methods.MAPMODE == 0) {
			if (Constants.loginUser != null) {
				if (Constants.loginUser.getMmsi() != null  ) {
					cancleLocation();
					new Thread() {
						public void run() {
							bind_result = MyHttp.getServerInfo(Constants.QY_SERVER_URL
									+ Constants.QY_SHIPACTION+"?operator=getShipTempByMoblie&mmsi="
									+Constants.loginUser.getMmsi());
							mhandler.obtainMessage(RESULT_BIND_SHIP).sendToTarget();
						}

						;
					}.start();
				}
				else {
					getLocations( true);
				}
			}else {
				getLocations(true);
			}

		} else {
			getLocations( true);
		}
	}


	/**
	 * Replies shorter than five characters are ignored, as are "fail" and a "result" of "false".
	 * Otherwise the ship layer and screen text are cleared and each ship is redrawn. With 50 or
	 * fewer ships names and shapes are shown, and with 51 or more both are hidden.
	 */
	private void getJsonValue(String shipsRes) {

		if (shipsRes == null || shipsRes.length() < 5) {
			return;
		}
		try {
			boolean isSelf = false;
			if(!shipsRes.equals("fail")){
				JSONObject object = new JSONObject(shipsRes);
				if(!object.getString("result").equals("false")){
					JSONArray jsonArray = object.getJSONArray("result");
					mwebView.loadUrl("javascript:MAPutils.clearShipsLayer()");
					mwebView.loadUrl("javascript:MAPutils.clearScreenText()");

					int totalNum = jsonArray.length();
					boolean isShowShipShape = false;
					if(totalNum <= 50){
						isShowShipName = true;
						isShowShipShape = true;
					}else {
						isShowShipName = false;
						isShowShipShape = false;

					}
					for (int i = 0; i < totalNum; i++) {
						try {
							int tfImport = 0;
							int isFleets = 0;
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String mmsi = jsonObject.getString("mmsi");
							// Marks the ship as a fleet member when its MMSI matches any entry in
							// Methods.FLEETS; the loop does not stop early, and duplicates still
							// give 1.
							if(Methods.FLEETS.size() != 0){
								for (Fleet fleet : Methods.FLEETS) {
									if(mmsi.equals(fleet.getMmsi())){
										isFleets = 1;
									}
								}
							}
							if(isOnlyShowFleet){
								if(isFleets==1){
									drawShip(isSelf, tfImport, jsonObject, isFleets, mmsi,isShowShipShape);
								}
							}else {
								drawShip(isSelf, tfImport, jsonObject, isFleets, mmsi,isShowShipShape);
							}

						} catch (JSONException e) {
							L.e("HomeFragment getJsonValue() jsonprase is error");
						}
					}
				}

			}
		} catch (JSONException e) {
			L.e("HomeFragment getJsonValue() json is error");
		}
	}


	/**
	 * Adds display fields to the server's ship JSON and passes it whole to JavaToJsFuc.drawShips.
	 * Heading "thg" is used when it lies in 0..360, otherwise "cog" if that is in range, otherwise
	 * 0; for example thg 511 and cog 87 give rote 87.
	 */
	public void drawShip(boolean isSelf, int tfImport, JSONObject jsonObject,
			int isFleets, String mmsi, boolean isShowShipShape)
					throws JSONException {
		int rote = jsonObject.getInt("thg");
		if(rote < 0 || rote > 360){
			if(jsonObject.getInt("cog")>=0 && jsonObject.getInt("cog") <=360){
				rote = jsonObject.getInt("cog");
			}else {
				rote = 0;
			}
		}
		String speed = jsonObject.getString("sog");
		// Speed text is cut to six characters, so "12.34567" becomes "12.345".
		if(speed.length() > 6){
			speed = speed.substring(0,6);
		}
		jsonObject.put("speed", speed);
		jsonObject.put("rote", rote);
		jsonObject.put("isShowName", isShowShipName);
		jsonObject.put("isfleets", isFleets);
		jsonObject.put("isShowShipShape", isShowShipShape);


		String formatStr = String.format(
				"javascript:JavaToJsFuc.drawShips('%s')", toJsStringContent(jsonObject.toString()));
		mwebView.loadUrl(formatStr);
	}

	private static String toJsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '%': sb.append("\\u0025"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * Takes the text between the first "(" and the last ")" and splits it on spaces, so
	 * "POINT(120.5 30.2)" gives {"120.5", "30.2"}: index 0 is longitude and index 1 is latitude.
	 */
	public static String[] getLonLat(String point) {
		return point.substring(point.indexOf("(") + 1,
				point.lastIndexOf(")")).split(" ");
	}

	/**
	 * Appends one mmsi/pid/name map per entry to importShips; entries that fail to parse are
	 * skipped, and onResume empties the list when isRefershImports is set.
	 */
	private void saveImShipsInArray(String json){
		try {
			if(Util.isFail(getActivity(), json,true)){
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject object = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("mmsi", object.getString("mmsi"));
						map.put("pid", object.getString("pid"));
						map.put("name", object.getString("username"));
						importShips.add(map);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getShipPath(final String mmsi){
		// TextUtils.isDigitsOnly also returns true for an empty string, so an empty MMSI still
		// sends the request.
		if(TextUtils.isDigitsOnly(mmsi)){
			new Thread(){
				public void run() {
					String lines = MyHttp.getServerInfo(Constants.QY_SERVER_URL+
							Constants.QY_SHIPACTION +"?operator=getShipLineBymoblie&mmsi="+mmsi);

					L.i("查询轨迹地址："+ Constants.QY_SERVER_URL+
							Constants.QY_SHIPACTION +"?operator=getShipLineBymoblie&mmsi="+mmsi);

					getShipLine(lines, mmsi);

				};
			}.start();
		}
	}

	public void getShipPoint(final String mmsi){

		if(TextUtils.isDigitsOnly(mmsi)){
			new Thread(){
				public void run() {
					String pointr = MyHttp.getServerInfo(Constants.QY_SERVER_URL+
							Constants.QY_SHIPACTION +"?operator=getShipPointBymoblie&mmsi="+mmsi);
					getShipPoint(pointr, mmsi);
				};
			}.start();
		}
	}

	/**
	 * Runs on the worker thread: "fail" shows a connection tip, a "result" of "false" falls back
	 * to the last-water-area lookup, and otherwise each track geometry is drawn on the UI thread.
	 * Message 1 is posted whenever the "fail" return is not taken.
	 */
	private void getShipLine(String json, final String mmsi){
		try {
			if (json.equals("fail")) {
				Util.showTip(getActivity(), "连接服务器失败！");
				return;
			} else {
				JSONObject object = new JSONObject(json);
				if (object.getString("result").equals("false")) {
					getWaterReport(mmsi);
					return;
				} else {
					JSONArray jsonArray = object.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							final String geom = jsonObject.getString("geom");
							final int num = i;
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mwebView.loadUrl("javascript:MAPutils.drawShipLine('" + geom + "')");
									if (num == jsonArray.length() - 1) {

									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mhandler.obtainMessage(1).sendToTarget();
	}

	private void getShipPoint(String json, final String mmsi){
		try {
			if (json.equals("fail")) {
				Util.showTip(getActivity(), "连接服务器失败！");
			} else {
				JSONObject object = new JSONObject(json);
				if (object.getString("result").equals("false")) {
					getWaterReport(mmsi);

				} else {
					JSONArray jsonArray = object.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String updatetime = jsonObject.getString("addtime");
							// Drops the text after the last colon, so a time ending "08:15:42" is
							// shown as "08:15".
							final String time = updatetime.substring(0, updatetime.lastIndexOf(":"));
							final String geom = jsonObject.getString("geom");

							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mwebView.loadUrl("javascript:MAPutils.drawShipPoint('" + geom + "','" + time + "')");
								}
							});
						} catch (JSONException e) {
							ExceptionUtil.handle(e);
						}
					}
				}
			}
		} catch (JSONException e) {
			ExceptionUtil.handle(e);
		}
	}



	private void getWaterReport(final String mmsi){
		new Thread() {
			public void run() {

				String lines = MyHttp.getServerInfo(Constants.QY_SERVER_URL+
						Constants.GETWATERREPORT+mmsi);

				judgeWater(lines);
			};
		}.start();
	}



	/**
	 * A "result" of "null" means neither a track nor a last water area was found; any other value
	 * is shown as the name of the last water area entered.
	 */
	private void judgeWater(String json){
		try {
			if (json.equals("fail")) {
				Util.showTip(getActivity(), "连接服务器失败！");
			} else {
				JSONObject object = new JSONObject(json);
				if(object.getString("result").equals("null")){

					Util.showTip(getActivity(), "没有查询到轨迹和最后所在水域！");
				}else{
					Log.i("VALUE", json);

					Util.showTip(getActivity(), "没有查询到轨迹,最后进入的水域是  "+object.getString("result"));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDetach() {

		super.onDetach();

	}
	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, while getActivity still returns the
		// host, and the Cordova view is destroyed after.
		isExit = 1;
		getActivity().unregisterReceiver(msgBroadCast);
		super.onDestroy();
		if (cordovaWebView != null) {
			cordovaWebView.handleDestroy();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (cordovaWebView != null) {
			cordovaWebView.handleStop();
		}
		// Pairs with the register call in onStart, so HomeMessage events are delivered only while
		// the fragment is started.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		// In location mode the location client is restarted without resetting
		// HandleApplication.count.
		if(Methods.MAPMODE == 1){
			getLocations(false);
		}

		super.onStart();
		if (cordovaWebView != null) {
			cordovaWebView.handleStart();
		}
		EventBus.getDefault().register(this);

	}


	/**
	 * Three blocking requests run in sequence: static data, dynamic data and extra info. The first
	 * two go into Methods, with the old values cleared first. Then the progress dialog from
	 * getShipOfMMSi is closed and ShipInfoActivity opens with the extra info under "shipAddition".
	 */
	public void showShipInfo(Context context, final String mmsi){
		new Thread(){
			public void run() {

				Methods.SHIPSTATIC = null;
				Methods.SHIPDNYNAMIC = null;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mmsi", mmsi);
				Methods.SHIPSTATIC = ShipsService.getShipStatic(Constants.QY_SERVER_URL+ Constants.GETEXTDSHIP, map);
				Methods.SHIPDNYNAMIC = ShipsService.getShipDnynamic(Constants.QY_SERVER_URL+
						Constants.QY_SHIPACTION+"?operator=getShipTempByMoblie&mmsi="+ mmsi);
				ShipCnInfo shipCnInfo = ShipsService.getCnInfo(Constants.QY_SERVER_URL+
						Constants.QY_SHIPACTION +"?operator=getShipCninfo&mmsi="+ mmsi);
				Util.closeProgressDialog();
				Intent intent = new Intent(getActivity(), ShipInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shipAddition",shipCnInfo);
				intent.putExtras(bundle);
				startActivity(intent);

			};
		}.start();

	}


	/**
	 * Posts message 4 only when some activity on the device handles the voice-input action.
	 */
	private void longPressWebview() {
		if (isActionSupport(getActivity())) {
			mhandler.obtainMessage(4).sendToTarget();
		}

	}

	/**
	 * Returns true when at least one activity answers ACTION_INPUT with the default category.
	 */
	public boolean isActionSupport(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(ACTION_INPUT);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		Log.i(TAG, "size------>" + list.size());
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		L.i("HomeFragment---》" + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
	}



	/**
	 * Reuses the application's shared location client, sets high accuracy, gcj02 coordinates, the
	 * Methods.GETLOACTIONTIMER scan interval and address lookup, and starts it only if it is not
	 * already running. With flag true, HandleApplication.count is also reset to 0.
	 */
	public void getLocations(boolean flag) {

		mLocationClient =((HandleApplication) getActivity().getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		option.setScanSpan(Methods.GETLOACTIONTIMER);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		L.i(TAG,"是否已开启定位："+mLocationClient.isStarted());
		if (!mLocationClient.isStarted()) {
			L.i(TAG, "-----------开启定位------------");
			mLocationClient.start();
		}


		if(flag){
			HandleApplication.count = 0;
		}

	}







	public void setSpeakParam() {
		// The recognizer is created and configured once; later calls keep the existing instance
		// and its parameters.
		if (mIat == null) {
			mIat = SpeechRecognizer.createRecognizer(getActivity(), null);

			mIat.setParameter("voice_name", "xiaoyan");

			mIat.setParameter("speed", "50");

			mIat.setParameter("volume", "80");

			mIat.setParameter("engine_type", "cloud");
		}
	}

	private void setVoiceEnable(View view, final AlertDialog alertDialog) {
		mSpeakContent = (EditText) view.findViewById(R.id.send_content);
		final Button clear = (Button) view.findViewById(R.id.send_cancle);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty field the button closes the dialog; with text it only clears the
				// text, and the text watcher below switches its label to match.
				if (mSpeakContent.getText().toString().length() < 1) {
					alertDialog.cancel();
				} else {
					mSpeakContent.setText("");
				}

			}
		});
		mSpeakContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() < 1) {
					mSpeakContent.setHint(getActivity().getString(R.string.dialog_voice_hint));
					clear.setText(getActivity().getString(R.string.cancle));
				} else {
					clear.setText(R.string.dialog_clear);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		Button send = (Button) view.findViewById(R.id.send_voice);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultString = mSpeakContent.getText().toString();
				if(null!=resultString && !resultString.equals("")){
					try {
						// The whole message is URL-encoded as UTF-8 before it goes into the POST
						// map; Java guarantees UTF-8, so the catch branch does not run in
						// practice.
						resultString = URLEncoder.encode(resultString.substring(0, resultString.length()), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					new Thread(){
						public void run() {

							// Sending to an MMSI other than the user's own sets the global
							// Constants.SENDTOTYPE to "1"; nothing here sets it back.
							if (!sendToMMsi.equals(Constants.loginUser.getMmsi())){
								Constants.SENDTOTYPE = "1";
							}
							HashMap<String,String> map = new HashMap<String,String>();
							map.put("operator","sendMsg");
							map.put("message",resultString);
							map.put("mmsi",sendToMMsi);
							map.put("type",Constants.APPTYPE);
							map.put("name",Constants.loginUser.getMmsi());
							String res = MyHttp.doPost(Constants.QY_SERVER_URL+ Constants.QY_USER, map);
							Message msg = mhandler.obtainMessage(SENDMSG_SUCCESS);
							msg.obj = res;
							msg.sendToTarget();

						};
					}.start();

				}

			}
		});

	}

	@Override
	public void onResume() {


		if (Methods.MAPMODE == 1) {
			getLocations(false);
		}else {
			cancleLocation();
		}


		// These static flags are set elsewhere and are consumed once here: the import list is
		// emptied, or the bound ship is looked up, and each flag is reset to false.
		if(isRefershImports){
			importShips.clear();
			isRefershImports = false;
		}

		if(isShowBindShip){
			bindShip();
			isShowBindShip = false;
		}

		if (cordovaWebView != null) {
			cordovaWebView.handleResume(true);
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cordovaWebView != null) {
			cordovaWebView.handlePause(true);
		}


	}

	private void cancleLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}


	public void showAddLable() {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_setlable, null);
		final EditText text = (EditText) view.findViewById(R.id.edi_lable_name);
		final EditText text1 = (EditText) view.findViewById(R.id.edi_lable_marks);
	}

	/**
	 * An empty name only shows a tip. Otherwise a worker thread posts the label with the geometry
	 * kept by the lable bridge call, using a fixed default remark when none is typed. Only a reply
	 * of exactly "true" counts as success and posts RESULT_ADD_LABEL with the name, and any
	 * exception clears the stored geometry.
	 */
	public void saveLabel(final EditText editText, final EditText _editText) {
		if (editText.getText().toString().equals("")|| editText.getText() == null) {
			Util.showTip(getActivity(), "名称不能为空");
		}else {
			new Thread() {
				public void run() {

					String marknames = _editText.getText().toString();
					if (marknames.equals("")) {
						marknames = "无";
					}
					try {
						HashMap<String,String> map = new HashMap<String,String>();
						map.put("operator","add");
						map.put("remark",marknames);
						map.put("names",editText.getText().toString());
						map.put("geom",geom_lable);
						map.put("userName",Constants.loginUser.getNames());

						String result = MyHttp.doPost(
								Constants.QY_SERVER_URL+ "/sys/pm/templabelAction.do", map);

						if (!result.equals("true")) {
							Util.showTip(getActivity(), result);
						} else {
							Util.showTip(getActivity(), "标注添加成功");
							Message msg = mhandler
									.obtainMessage(RESULT_ADD_LABEL);
							msg.obj = editText.getText().toString();
							msg.sendToTarget();
						}
					} catch (Exception e) {
						geom_lable = null;
						ExceptionUtil.handle(e);

					}
				}
			}.start();
		}

	}

	/**
	 * An empty reply reports failure. A "result" of "true" parses the "fleet" object with Gson,
	 * appends it to Methods.FLEETS and broadcasts "com.prirerel.fleet". Any other result text is
	 * shown as the error. The finally block dismisses the progress dialog on every path, including
	 * the early return in catch.
	 */
	public void parseAddFleet(String result) {
		try {

			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = new JSONObject(result);
				if ("true".equals(jsonObject.getString("result"))) {
					Util.showToast(getActivity(), "添加船队成功");
					String jsonObject2 = jsonObject.getString("fleet");
					Gson gson = new Gson();
					Fleet fleet = gson.fromJson(jsonObject2, Fleet.class);
					Methods.FLEETS.add(fleet);
					updataFleets();
				} else {
					Util.showToast(getActivity(), jsonObject.getString("result"));
				}

			} else {
				Util.showToast(getActivity(), "添加船队失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		finally {
			mProgressDialog.dismiss();
		}
	}
	protected void updataFleets() {
		Intent intent = new Intent();
		intent.setAction("com.prirerel.fleet");
		getActivity().sendBroadcast(intent);
	}

	public void showWarn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		String[] items = { "沉船报警", "台风报警", "潮汐报警" };
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {


			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * Requires the logged-in user to have an MMSI. The worker thread reads the bound ship's
	 * current geometry, adds geom and mmsi to the caller's map, and submits the warning on the
	 * same thread.
	 */
	public void getBindLoc(final HashMap<String, String> map){
		if(!TextUtils.isEmpty(Constants.loginUser.getMmsi())){

			new Thread(){
				public void run() {
					String res = MyHttp.getServerInfo(Constants.QY_SERVER_URL
							+Constants. QY_SHIPACTION+"?operator=getShipTempByMoblie&mmsi="+ Constants.loginUser.getMmsi());

					if(!TextUtils.isEmpty(res)){

						try {
							JSONObject jsonObject = new JSONObject(res);
							if(!"false".equals(jsonObject.getString("result"))){
								String geom = jsonObject.getJSONObject("result").getString("geom");
								map.put("geom", geom);
								map.put("mmsi", Constants.loginUser.getMmsi());
								submitWarinningUp(map);
							}else {
								Util.showTip(getActivity(),"绑定船舶未在线，上报失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						Util.showTip(getActivity(), "未获取到船舶位置，上报失败");
					}

				};
			}.start();
		}else {
			Util.showTip(getActivity(), "当前用户未绑定船舶，不能一键报警");
		}

	}


	/**
	 * Blocking POST, so it must run off the main thread, as it does from getBindLoc; only a reply
	 * of exactly "true" shows the success tip.
	 */
	public void submitWarinningUp(final HashMap<String, String> map){
		String res = MyHttp.doPost(Constants.BJ_SERVER_URL+"/app/uploadWarning/updateWarning", map);

		if("true".equals(res)){
			Util.showTip(getActivity(), "报警成功");
		}
	}

	public void showWaringUp(){
		View view = View.inflate(getActivity(), R.layout.dialog_wariningup, null);

		final Spinner warnUpSpinner = (Spinner) view.findViewById(R.id.warnUpSpinner);

		final EditText edtWaringUp = (EditText) view.findViewById(R.id.edtWaringUp);


		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add("沉船报警");
		typeList.add("台风报警");
		typeList.add("其它报警");
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, typeList);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		warnUpSpinner.setAdapter(typeAdapter);

		// The positive button's listener is replaced after show(), since getButton returns null
		// before then. The handler dismisses the dialog itself, reads the fields and sends the
		// type as the spinner position "0" to "2".
		final AlertDialog warningUpDialog = new AlertDialog.Builder(getActivity())
				.setTitle("一键报警").setView(view).setPositiveButton("确定", null)
				.setNegativeButton("取消", null).show();

		Button positive = warningUpDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				warningUpDialog.dismiss();
				String waringContent = edtWaringUp.getText().toString();
				final HashMap<String, String> map = new HashMap<String, String>();
				map.put("type",warnUpSpinner.getSelectedItemPosition() +"");
				map.put("content", waringContent);
				map.put("user", Constants.loginUser.getNames());
				getBindLoc(map);

			}
		});

	}

	/**
	 * The dialog cannot be cancelled, and the reference is kept so that a "loginSuc" event can
	 * close it once login succeeds in LoginActivity.
	 */
	public void tipLogin(){
		tipLoginDialog = new AlertDialog.Builder(getActivity())
				.setMessage("欢迎使用启航者，为了获得更好的使用体验，建议你现在登录。\n是否现在登录？")
				.setPositiveButton("是",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent1 = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent1);

					}
				}).setNegativeButton("否",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).show();
	};

	public void initSpeak(){

		SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(HomeMessage msg) {
		if(msg != null){
			if("loc".equals(msg.getType())){
				bindShip();
				if(isBack == 1){
					SharedPreferences.Editor edit = preference.edit();
					edit.putInt("bind", 0);
					edit.commit();
					isBack = 0;
				}else {
					SharedPreferences.Editor edit = preference.edit();
					edit.putInt("bind", 1);
					edit.commit();
					isBack = 1;

				}

			}else if("initLogin".equals(msg.getType())){
				initLogin();
			}else if("loginSuc".equals(msg.getType())){
				if(tipLoginDialog != null ){
					tipLoginDialog.dismiss();
				}
			}
		}
	}

	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

		}

		@Override
		public void onResult(final RecognizerResult result, boolean isLast) {

			// Recognizer callbacks may arrive off the UI thread, so each partial result is parsed
			// and appended to the message field on the UI thread.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (null != result) {
						String text = JsonParser.parseIatResult(result.getResultString());

						mSpeakContent.setText(mSpeakContent.getText().toString()+ text);
					}
				}
			});

		}

		@Override
		public void onError(SpeechError error) {

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSpeakContent.setHint("请再说一次,或者输入");
					mIat.stopListening();
				}
			});

		}

		@Override
		public void onEndOfSpeech() {

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}

		@Override
		public void onBeginOfSpeech() {
			listent_timer.cancel();

		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}
	};




	/**
	 * Any broadcast with the home action pushes a message badge to the page; the int extra "type",
	 * default 0, is passed as a string such as {"type":"0"}.
	 */
	class MsgBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			Boolean textMsg = intent.getBooleanExtra("textMsg", false);
			Integer type = intent.getIntExtra("type", 0);
			try {
				JSONObject jsonObj1 = new JSONObject();
				jsonObj1.put("type", type + "");
				String formatStr1 = String.format("javascript:JavaToJsFuc.pushNewMsg('%s')", jsonObj1.toString());
				mwebView.loadUrl(formatStr1);
			} catch (Exception e) {}
		}

	}









}
