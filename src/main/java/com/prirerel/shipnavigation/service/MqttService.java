/*
 * Started service that keeps one MQTT connection through the Paho Android client and bridges it to
 * the home screen web view. onCreate builds the client with auto-reconnect and a clean session,
 * connects when a network is available, holds a partial wake lock and registers with EventBus;
 * onDestroy undoes those steps. A successful connect or automatic reconnect subscribes, at QoS 2,
 * to the topic named after the logged-in user and to the notice topic, and stores the user name as
 * the publish topic. Incoming messages on either topic are escaped and passed to JavaScript
 * functions in the web view, while failures and lost connections call doClientConnection again.
 */
package com.prirerel.shipnavigation.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prirerel.shipnavigation.eventbus.MqttTopic;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MqttService extends Service {
    /**
     * Empty until a successful connect stores the logged-in user's name here; publish sends to
     * whatever value it holds at call time.
     */
    public static String PUBLISH_TOPIC = ""; // 发布消息的话题  ** 重要 **
    public static String RESPONSE_TOPIC = "message_arrived"; // 响应收到的消息的话题  ** 重要 **
    public static String APP_NOTICE_TOPIC = "AppNotices3974";
    
    public final String TAG = MqttService.class.getSimpleName();



    /**
     * Static so the static publish method can reach it; replaced by init on every onCreate.
     */
    private static MqttAndroidClient mqttAndroidClient;

    public String HOST = Constants.MQTT_SERVER;//服务器地址（协议+地址+端口号）

    public String USERNAME = "YOUR_MQTT_USERNAME";//用户名
    public String PASSWORD = "YOUR_MQTT_PASSWORD";//密码

    private MqttConnectOptions mMqttConnectOptions;

    public String getClientid() {
        String CLIENTID = "APP:" + android.os.Build.SERIAL;
        // 序列号不可用时改用随机数
        if ("unknown".equals(android.os.Build.SERIAL)) { 
        	// Example: Math.random() of 0.5 gives (0.5*9+1)*100000 = 550000, so the ID is
        	// APP:550000; the range is 100000 to 999999, always six digits, and each call draws a
        	// fresh number.
        	CLIENTID = "APP:" + (int)((Math.random()*9+1)*100000);
        	
        }
        return CLIENTID;
    }

    // 连接成功后订阅当前账号的话题和通告话题
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功111" );
            try {
                // Skipped when nobody is logged in or the name is empty, leaving no subscription
                // and the publish topic unchanged.
                if (Constants.loginUser != null && !"".equals(Constants.loginUser.getNames())) {
                	PUBLISH_TOPIC = Constants.loginUser.getNames();
                	Log.i(TAG, "订阅账号 onSuccess： " + Constants.loginUser.getNames());
                    // Both topics are subscribed at QoS 2, exactly-once delivery.
                    mqttAndroidClient.subscribe(new String[] { Constants.loginUser.getNames(), APP_NOTICE_TOPIC }, new int[] { 2, 2 });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.i(TAG, "连接失败 iMqttActionListener");
            // Retries at once; doClientConnection gates on network availability, which schedules a
            // 3-second retry when offline.
            doClientConnection();
        }
    };

    /**
     * 以下方法处理收到的消息，可以在收到消息后做出响应的动作，也可以在这里发送响应消息。
     */
    private MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {

        // 自动重连成功后重新订阅（cleanSession 时服务器已忘掉原来的订阅）
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                // onSuccess never reads its token, so null is passed; the first connect is not
                // handled here because the connect listener already subscribes.
                iMqttActionListener.onSuccess(null);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {  // 数据在这里处理
            L.i("topic-->"+topic);
            // The payload is decoded with the platform default charset.
            L.i("message-->" + new String(message.getPayload()));
            String formatStr = "";
            // The user's own topic is checked first; a topic matching neither branch is logged and
            // otherwise ignored.
            if (Constants.loginUser != null && topic.equals(Constants.loginUser.getNames())) {
				formatStr = String.format(
						"javascript:JavaToJsFuc.receivePushMsg('%s')", escapeForJs(new String(message.getPayload())));
				HomeFragment.mwebView.loadUrl(formatStr);
			} else if (topic.equals(APP_NOTICE_TOPIC)) {
				formatStr = String.format(
						"javascript:JavaToJsFuc.appNotices('%s')", escapeForJs(new String(message.getPayload())));
				HomeFragment.mwebView.loadUrl(formatStr);
			}
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "连接断开 " );
            // Reconnects by hand alongside automatic reconnect; the isConnected check in
            // doClientConnection keeps a call from connecting while a session is up.
            doClientConnection();
        }
    };

    // 转义后才能放入 JavaScript 单引号字符串
    private static String escapeForJs(String text) {
        // Backslashes must be doubled first: escaping the quote first would turn it's into it\'s
        // and then it\\'s, which closes the JavaScript string early; in this order it's becomes
        // it\'s and a\b becomes a\\b.
        return text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the framework's default start mode; all setup happens in onCreate, which runs
        // once per service instance.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The client is built and its connect started first, then the wake lock is taken and
        // EventBus registered; onDestroy tears down the same three.
        init();
        acquireWakeLock();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Calling this on an already running service does not rerun onCreate, so the client is not
     * recreated.
     */
    public static void startService(Context mContext) {
        mContext.startService(new Intent(mContext, MqttService.class));
    }



    /**
     * 发布
     *
     * @param message 消息
     */
    public static void publish(String message) {
        // Requires onCreate to have run so the static client exists; sends at QoS 2, not retained,
        // to the current PUBLISH_TOPIC, and only MqttException is caught.
        Integer qos = 2;
        Boolean retained = false;
        String topic = PUBLISH_TOPIC;
        try {
            mqttAndroidClient.publish(topic, message.getBytes(), qos.intValue(), retained.booleanValue());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应
     *
     * @param message 消息
     */
    public void response(String message) {
        Integer qos = 2;
        Boolean retained = false;
        // Unlike publish, the topic here is the fixed RESPONSE_TOPIC.
        String topic = RESPONSE_TOPIC;
        try {
            mqttAndroidClient.publish(topic, message.getBytes(), qos.intValue(), retained.booleanValue());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        String serverURI = HOST; //服务器地址（协议+地址+端口号）
        mqttAndroidClient = new MqttAndroidClient(this, serverURI, getClientid());
        mqttAndroidClient.setCallback(mqttCallback); //设置监听订阅消息的回调
        mMqttConnectOptions = new MqttConnectOptions();
        // Connect timeout is 10 seconds and keep-alive 60 seconds; with a clean session the broker
        // drops subscriptions on disconnect, so connectComplete renews them after a reconnect.
        mMqttConnectOptions.setAutomaticReconnect(true); //  设置自动重连
        mMqttConnectOptions.setCleanSession(true); // 清除缓存
        mMqttConnectOptions.setConnectionTimeout(10); // 设置超时时间，单位：秒
        mMqttConnectOptions.setKeepAliveInterval(60); // 心跳包发送间隔，单位：秒
        mMqttConnectOptions.setUserName(USERNAME); //设置用户名
        mMqttConnectOptions.setPassword(PASSWORD.toCharArray()); //设置密码


        String message = "";
        String topic = PUBLISH_TOPIC;
        Integer qos = 2;
        Boolean retained = false;
        if (message.equals("") && !topic.equals("")) {
        }


        boolean doConnect = true;

        if (doConnect) {
            Log.i(TAG, "连接MQTT。。。。");
            doClientConnection(); 
        }

    }

    /**
     * 连接MQTT服务器
     */
    private void doClientConnection() {
        // Does nothing while connected; with no network, isConnectIsNomarl schedules another call,
        // so the two form a 3-second polling loop until a network appears.
        if (!mqttAndroidClient.isConnected() && isConnectIsNomarl()) {
            try {
                // The outcome arrives asynchronously in iMqttActionListener.
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断网络是否连接
     */
    private boolean isConnectIsNomarl() {
        // Returns true only when an active network exists and reports itself available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
        	
        	L.i("当前网络");
            String name = info.getTypeName();
            Log.i(TAG, "当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "没有可用网络");
            // 没有可用网络的时候，延迟3秒再尝试重连
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doClientConnection();
                }
            }, 3000);           
            return false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Only MqttException is caught, so the wake lock release and EventBus unregister below
            // still run when it is thrown.
            mqttAndroidClient.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        releaseWakeLock();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Runs on the main thread for each posted MqttTopic; the event's contents are not read beyond
     * the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MqttTopic msg){
        try {
        	if (msg != null) {
				if (mqttAndroidClient != null) {
					// Constants.loginUser must be non-null here, since only MqttException is
					// caught; unlike onSuccess, PUBLISH_TOPIC is not updated.
					String[] topic = { Constants.loginUser.getNames(),  APP_NOTICE_TOPIC};
					int[] qos = new int[topic.length];
					Arrays.fill(qos, 2);
					Log.i(TAG, "订阅账号 onSuccess： " + Arrays.toString(topic));
					mqttAndroidClient.subscribe(topic, qos);
				}
			}
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    PowerManager.WakeLock wakeLock;//锁屏唤醒

    //获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
    @SuppressLint("MissingPermission")
    private void acquireWakeLock() {
        // The null check keeps a second call from acquiring the lock again.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, and ON_AFTER_RELEASE
            // resets the screen timeout on release; acquired with no timeout, it is held until
            // releaseWakeLock.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    //释放设备电源锁
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            // Clearing the field makes a second release call a no-op.
            wakeLock = null;
        }
    }
}
