/*
 * Offers three ways to log in and passes each outcome to the web page held by
 * HomeFragment.mwebView rather than keeping a session here. A typed phone number is checked
 * against the server's isExist endpoint on a worker thread: a known number triggers the page's
 * phoneLogin script, and an unknown one opens RegistActivity. QQ login runs the Tencent SDK's
 * authorization, then fetches the user's profile and hands it to the page's qqLogin script before
 * closing. WeChat login only asks the page to start its own flow. At creation the screen also
 * probes for a dual-SIM phone by reflection and records the state of the SIM slots in default
 * shared preferences.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginActivity extends Activity{
    private boolean flag = false;
    private TextView login_phone;
    private ImageView qq_login;
    private ImageView wchat_login;
    private TextView user_pw_login;

    /**
     * init assigns both fields with findViewById. Because they are static, they keep pointing at
     * the views of whichever instance ran init last.
     */
    @ViewInject(R.id.login_phone_btn)
    public static Button login_phone_btn;
    @ViewInject(R.id.shouji_input)
    public static  EditText shouji_input;

    public JSONObject openid ;
    /**
     * Created in onCreate from APP_ID. Every QQ login path and the token setup in the callback go
     * through this one instance.
     */
    private Tencent mTencent;
    private BaseUiListener baseUiListener;
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private UserInfo mUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        // Has to come before init, because the QQ click handler set up there uses mTencent.
        mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
        init();
    }
    /**
     * Binds the views and wires the four click handlers. getPhone runs before the buttons are
     * bound, so the SIM probe and its preference writes happen once per creation.
     */
    public void init(){
        login_phone = (TextView) findViewById(R.id.login_phone);
        qq_login = (ImageView) findViewById(R.id.qq_login);
        wchat_login = (ImageView) findViewById(R.id.wchat_login);
        user_pw_login = (TextView) findViewById(R.id.user_pw_login);
        getPhone();
        login_phone_btn=(Button) findViewById(R.id.login_phone_btn);
        shouji_input= (EditText)findViewById(R.id.shouji_input);
        login_phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the number sent is whatever is typed when the
                // button is tapped.
                checkPhone(shouji_input.getText().toString());
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQLogin();
            }
        });
        wchat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wchatLogin();
            }
        });

        user_pw_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password login is reached by closing this screen and returning to the activity
                // that launched it.
                finish();
            }
        });
    }
    /**
     * Runs the dual-SIM probe, which sets the static isDouble, then gives login_phone one of two
     * fixed texts according to the result.
     */
    public void getPhone(){
        initIsDoubleTelephone(this);
        if (isDouble){
            login_phone.setText("双卡");
        }else{
            login_phone.setText("弹卡");
        }
    }

    /**
     * Starts a worker thread so the network call stays off the UI thread. The reply is acted on
     * only when its JSON has code 200. Any exception, including a non-JSON reply or a missing
     * field, is printed and dropped without telling the user.
     */
    public void checkPhone(String s){

        new Thread(){
            public void run() {
                try {
                    L.i("验证用户名是否存在！");
                    JSONObject param = new JSONObject();
                    param.put("phone", s.trim());
                        // The phone goes out as a JSON object in the query parameter, e.g.
                        // {"phone":"12345678901"}. trim removes spaces typed around the number.
                        String res = MyHttp.doGet(Constants.API_SERVER_URL + "/usermanage/v1/isExist?param="+param.toString());
                    L.i("url-->"+Constants.API_SERVER_URL + "/usermanage/v1/isExist?param="+param.toString());
                    L.i("res-->"+res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // state 1 means the number already exists, so the login is done through
                        // the web page. Any other state leads to registration.
                        if (jsonObject.getInt("state") == 1) {
                            // JSONObject.quote turns the number into a quoted JavaScript string
                            // literal, so input 123 yields the call phoneLogin("123").
                            final String script = String.format(
                                    "javascript:JavaToJsFuc.phoneLogin(%s)", JSONObject.quote(s));
                            // WebView.loadUrl has to run on the UI thread, hence runOnUiThread.
                            // HomeFragment.mwebView has to be set by then.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomeFragment.mwebView.loadUrl(script);
                                }
                            });
                        } else {
                            try {
                                Util.showToast(QuickLoginActivity.this, "手机号未注册");
                                Intent intent = new Intent(QuickLoginActivity.this, RegistActivity.class);
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.showToast(QuickLoginActivity.this, "请求异常");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
         }.start();
    }

    /**
     * Rebinds the login button so a tap checks the given number instead of the text in
     * shouji_input. This replaces the listener set in init, because a view holds only one click
     * listener.
     */
    public void getPhoneLogin(final String phoneNumber){
        login_phone_btn = (Button)findViewById(R.id.login_phone_btn);
        login_phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone(phoneNumber);
            }
        });
    }
    //微信登录
    public void wchatLogin() {
        // Only asks the page's Login.weChactLogin script to start. The toast appears at once, and
        // no result comes back to this activity. String.format with no arguments returns the text
        // unchanged.
        Toast.makeText(this, "正在发起微信授权登录,请稍等...", Toast.LENGTH_SHORT).show();
        String script = String.format("javascript:Login.weChactLogin()");
        HomeFragment.mwebView.loadUrl(script);
    }
    //QQ登录
    public void QQLogin(){
        // Each attempt gets a new listener, which receives that attempt's authorization result.
        BaseUiListener listener = new BaseUiListener();
        if (!mTencent.isSessionValid())
        {
            Toast.makeText(this, "正在发起QQ授权登录,请稍等...", Toast.LENGTH_SHORT).show();
            mTencent.login(this, "all", listener);
        }else
        {
            // With a live session, logging out first forces a new authorization, so each tap ends
            // in a fresh token instead of reusing the old one.
            mTencent.logout(this);
            mTencent.login(this, "all", listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i("-----**-----"+data);
        // Routes the result of the QQ login screen to the Tencent SDK, which reports it to the
        // listener passed here, the baseUiListener field.
        Tencent.onActivityResultData(requestCode, resultCode, data,baseUiListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, so the result of the last probe is shared by every instance. initIsDoubleTelephone
     * rewrites it on each call.
     */
    static boolean isDouble;
    /**
     * Preference keys. SIMCARD holds the chosen slot as "0" or "1", SIMCARD_1 and SIMCARD_2 hold
     * whether each slot is usable, and ISDOUBLE holds the probe result.
     */
    static String SIMCARD = "SIMCARD";
    static String SIMCARD_1 = "SIMCARD_1";
    static String SIMCARD_2 = "SIMCARD_2";
    static String ISDOUBLE = "ISDOUBLE";

    /**
     * Assumes a dual-SIM phone, then looks up getSimStateGemini(int) on TelephonyManager by
     * reflection and reads slots 0 and 1. Any exception from the lookup or the calls marks the
     * phone as single-SIM. A slot counts as usable only when its state prints as "5". commit
     * writes the findings synchronously before the method returns.
     */
    public void initIsDoubleTelephone(Context context) {
        isDouble = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Method getSimStateGemini = null;
        Object objStateDualSim0 = null;
        Object objStateDualSim1 = null;
        try {

            // getMethod throws NoSuchMethodException when TelephonyManager has no such method,
            // which sends the phone to the single-SIM branch.
            getSimStateGemini = TelephonyManager.class.getMethod("getSimStateGemini", new Class[] { int.class });
            objStateDualSim0 = getSimStateGemini.invoke(tm, new Integer(0));
            objStateDualSim1 = getSimStateGemini.invoke(tm, new Integer(1));
        } catch (SecurityException e) {
            isDouble = false;
            e.printStackTrace();
            System.out.println("1_ISSINGLETELEPHONE:" + e.toString());
        } catch (NoSuchMethodException e) {
            isDouble = false;
            e.printStackTrace();
            System.out.println("2_ISSINGLETELEPHONE:" + e.toString());
        } catch (IllegalArgumentException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (Exception e) {
            isDouble = false;
            e.printStackTrace();
            System.out.println("3_ISSINGLETELEPHONE:" + e.toString());
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (isDouble) {
            editor.putBoolean(ISDOUBLE, true);

            /**
             * 1.读取双卡卡源，若卡源为空，则默认为用第一张卡 2.设置卡源 3.设置卡源允许标识 4.提示双卡允许信息
             */

            // 两张卡都可用
            if (objStateDualSim0.toString().equals("5") && objStateDualSim1.toString().equals("5")) {

                // 设置默认卡源
                if (sp.getString(SIMCARD, "2").equals("0") || sp.getString(SIMCARD, "2").equals("1")) {

                } else {
                    // Reached when the stored SIMCARD is neither "0" nor "1". getString defaults
                    // to "2" when the key is absent, so a missing value becomes slot "0". A saved
                    // "1" is kept even when both slots are usable.
                    editor.putString(SIMCARD, "0");
                }
                // 设置卡源是否可用
                editor.putBoolean(SIMCARD_1, true);
                editor.putBoolean(SIMCARD_2, true);
                L.i("双卡可用");
            }
            // 卡二可用
            else if (!objStateDualSim0.toString().equals("5") && objStateDualSim1.toString().equals("5")) {
                // 设置默认卡源
                if (sp.getString(SIMCARD, "2").equals("0") || sp.getString(SIMCARD, "2").equals("1")) {

                } else {
                    // Here only slot two is usable, so an unset default becomes "1". A saved "0"
                    // is still kept.
                    editor.putString(SIMCARD, "1");
                }
                // 设置卡源是否可用
                editor.putBoolean(SIMCARD_1, false);
                editor.putBoolean(SIMCARD_2, true);
                L.i("卡二可用");
            }
            // 卡一可用
            else if (objStateDualSim0.toString().equals("5") && !objStateDualSim1.toString().equals("5")) {
                // 设置默认卡源
                if (sp.getString(SIMCARD, "2").equals("0") || sp.getString(SIMCARD, "2").equals("1")) {

                } else {
                    editor.putString(SIMCARD, "0");
                }
                // 设置卡源是否可用
                editor.putBoolean(SIMCARD_1, true);
                editor.putBoolean(SIMCARD_2, false);
                L.i("卡一可用");
            }
            // 都不可用
            else {
                // 设置卡源是否可用
                editor.putBoolean(SIMCARD_1, false);
                // Neither slot is usable, so SIMCARD is left as stored.
                editor.putBoolean(SIMCARD_2, false);

                L.i("飞行模式");
            }

        } else {
            // A single-SIM phone always uses slot "0". SIMCARD_1 and SIMCARD_2 keep whatever was
            // stored before.
            editor.putString(SIMCARD, "0");
            editor.putBoolean(ISDOUBLE, false);
            L.i("-------" + objStateDualSim0);

        }
        editor.commit();
    }

    /**
     * QQ授权登录回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The SDK's authorization result is cast to JSONObject. openid, access_token and
            // expires_in all have to be present, or getString throws and the login stops after the
            // stack trace is printed, with no toast.
            JSONObject obj = (JSONObject) response;
            try {
                final String openID = obj.getString("openid");
                final String accessToken = obj.getString("access_token");
                final String expires = obj.getString("expires_in");
                // Setting the id and token on mTencent is what gives getQQToken its credentials,
                // so these calls have to come before it.
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                // A second, asynchronous step fetches the user's profile with that token. Only its
                // success reaches the web page.
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        JSONObject objs = (JSONObject) response;

                        //调webview方法登录

                        Toast.makeText(QuickLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                        // The whole profile JSON is turned into text and quoted as one JavaScript
                        // string, so the page's qqLogin receives a string to parse, not an object.
                        String script = String.format(
                                "javascript:JavaToJsFuc.qqLogin(%s)", JSONObject.quote(String.valueOf(objs)));
                        HomeFragment.mwebView.loadUrl(script);
                        // The screen closes only on success. Errors and cancellation leave it open
                        // and show a toast.
                        finish();
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Toast.makeText(QuickLoginActivity.this,
                                "登录失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel() {
                        Toast.makeText(QuickLoginActivity.this,
                                "取消登录", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(UiError uiError) {
            Toast.makeText(QuickLoginActivity.this,
                    "授权失败", Toast.LENGTH_SHORT).show();

        }
        @Override
        public void onCancel() {
            Toast.makeText(QuickLoginActivity.this,
                    "授权取消", Toast.LENGTH_SHORT).show();

        }
    }

}
