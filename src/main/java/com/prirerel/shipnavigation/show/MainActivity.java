/*
 * Runs the app's main screen: a sliding-menu activity whose content area holds a HomeFragment and
 * whose left drawer holds a MenuFragment. onCreate requests runtime permissions, starts both MQTT
 * services and, after a one-second delay, the voice service, and connects to XnSupport, receiving
 * its connect and disconnect callbacks. While the activity is started, menu actions arrive as
 * MainMessage events on the main thread and are routed by type and index strings to fragments,
 * dialogs or other activities. A Handler turns background results into dialogs, and logout clears
 * the stored login before returning to LoginActivity.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.iflytek.autoupdate.IFlytekUpdate;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.prirerel.shipnavigation.entity.Lable;
import com.prirerel.shipnavigation.eventbus.MainMessage;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.fragment.MenuFragment;
import com.prirerel.shipnavigation.service.MqttService;
import com.prirerel.shipnavigation.service.MqttService2;
import com.prirerel.shipnavigation.service.YuYinService;
import com.prirerel.shipnavigation.show.trade.ApplyGkActivity;
import com.prirerel.shipnavigation.show.trade.GkRecordActivity;
import com.prirerel.shipnavigation.show.trade.TradeHuoActivity;
import com.prirerel.shipnavigation.show.trade.TradeNotifiActivity;
import com.prirerel.shipnavigation.show.trade.TradeRecordActivity;
import com.prirerel.shipnavigation.show.trade.TradeResultActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.DefaultRationale;
import com.prirerel.shipnavigation.utils.ExceptionUtil;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.PermissionSetting;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.CustomAlertMenu;
import com.prirerel.shipnavigation.widget.MyPopWindow;
import com.tencent.bugly.Bugly;
import com.talderix.support.OnLocationChangedListener;
import com.talderix.support.OnServiceConnectListener;
import com.talderix.support.XnSupport;
import com.talderix.xnapi.common.model.Location;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity implements
		OnServiceConnectListener {
	private SlidingMenu mSlidingMenu;
	/**
	 * Public and static, so it is shared by every instance; when false, the back key returns to
	 * the home fragment instead of counting exit presses, and turnToHomeFragment sets it back to
	 * true.
	 */
	public static boolean isHome = true;// 判断是否在首页
	private SharedPreferences preference = null;
	private HomeFragment homeFragment;
	private MenuFragment menuFragment;
	private AlertDialog menuDialog;// 功能菜单弹框
	private AlertDialog alertDialog;
	/**
	 * Created by logout for the 3-second delayed exit and cancelled through stopTimer.
	 */
	private Timer timer;
	private MyPopWindow myProgress;
	private List<Lable> lables = new ArrayList<Lable>();
	/**
	 * Written by the background thread in searchLabelNames just before it posts message 0 to
	 * mHandler.
	 */
	private String lable_result;
	private String type = null;
	private View lable_view;
	public IFlytekUpdate updManager;
	/** 点击返回按钮的次数，用于退出程序 */
	private int count_press = 0;
	/** 设置定时器线程，两秒内没有点击第二下就取消 */
	private Timer press_timer;
	private PermissionSetting permissionSetting;

	/** 非法消息处理器，处理操作中的异常信息 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any dialog already showing is dismissed first, so a new message's dialog does not
			// stack on an older one.
			if (alertDialog != null) {
				alertDialog.dismiss();
			}
			// 2 means the server does not recognise the user, 3 a server error, and
			// RESUTL_ISBAOZHA carries a lock-report query reply in obj; any other value, such as
			// the 0 posted by searchLabelNames, gets only the dismiss above.
			switch (msg.what) {
			case 2:
				MainActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (alertDialog == null) {
							// The dialog is built only when this activity is the root of its task;
							// otherwise alertDialog stays null, so the next case-2 message checks
							// again.
							if (isTaskRoot()) {
								alertDialog = new AlertDialog.Builder(
										MainActivity.this)
										.setMessage(
												getString(R.string.message_servernouser))
										.setPositiveButton(
												getString(R.string.ok),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														// Confirming restarts the app at LoadingActivity and
														// closes this screen.
														startActivity(new Intent(
																MainActivity.this,
																LoadingActivity.class));
														finish();
													}
												}).show();
							}
						} else {
							try {
								// The cached dialog is re-shown on later case-2 messages, and a
								// failure to show it is ignored.
								alertDialog.show();
							} catch (Exception e) {

							}
						}
					}
				});

				break;
			case 3:// 服务器异常
				if (alertDialog != null)
					alertDialog.dismiss();
				// Unlike case 2, a fresh dialog is built for every server-error message and
				// replaces the cached one.
				alertDialog = new AlertDialog.Builder(MainActivity.this)
						.setMessage(getString(R.string.iseeror_lose))
						.setPositiveButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startActivity(new Intent(
												MainActivity.this,
												LoadingActivity.class));
										finish();
									}
								}).show();
				break;
			// 船舶是否已经报闸
			case RESUTL_ISBAOZHA:
				String resIsBaoZha = (String) msg.obj;

				// obj is the raw JSON reply text, and an empty or null reply does nothing.
				if (!TextUtils.isEmpty(resIsBaoZha)) {
					try {
						JSONObject resObj = new JSONObject(resIsBaoZha);
						// The result value is read as a string. With {"result":"true"} the apply
						// screen opens. With {"result":[{"cnnames":"X"}]} the string is the
						// array's JSON text, which matches neither literal, so the first array
						// object supplies the ship name for the already-reported dialog.
						String resStr = resObj.getString("result");
						if ("false".equals(resStr)) {
							// 服务端出错
							Util.showToast(MainActivity.this, "服务错误，请重试！");
						} else if ("true".equals(resStr)) {
							// 该船舶未报闸，直接打开界面
							Intent intent = new Intent(MainActivity.this,
									ApplyGateActivity.class);
							startActivity(intent);
						} else {
							// 该船舶已报闸，未过闸 结果data
							JSONObject jsonObject = resObj.getJSONArray(
									"result").getJSONObject(0);
							String shipName;
							if (jsonObject.has("cnnames")) {
								shipName = jsonObject.getString("cnnames");
							} else {
								shipName = jsonObject.getString("cnnames");
							}
							Util.showDialog(MainActivity.this, "您已申报船舶["
									+ shipName + "]过闸，暂不能进行过闸申报！");
						}
					} catch (Exception e) {
						// A parse failure, such as a missing result key or an empty array, is only
						// logged.
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置界面没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature above has to be requested before any content is set, which is why
		// it comes before super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registBroadCase();

		//动态权限管理
		DefaultRationale mRationale=new DefaultRationale();
		permissionSetting = new PermissionSetting(this);
		// Requests all six permissions in one batch. Granted ones are only logged, and if any
		// denied permission is marked as always denied, PermissionSetting shows the settings
		// prompt.
		AndPermission.with(this)
				.permission(android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION,android.Manifest.permission.READ_PHONE_STATE)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						L.i("申请权限："+permissions);

					}
				}).onDenied(new Action() {
			@Override
			public void onAction(List<String> permissions) {
				L.i("申请失败权限："+permissions);

				if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions)) {
					// 这些权限被用户总是拒绝。
					permissionSetting.showSetting(permissions);
				}
			}
		})
				.rationale(mRationale).start();
		//bugly检测更新
		buglyUpdata();
		// savedInstanceState is passed on so that a HomeFragment saved across recreation can be
		// reused.
		initLeftmenu(savedInstanceState);
		MqttService.startService(this);
		MqttService2.startService(this);
		speechTTS();
		// mXnSupport is static and exposed through getXnSupport, and this activity is the connect
		// listener.
		mXnSupport = XnSupport.getInstance();
		mXnSupport.setOnServiceConnectListener(this);
		mXnSupport.init(getApplicationContext());
	}

	/** 注册广播 */
	public void registBroadCase() {
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.SHOW_DIFF_NOTI);
		this.registerReceiver(receiveBroadCast, filter);
	}

	/**
	 * 广播接收器
	 */
	class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * 注册的广播接收器
	 */
	private ReceiveBroadCast receiveBroadCast;

	/**
	 * Reuses the HomeFragment saved under the key "homeFragment" when there is one, otherwise
	 * creates one. It then places the menu and home fragments in a single transaction and sets up
	 * the left drawer.
	 */
	private void initLeftmenu(Bundle savedInstanceState) {
		// 如果保存的实例不为空
		if (savedInstanceState != null)
			homeFragment = (HomeFragment) getSupportFragmentManager()
					.getFragment(savedInstanceState, "homeFragment");
		if (homeFragment == null)
			homeFragment = new HomeFragment();
		setBehindContentView(R.layout.frame_menu);
		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		menuFragment = new MenuFragment();
		fragmentTransaction.replace(R.id.menu, menuFragment);
		fragmentTransaction.replace(R.id.content, homeFragment)
				.addToBackStack(null);
		fragmentTransaction.commit();
		// 客户端的显示模式--即侧滑菜单弹出方向
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMenu(R.layout.frame_menu);
		// 设置从左侧滑出
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// 设置滑出的菜单大小
		mSlidingMenu.setBehindOffset(R.dimen.slidingmenu_offset);
		// 设置滑动边缘阴影效果
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		// 设置阴影的宽度
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置菜单的偏移量
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动边缘渐变
		mSlidingMenu.setFadeDegree(0.2f);
		// 设置滑动的百分比
		mSlidingMenu.setBehindScrollScale(0.0f);
		// 设置动画
		mSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Scales the menu horizontally from its left edge by the open fraction, so at 0.5
				// open it is drawn at half width and appears to unfold.
				canvas.scale(percentOpen, 1, 0, 0);
			}
		});
		// 禁止通过触摸内容区域滑出菜单
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Events are received only between onStart and onStop, so menu events posted while the
		// activity is stopped do not reach onMessageEvent.
		EventBus.getDefault().register(this);

	}

	/** 关注港口 弹出菜单 */
	public void showGkMenu() {
		CustomAlertMenu menu = new CustomAlertMenu(this);
		// menuDialog is assigned from setItems and dismissed inside the click handler, so the
		// field always refers to the dialog being tapped.
		menuDialog = menu
				.setItems(
						new String[] { "关注港口","港口查询" },
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								menuDialog.dismiss();
								switch (position) {
								case 0:
									Intent intent2 = new Intent(
											MainActivity.this,
											MyportActivity.class);
									startActivity(intent2);
									break;
								case 1:// 港口查询
									// Position 1 hands the port search to the drawer's
									// MenuFragment instead of opening an activity.
									menuFragment.searchPort();
									break;
								default:
									break;
								}
							}
						});
	}

	/**
	 * 标注征程弹出框
	 */
	public void showLabelmenu() {
		CustomAlertMenu customAlertMenu = new CustomAlertMenu(this);
		// Items come from the label_menu array; only position 0 has an action, and any other item
		// just closes the dialog.
		menuDialog = customAlertMenu.setItems(getResources().getStringArray(
				R.array.label_menu), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuDialog.dismiss();
				switch (position) {
				case 0:
					Intent intent = new Intent(MainActivity.this,
							SearchLabelActivity.class);
					startActivity(intent);
					break;
				}
			}
		});

	}

	/**
	 * 延时启动语音服务
	 */
	private void speechTTS() {

		// The one-second wait runs on its own thread so onCreate is not blocked; if the thread is
		// interrupted, the voice service is not started.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
					startService(new Intent(MainActivity.this,
							YuYinService.class));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};

		}.start();

	}

	/**
	 * 按名称查询标注
	 * 
	 * @param labelName
	 */
	private void searchLabelNames(final String labelName) {
		new Thread() {
			public void run() {
				try {
					// The name is URL-encoded as UTF-8 before being appended; if encoding fails,
					// lable_result keeps its previous value and message 0 is still posted.
					lable_result = MyHttp.getServerInfo(Constants.QY_SERVER_URL
							+ Constants.SELECTSHIPLABLE
							+ "&names="
							+ URLEncoder.encode(labelName, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					ExceptionUtil.handle(e);
				}
				mHandler.obtainMessage(0).sendToTarget();
			};
		}.start();
	}


	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isHome) {
				turnToHomeFragment();
			}else{
				// Each back press on the home page adds one to count_press. Example: a press at
				// t=0 gives 1 and shows the tip. A second press within 2 s gives 2, which finishes
				// the activity and stops the three services. Without a second press, the timer
				// resets the count to 0.
				count_press++;
				//设置两秒钟点击动作，两秒内没有第二次点击就取消
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Util.showTip(MainActivity.this,getString(R.string.press_agein));
						press_timer = new Timer();
						press_timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Only a count below 2 is reset, since a count of 2 has already
								// triggered the exit below.
								if (count_press < 2) {
									count_press = 0;
								}
								press_timer.cancel();
							}
						}, 2000);
					}
				});
				//当计数次数大于1的时候退出程序
				if(count_press>1){
					finish();
					stopService(new Intent(this,
                            YuYinService.class));
					stopService(new Intent(this,
                            MqttService.class));
					stopService(new Intent(this,
                            MqttService2.class));
				}
			}
		}
		return false;
	}

	/**
	 * Set by the first call to exit. Both logout paths call exit, and this flag together with
	 * synchronized makes any later call return at once.
	 */
	private boolean exitFlag = false;

	/** 退出动作 */
	private synchronized void exit() {
		// Clears the stored user and password and the in-memory login. It then opens LoginActivity
		// with "isExit" set to true. Only the first call does so.
		if (exitFlag) {
			return;
		}
		exitFlag = true;
		preference = getSharedPreferences("users", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("user", null);
		editor.putString("pwd", null);
		editor.commit();
		// Cancels the 3-second logout timer, which matters when the server call finishes first and
		// calls exit before the timer fires.
		stopTimer();
		Methods.VOICETOREAD = false;
		Constants.loginUser = null;
		Intent intent = new Intent(MainActivity.this, LoginActivity.class);
		intent.putExtra("isExit", true);
		startActivity(intent);
		finish();
	}

	public void stopTimer() {
		// Does nothing if logout has never created a timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * bugly自动更新
	 */
	public void buglyUpdata() {
		// 确定bugly应用id
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	/**
	 * Follows the XnSupport connection state through onConnected and onDisconnected.
	 */
	private boolean mIsConnect;
	public static XnSupport mXnSupport;

	@Override
	public void onConnected() {
		L.i("xinnuo connect");
		mIsConnect = true;
		mXnSupport.setOnLocationChangedListener(new OnLocationChangedListener() {
			@Override
			public void onLocationChanged(Location location) {
			}
		});
	}

	@Override
	public void onDisconnected() {
		mIsConnect = false;
	}

	public static XnSupport getXnSupport() {
		return mXnSupport;
	}

	public HomeFragment getHomeFragment(){
		return this.homeFragment;
	}
	public MenuFragment getMenuFragment(){
		// Falls back to a new MenuFragment that has not been added to this activity, so callers
		// never get null.
		return (menuFragment!=null)?menuFragment: new MenuFragment() ;
	}


	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registBroadCase in onCreate.
		unregisterReceiver(receiveBroadCast);
		// Releases the XnSupport singleton that was initialised in onCreate.
		XnSupport.getInstance().release();
	}
	/** 报闸查询结果的消息类型 */
	private static final int RESUTL_ISBAOZHA = 10;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("------------request"+requestCode+"----------rescode"+resultCode);
		// Codes 18 and 34 go to the Cordova "Camera" plugin and 11101 to "QQSDK", both through
		// HomeFragment.homeFragment.
		if(requestCode==18||requestCode==34){
			//从图库选择 或者 照相回调
			CordovaPlugin camer = HomeFragment.homeFragment.
					cordovaWebView.getPluginManager().getPlugin("Camera");
			// HomeFragment.homeFragment is a static reference. This forwarding needs the home
			// page's Cordova web view to exist with the named plugin loaded, or the call fails.
			camer.onActivityResult(requestCode, resultCode, data);
		}
		else if(requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN){
			L.i("QQ登录------------------------------------------");
			CordovaPlugin mTencent = HomeFragment.homeFragment.
					cordovaWebView.getPluginManager().getPlugin("QQSDK");
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every permission result is also passed to the home page's Cordova interface, so plugins
		// in the web page that asked for permissions get their callbacks; a JSONException there is
		// only logged.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//页面插件请求的权限结果
		try {
			((CordovaInterfaceImpl) HomeFragment.homeFragment.cordovaInterface).onRequestPermissionResult(requestCode,
					permissions, grantResults);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 至homeFragment
	 */
	public void turnToHomeFragment() {
		isHome = true;
		// The drawer fragment performs the actual switch back to the home page.
		menuFragment.onSelected(MenuFragment.HOMEFRAGMENT);
	}

	//消息事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MainMessage msg){
		if(msg!=null) {
			// Dispatches on getType(). For "openSonMenu" it dispatches further on getMenu().
			// Unknown values are ignored.
			if ("openMenu".equals(msg.getType())) {//打开菜单
				// getMsg() holds the index string that the open methods below switch on.
				this.openMenu(msg.getMsg());
			} else if("logout".equals(msg.getType())){//注销
				this.logout();
			} else if("modifyPsd".equals(msg.getType())){//修改密码
				//打开Activity
				Intent intent = new Intent(this, ModifyPwd.class);
				startActivity(intent);
			} else if("openSonMenu".equals(msg.getType())){//打开椭圆图标对应的子菜单
				if("baogang".equals(msg.getMenu())){//报港
					this.openBaoGang(msg.getMsg());
				}else if("baogao".equals(msg.getMenu())){//报告
					this.openBaoGao(msg.getMsg());
				}else if("baozha".equals(msg.getMenu())){//报闸
					this.openBaoZha(msg.getMsg());

				}else if("biaozhu".equals(msg.getMenu())){//标注
					this.openBiaoZhu(msg.getMsg());
				}else if("gangkou".equals(msg.getMenu())){//港口
					this.openGangKou(msg.getMsg());
				}else if("keduchuan".equals(msg.getMenu())){//渴渡船
					this.openKeDuChuan(msg.getMsg());
				}
			} else if("exit".equals(msg.getType())){//退出应用
				//停止后台语音
				stopService(new Intent(this,YuYinService.class));
				// Both MQTT services and the voice service are stopped before exitApp ends the
				// process.
				this.stopService(new Intent(this,
                        com.prirerel.shipnavigation.service.MqttService.class));
				this.stopService(new Intent(this,
                        com.prirerel.shipnavigation.service.MqttService2.class));
				exitApp();

			}
		}
	}

	/**
	 * The dialog cannot be dismissed by the user. exit runs after 3 s or when the server call
	 * returns, whichever comes first, and each path dismisses the dialog. loginUser is cleared in
	 * finally either way.
	 */
	public void logout() {

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在注销");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

		//关闭推送
		stopService(new Intent(this, MqttService.class));
		// 3秒后执行退出
		timer = new Timer();
		// If the server call hangs or fails, this task still runs exit and dismisses the dialog
		// after 3 s.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				exit();
				dialog.dismiss();
			}
		}, 3000);

		//通知服务器注销
		new Thread() {
			@Override
			public void run() {
				try {
					// The user name and MMSI are read from loginUser, so a null login throws here.
					// The catch only logs it, and the timer is then left to call exit.
					MyHttp.doGet(Constants.QY_SERVER_URL + Constants.QY_USER + "?operator=doMobileLogout&username=" + Constants.loginUser.getNames() + "&mmsi=" + Constants.loginUser.getMmsi());
					exit();
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Constants.loginUser = null;
				}
			}
		}.start();
	}
	/**
	 *菜单信息
	 * @param item 菜单名称
	 */
	public void openMenu(String item) {
		// item must be non-null, and unlisted values such as "3" do nothing. Case "11" opens
		// LoginActivity without clearing the stored login, unlike logout.
		switch (item){
			case "0"://侧滑菜单
				toggle();
				break;
			case "6"://消息
				menuFragment.onSelected(MenuFragment.MESSAGEFRAGMENT);
				break;
			case "2"://关注港口
				showGkMenu();
				break;
			case "7"://标注信息
				showLabelmenu();
				break;
			case "1"://雷达跟踪
				menuFragment.onSelected(MenuFragment.FLEETSFRAGMENT);
				break;
			case "10"://设置
				Intent intent = new Intent(this, SetPreferenceActivity.class);
				startActivity(intent);
				break;
			case "11"://退出
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivity(intent1);
				break;
		}
	}

	/**
	 * 报港菜单
	 * @param index 页面顺序
	 */
	public void openBaoGang(String index) {
		// index must be non-null. Values outside "0" to "5" do nothing.
		switch (index){
			case "0"://过港申报
				Intent intent6 = new Intent(this, ApplyGkActivity.class);
				startActivity(intent6);
				break;
			case "1"://过港回执
				Intent intent7 = new Intent(this, GkRecordActivity.class);
				startActivity(intent7);
				break;
			case "2"://交易受理
				Intent intent5 = new Intent(this, TradeNotifiActivity.class);
				startActivity(intent5);
				break;
			case "3"://交易业务
				Intent intent2 = new Intent(this, TradeHuoActivity.class);
				startActivity(intent2);
				break;
			case "4"://交易记录
				Intent intent3 = new Intent(this, TradeRecordActivity.class);
				startActivity(intent3);
				break;
			case "5"://交易结果
				Intent intent4 = new Intent(this, TradeResultActivity.class);
				startActivity(intent4);
				break;
		}
	}

	/**
	 * 点击报告后
	 * @param index 页面顺序
	 */
	public void openBaoGao(String index) {
		// Goes through getMenuFragment, so if the field is null the selection is made on a fresh
		// fragment rather than the drawer's.
		switch(index){
			case "0"://待办告警
				getMenuFragment().onSelected(MenuFragment.INOUTPORTFRAGMENT);
				break;
			case "1"://水域扰动
				getMenuFragment().onSelected(MenuFragment.APPLYRECORDFRAGMENT);
				break;
			case "2"://环境监测
				getMenuFragment().onSelected(MenuFragment.PAYFRAGMENT);
				break;
			case "3"://方案对比
				getMenuFragment().onSelected(MenuFragment.PAYHISFRAGMENT);
				break;
		}
	}

	/**
	 * 报闸菜单
	 * @param index
	 */
	public void openBaoZha(String index) {
		// Indexes "4" and "5" are matched but have no action.
		switch (index){
			case "0":
				Intent intent6 = new Intent(this, HuoZhaInfo.class);
				startActivity(intent6);
				break;
			case "1":
				Intent intent5 = new Intent(this, FlXHuoZhaInfo.class);
				startActivity(intent5);
				break;
			case "2"://我的船闸
				Intent intent2 = new Intent(this, ApplyGateRecordActivity.class);
				startActivity(intent2);
				break;
			case "3"://智能过闸
				Intent intent4 = new Intent(this, LockagePay.class);
				startActivity(intent4);
				break;
			case "4":
			case "5":
		}
	}

	/**
	 * 标注调用
	 * @param index
	 */
	public void openBiaoZhu(String index) {
		// Only index "0" opens a screen; "1" does nothing.
		switch (index){
			case "0"://标注查询
				Intent intent = new Intent(this, SearchLabelActivity.class);
				startActivity(intent);
				break;
			case "1":
				break;
		}
	}

	/** 港口选项卡 */
	public void openGangKou(String index) {
		// Index "1" is the last case, so the lack of a break after it changes nothing.
		switch (index){
			case "0"://我的港口
				Intent intent2 = new Intent(this, MyportActivity.class);
				startActivity(intent2);
				break;
			case "1"://港口查询
				Intent intent = new Intent(this, SearchPortActivity.class);
				startActivity(intent);
		}
	}

	/** 客渡船选项卡 */
	public void openKeDuChuan(String index) {
		// Index "1" is the last case, so the lack of a break after it changes nothing.
		switch (index){
			case "0"://渡船报告
				Intent intent2 = new Intent(this, FerryActivity.class);
				startActivity(intent2);
				break;
			case "1"://渡船报告记录
				Intent intent = new Intent(this, FerryRecordActivity.class);
				startActivity(intent);
		}
	}

	private void exitApp() {
		// Ends this app's process outright, so no onDestroy or other lifecycle callbacks run after
		// it.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
