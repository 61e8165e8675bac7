/*
 * Collects the fields for a new account and submits them to the user-management API, making each
 * network call on a worker thread. A phone number of exactly 11 characters triggers an isExist
 * check, which sets flag to true only when the server answers code 200 and the number is not yet
 * registered. Both the verification-code request and the final submit refuse to continue until
 * flag is true. Replies to those two requests come back through mHandler on the main thread, keyed
 * by RESULT_MSG_CODE and RESULT_REG. TimeCount locks the code button during a 100-second
 * countdown.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity {
    @ViewInject(R.id.regist_nickName)
    private EditText registNickName;
    @ViewInject(R.id.regist_phone)
    private EditText registPhone;
    @ViewInject(R.id.regist_person)
    private EditText etRealName;
    @ViewInject(R.id.regist_password)
    private EditText registPassword;
    @ViewInject(R.id.regist_confi_pwd)
    private EditText confPwd;
    @ViewInject(R.id.regist_authcode)
    private EditText et_yzm;
    @ViewInject(R.id.regist_btn_yzm)
    private Button getYzm;
    @ViewInject(R.id.regist_submit)
    private Button regist_submit;
    @ViewInject(R.id.btnRegistBack)
    private Button btnRegistBack;

    @ViewInject(R.id.cbAgree)
    private CheckBox cbAgree;
    @ViewInject(R.id.tvAgree)
    private TextView tvAgree;

    /**
     * Message what codes that tell mHandler which reply a message carries.
     */
    private static final int RESULT_MSG_CODE = 0;
    private static final int RESULT_REG = 1;
    /**
     * Written by the checkPhone worker thread and by the text watcher, and read by getYzm and
     * submit on the UI thread. true means the current number was checked with code 200 and a state
     * other than 1.
     */
    private boolean flag = false;
    private TimeCount timeCount;

    /**
     * Created on the main thread, so its messages are handled there and may touch views and show
     * toasts.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_MSG_CODE:
                    String result =(String) msg.obj;
                    try {
                        // An empty reply is ignored without a toast. state 0 means the code was
                        // sent.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("state") == 0) {
                                Util.showToast(RegistActivity.this,"获取验证码成功");
                            }else{
                                Util.showToast(RegistActivity.this,"获取验证码失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_REG:
                    String resContent = (String) msg.obj;
                    L.i("返回结果："+resContent);
                    // An empty reply counts as failure. On state 0, finish only schedules the
                    // close, so the toast after it still runs.
                    if (!TextUtils.isEmpty(resContent)) {
                        try {
                            JSONObject obj = new JSONObject(resContent);
                            if (obj.getInt("state") == 0) {
                                finish();
                                Util.showToast(RegistActivity.this,"注册成功");
                            }
                            else {
                                Util.showToast(RegistActivity.this,"注册失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Util.showToast(RegistActivity.this,"注册失败");
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ViewUtils.inject(this);
        init();
        // 100 000 ms in 1 000 ms ticks gives a 100-second wait. The timer is built here but
        // started only by getYzm.
        timeCount = new TimeCount(100000, 1000);
    }

    public void init(){
        // Sets the underline flag on the paint of the agreement link.
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });


        //手机号输入框监听验证
        registPhone.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                // The check fires only at exactly 11 characters. Any edit clears flag until the
                // check of the new number answers.
                flag = false;
                if (!TextUtils.isEmpty(s.toString())&&s.toString().length()==11){
                    checkPhone(s.toString());
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    public void checkUserName(String nickName){
    }
    /**
     * Unlike the check on the quick-login screen, this one posts the JSON as a form field named
     * param. code 200 with state 1 marks the number as taken and shows an error on the field, and
     * any other state with code 200 sets flag. A non-200 code or any exception leaves flag false,
     * as the text watcher set it.
     */
    public void checkPhone(final String s){
        new Thread() {
            public void run() {
                try {
                    L.i("验证用户名是否存在！"+s);
                    JSONObject param = new JSONObject();
                    param.put("phone", s.trim());
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("param", param.toString());
                        String res = MyHttp.doPost(Constants.API_SERVER_URL + "/usermanage/v1/isExist",params);
                        L.i("url-->"+Constants.API_SERVER_URL + "/usermanage/v1/isExist");
                        L.i("res-->"+res);
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.getInt("code") == 200) {
                            if (jsonObject.getInt("state") == 1) {
                                 flag = false;
                                 runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setError touches the view, so it is posted to the UI
                                        // thread. flag itself is written from this worker thread.
                                        registPhone.setError("手机号已被注册");
                                    }
                                });
                            }else{
                                flag =true;
                            }
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Util.showToast(RegistActivity.this, "请求异常");
                                }
                            });
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }


    @OnClick(R.id.regist_btn_yzm)
    public void getYzm(View v){
        String phone = registPhone.getText().toString();
        // Accepts only exactly 11 digits, e.g. "12345678901". A space or letter anywhere fails
        // isDigitsOnly.
        if(TextUtils.isEmpty(phone) || phone.length()!=11 || !TextUtils.isDigitsOnly(phone)){
            registPhone.setError("请输入正确手机号");
        }else {
            // flag is also false while the availability check is still running or after it failed,
            // so those cases show the same already-registered message.
            if(!flag){
                registPhone.setError("手机号已被注册");
                registPhone.requestFocus();
                Util.showToast(RegistActivity.this,"手机号已被注册");
            }else{
                // The countdown starts before the request is sent, so the button is locked even if
                // the request fails.
                timeCount.start();
                //获取验证码
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("phone", registPhone.getText().toString().trim());
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("param", jsonObject.toString());
                            String res = MyHttp.doPost(
                                    Constants.API_SERVER_URL
                                            + "/usermanage/v1/getVerificationCode", params);
                            // obtainMessage binds the message to mHandler, so sendToTarget
                            // delivers the reply on the main thread, where a null or empty reply
                            // is ignored.
                            Message msg = mHandler.obtainMessage(RESULT_MSG_CODE);
                            msg.obj =res;
                            msg.sendToTarget();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        }
    }

    @OnClick(R.id.btnRegistBack)
    public void backPage(View v){
        L.i("返回页面-->");
        finish();
    }



    @OnClick(R.id.regist_submit)
    public void submit(View v){
        // Checks run in order and stop at the first failure: agreement box, phone, real name,
        // password pattern, confirmation match, phone availability, then verification code. The
        // nickname is sent as typed.
        if (!cbAgree.isChecked()){
            Util.showToast(RegistActivity.this,"必须同意用户协议，才能继续注册");
        }else {
            final String nickname = registNickName.getText().toString();
            final String phone = registPhone.getText().toString();
            final String password = registPassword.getText().toString();
            String authPwd =     confPwd.getText().toString();
            final String realName =  etRealName.getText().toString();
            final String yzm = et_yzm.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                registPhone.setError("联系电话不能为空");
            }
                else if (TextUtils.isEmpty(realName)) {
                etRealName.setError("真实姓名不能为空");
            }  else if (!password
                    .matches("^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$")) {
                // Reached when the pattern fails. Its lookaheads reject any password made only of
                // letters and digits, only of lowercase, digits and symbols, only of letters and
                // symbols, or only of uppercase, digits and symbols. So it needs an uppercase
                // letter, a lowercase letter, a digit and a non-word character, with 8 or more
                // characters in all. For example, "Abcdef1!" passes and "Abcdefg1" fails. An
                // underscore is a word character outside the allowed set, so it also fails.
                registPassword.setError("密码必须是包含大写字母、小写字母、数字、特殊符号的8位以上组合");
            } else if (!password.equals(authPwd)) {
                confPwd.setError("两次输入密码不一致");
            }
            else {
                // The same flag rule as in getYzm, so an unfinished or failed check blocks
                // submission too.
                if(!flag){
                    Util.showToast(RegistActivity.this,"手机号已被注册");
                }else {
                    if(null==yzm|| "".equals(yzm.trim())){
                        et_yzm.setError("验证码不能为空");
                        Util.showToast(RegistActivity.this,"验证码不能为空");
                    }else{
                        new Thread() {
                            @TargetApi(8)
                            public void run() {
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("nickname", nickname);
                                    obj.put("phone", phone);
                                    obj.put("realname", realName);
                                    // The password is sent Base64-encoded from its bytes in the
                                    // platform's default charset, so the server has to decode it.
                                    obj.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
                                    obj.put("verificationCode", yzm);
                                    // email and company are always sent empty.
                                    obj.put("email","");
                                    obj.put("company","");
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("param", obj.toString());
                                    String res = MyHttp.doPost(Constants.API_SERVER_URL+"/usermanage/v1/userRegister", map);
                                    // Goes to the RESULT_REG case, which closes the screen on
                                    // state 0.
                                    Message msg = mHandler.obtainMessage(RESULT_REG);
                                    msg.obj =res;
                                    msg.sendToTarget();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the button of a
        // destroyed activity.
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Drives the cooldown label and clickability of the code button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            getYzm.setText("重新发送");
            getYzm.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // The button is disabled again on every tick and made clickable again only in
            // onFinish.
            getYzm.setClickable(false);
            // Shows whole seconds left, rounded down, so 99 500 ms remaining displays 99.
            getYzm.setText(millisUntilFinished / 1000+"秒后重新发送");
        }
    }
}
