/*
 * Runs the login screen: it fills the form from saved credentials and a local account table, then
 * signs the user in against the user center over HTTP. onCreate calls init to bind the views and
 * load the "shipusers" rows into the username suggestions and a name-to-password map, then may log
 * in automatically from the "users" preferences. doLogin sends the request on a background thread
 * and passes the raw response to the handler as message 1 on the main thread. When the response
 * has state 0, the handler runs saveInfo, which resets global login state and calls loginSuccess
 * to store the credentials, post a "loginSuc" event and finish. It then runs saveToDatabase, which
 * adds the account to the local table.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirerel.shipnavigation.entity.LocationInfo;
import com.prirerel.shipnavigation.entity.UserInfo;
import com.prirerel.shipnavigation.eventbus.HomeMessage;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.NetUtils;
import com.prirerel.shipnavigation.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends AnimatedActivity {
    private Button enter;// 登录
    private Button cancle;// 取消
    private TextView tvRegist;// 新建账号
    private TextView tvForgetPwd;// 忘记密码
    private AutoCompleteTextView et_username;// 用户名
    private EditText et_userpsw;// 密码
    private LinearLayout ll_pwd;
    private ImageView clearNum, clearPwd;
    public String username;
    public String password;
    private ScrollView srLogin;
    private ProgressDialog loginProgressDialog;
    protected static SharedPreferences setting = null;
    public static LocationInfo locationInfo;
    private SharedPreferences preference = null;
    private SQLiteDatabase database;
    /**
     * Account ids read from shipusers in init, in query order; backs the username autocomplete.
     */
    private ArrayList<String> usernames = new ArrayList<String>();
    /**
     * Maps each stored userid to its pwd column; if a userid repeats, the last row's password
     * wins.
     */
    private Map<String, String> counts = new HashMap<String, String>();
    /**
     * Starts true and is set false the first time the focused username field holds exactly nine
     * digits.
     */
    public boolean nameNum = true;
    /**
     * True only when the launching intent carries "isExit"; loginSuccess then starts MainActivity
     * before finishing.
     */
    public boolean isLogOut = false;

    @Override
    @SuppressLint({"WorldReadableFiles", "CommitPrefEdits"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        init();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is published globally; the usable height excludes the status bar.
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels
                - Util.getStatusBarHeight(this);
        // Auto-login needs both "user" and "pwd" saved and no "isExit" extra. Unlike the login
        // button, it does not check the network first.
        preference = getSharedPreferences("users", MODE_PRIVATE);
        // 有用户名密码，则尝试登录
        if (preference.getString("user", null) != null
                && preference.getString("pwd", null) != null
                && !getIntent().hasExtra("isExit")) {
            et_username.setText(preference.getString("user", null));
            et_userpsw.setText(preference.getString("pwd", null));
            // The fields are still prefilled when "loadinglpginfail" or "message" is present; only
            // the automatic doLogin is skipped.
            if (!getIntent().hasExtra("loadinglpginfail")&&!getIntent().hasExtra("message")) {
                doLogin();
            }
        }

        // A logout arrival sets the global refresh flag and routes the next successful login to
        // MainActivity.
        if (getIntent().hasExtra("isExit")) {
            Methods.ISREFERSHSET = true;
            isLogOut = true;
        }
    }

    // 初始化控件
    private void init() {
        enter = (Button) findViewById(R.id.btn_enter);
        cancle = (Button) findViewById(R.id.btn_cancle);
        tvRegist = (TextView) findViewById(R.id.tv_login_regist);
        tvForgetPwd = (TextView) findViewById(R.id.tv_login_forgetpwd);
        et_username = (AutoCompleteTextView) findViewById(R.id.edi_num);
        et_userpsw = (EditText) findViewById(R.id.edi_pwd);
        clearNum = (ImageView) findViewById(R.id.img_clear_num);
        clearPwd = (ImageView) findViewById(R.id.img_clear_pwd);
        ll_pwd = (LinearLayout) findViewById(R.id.lin_pwd);
        srLogin = (ScrollView) findViewById(R.id.srLogin);
        tvRegist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegist.setTextColor(Color.RED);
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetPwd.setTextColor(Color.RED);
        enter.setOnClickListener(clickListener);
        cancle.setOnClickListener(clickListener);
        tvRegist.setOnClickListener(clickListener);
        tvForgetPwd.setOnClickListener(clickListener);
        clearNum.setOnClickListener(clickListener);
        clearPwd.setOnClickListener(clickListener);
        et_username.setOnFocusChangeListener(changeListener);
        et_userpsw.setOnFocusChangeListener(changeListener);
        et_username.addTextChangedListener(numTextWatcher);
        et_userpsw.addTextChangedListener(numTextWatcher);
        // This handle is kept for the activity's life and is closed by saveToDatabase after a
        // successful login.
        database = HandleApplication.dbHelper.getWritableDatabase();
        // Reads every stored account, with all columns, to build the suggestion list and the
        // password map.
        Cursor cursor = database.query("shipusers", null, null, null, null,
                null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("userid"));
            usernames.add(name);
            counts.put(name, cursor.getString(cursor.getColumnIndex("pwd")));
        }
        et_username.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, usernames));
        // Returning false lets the touch continue to the field, so focus and the dropdown work as
        // usual while the delayed scroll runs.
        et_username.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                return false;
            }
        });
    }

    /**
     * 触摸用户名框后延迟滚动登录界面
     */
    private void changeScrollView() {
        // After 300 ms, scrolls by the view's own height; ScrollView clamps this to the bottom of
        // its content.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                srLogin.scrollTo(0, srLogin.getHeight());
            }
        }, 300);

    }

    // 点击监听
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Mobile data only shows a warning and still logs in; with no connection, only a
                // tip is shown.
                case R.id.btn_enter:
                    if (NetUtils.isConnected(LoginActivity.this)) {
                        if (!NetUtils.isWifi(LoginActivity.this))
                            Util.showTip(LoginActivity.this,"你目前使用的是移动流量");
                        doLogin();

                    } else {
                        Util.showTip(LoginActivity.this,"请打开网络连接");
                    }
                    break;
                case R.id.btn_cancle:
                    finish();
                    break;
                case R.id.tv_login_regist:
                    startRegistActivity();
                    break;
                case R.id.tv_login_forgetpwd:
                    // The forgot-password link opens ModifyPwdActivity with the slide animation.
                    Intent intent = new Intent(LoginActivity.this,
                            ModifyPwdActivity.class);
                    startAnimatedActivity(intent, ANIM_SLIDE);
                    break;
                case R.id.img_clear_num:
                    et_username.setText("");
                    break;
                case R.id.img_clear_pwd:
                    et_userpsw.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    /** 输入时切换清除按钮的显示 */
    private TextWatcher numTextWatcher = new TextWatcher() {

        // Both fields share this watcher, so focus decides which clear icon applies. For example,
        // typing "abc" in the focused username field shows clearNum and hides clearPwd, because
        // the password field is not focused.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                if (et_username.isFocused()) {
                    clearNum.setVisibility(View.VISIBLE);
                    if (TextUtils.isDigitsOnly(s) && s.length() == 9) {
                        if (nameNum) {
                            nameNum = false;
                        }
                    }
                } else {
                    clearNum.setVisibility(View.INVISIBLE);
                }
            } else {
                clearNum.setVisibility(View.INVISIBLE);
            }
            if (s.length() > 0) {
                if (et_userpsw.isFocused()) {
                    clearPwd.setVisibility(View.VISIBLE);
                } else {
                    clearPwd.setVisibility(View.INVISIBLE);
                }
            } else {
                clearPwd.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * hasFocus is ignored, so each branch runs on both gaining and losing focus.
     */
    View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.edi_num:
                    clearPwd.setVisibility(View.INVISIBLE);
                    clearNum.setVisibility(View.VISIBLE);
                    break;
                case R.id.edi_pwd:
                    // If the trimmed username matches a stored id, the saved password replaces
                    // whatever is in the password field. For example, a stored "alice"/"123" fills
                    // in "123".
                    if (counts.containsKey(et_username.getText().toString()
                            .trim()))
                        et_userpsw.setText(counts.get(et_username.getText()
                                .toString().trim()));
                    clearPwd.setVisibility(View.VISIBLE);
                    clearNum.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /** 进入注册界面 */
    public void startRegistActivity() {
        Intent intent = new Intent(
                LoginActivity.this,
                RegistActivity.class);
        startAnimatedActivity(intent, ANIM_SLIDE);
    }

    /**
     * Copies the field text into the public username and password. If either is empty, the method
     * returns without any message.
     */
    private void doLogin() {
        username = et_username.getText().toString();
        password = et_userpsw.getText().toString();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // Indeterminate and not cancelable; it is dismissed only in the handler's message-1
            // branch.
            loginProgressDialog = ProgressDialog.show(this,
                    "", "登录中...", true, false);
            new Thread() {
                @Override
                public void run() {
                    String url;
                    try {
                        // The username is trimmed and URL-encoded. The password is Base64-encoded
                        // with DEFAULT flags, which add a trailing newline, and then URL-encoded
                        // as well.
                        url = Constants.USER_CENTER
                                + "/service/login?userMrn=urn:mrn:china:client:app:v1:"
                                + URLEncoder.encode(username.trim(), "UTF-8")
                                + "&password="
                                + URLEncoder.encode(Base64.encodeToString(password.getBytes(),Base64.DEFAULT), "UTF-8");
                        // The raw server text, whatever it is, becomes the payload of message 1.
                        String userResult = MyHttp.getServerInfo(url);
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = userResult;
                        msg.sendToTarget();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String ressultQy = (String) msg.obj;

                        // Only state 0 counts as success. Any other state shows the failure toast.
                        // Text that is not JSON, or has no int "state", goes to the JSONException
                        // branch.
                        if (new JSONObject(ressultQy).getInt("state") == 0) {
                            // saveInfo comes first. Its loginSuccess calls finish, but control
                            // returns here, so saveToDatabase still runs with the current field
                            // text.
                            saveInfo(ressultQy);
                            saveToDatabase();
                        } else {
                            Util.showToast(LoginActivity.this, "登录失败");
                        }
                        // Reached on both success and state failure, so the dialog closes in
                        // either case.
                        loginProgressDialog.dismiss();
                    } catch (JSONException e) {
                        Util.showToast(LoginActivity.this, "登录失败");
                        loginProgressDialog.dismiss();
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 存储返回的用户信息
     */
    public void saveInfo(String ressultQy) throws JSONException {
        // 登录成功,存储用户信息
        JSONObject userJson = new JSONObject(ressultQy).getJSONObject("userInfo");
        // The same "name" sets both names and realnames. pid is optional and null when absent.
        Constants.loginUser = new UserInfo();
        Constants.loginUser.setNames(userJson.getString("name"));
        Constants.loginUser.setRealnames(userJson.getString("name"));
        Constants.loginUser.setPid(userJson.optString("pid", null));
        // Clears the fleet list, current user number and port list so data from a previous user
        // does not carry over.
        Methods.FLEETS = new ArrayList<>();
        Constants.USERNUM_NOW = "";
        Methods.myports = new ArrayList<>();
        // Always "false" here; it reaches MainActivity as the "resDiff" extra on the logout route.
        String diffApply="false";
        loginSuccess(diffApply);
        // The push channel id is sent only when one is already known.
        if (!TextUtils.isEmpty(Constants.channelId)) {
            Util.updateChaneId(Constants.channelId);
        }
        Util.initSetting(LoginActivity.this);
    }

    private void loginSuccess(String resDiff) {
        // Saves the current field text under the keys onCreate reads for auto-login. commit writes
        // synchronously.
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("user", et_username.getText().toString());
        edit.putString("pwd", et_userpsw.getText().toString());
        edit.commit();
        L.i("登录成功----");

        // The normal entry route only finishes, while the logout route first starts MainActivity.
        if (isLogOut) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("resDiff", resDiff);
            startActivity(intent);
        }
        // Subscribers learn of the login through a HomeMessage of type "loginSuc" posted on the
        // default EventBus.
        HomeMessage msg=new HomeMessage();
        msg.setType("loginSuc");
        EventBus.getDefault().post(msg);
        finish();
    }

    /**
     * Inserts a row only when no row has exactly this userid (untrimmed), so an existing account's
     * stored password stays unchanged.
     */
    private void saveToDatabase() {
        try {
            if (database.query("shipusers", null, "userid=?", new String[]{et_username.getText().toString()}, null, null,
                    null).getCount() < 1) {
                ContentValues values = new ContentValues();
                values.put("userid", et_username.getText().toString());
                values.put("pwd", et_userpsw.getText().toString());
                database.insert("shipusers", null, values);
            }
            // Closes the shared handle; any exception from the query, insert or close is printed
            // and swallowed.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
