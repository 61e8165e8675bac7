/*
 * Resets a password by phone number using an SMS verification code. getYzm checks the phone,
 * starts a 100-second TimeCount that locks the resend button, and requests a code on a worker
 * thread. submit hides the keyboard, checks the phone, code, password strength and confirmation,
 * then posts the reset on a worker thread. Both replies come back through mHandler, which maps the
 * JSON "state" field to toasts. On a successful reset it closes the screen and runs the page's
 * Login.loadUrlLogin() script in HomeFragment's web view, and onDestroy cancels the timer.
 */
package com.prirerel.shipnavigation.show;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ModifyPwdActivity extends Activity {
	/**
	 * Message codes that tell mHandler which request a reply belongs to.
	 */
	private static final int RESUTL_MODIFY_PWD = 0;
	private static final int RESULT_YZM = 1;
	@ViewInject(R.id.btnForgetPwdBack)
	private Button btnForgetPwdBack;
	@ViewInject(R.id.mod_phone)
	private EditText modPhone;
	@ViewInject(R.id.mod_password)
	private EditText modPwd;
	@ViewInject(R.id.mod_confi_pwd)
	private EditText modConfiPwd;
	@ViewInject(R.id.mod_btn_yzm)
	private Button btnYzm;
	@ViewInject(R.id.mod_authcode)
	private EditText modAuthcode;

	@ViewInject(R.id.mod_submit)
	private Button modSubmit;
	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 100000 ms in total with a tick every 1000 ms, so the resend button stays locked for
		// about 100 seconds.
		timeCount = new TimeCount(100000, 1000);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_YZM:
				String result = (String) msg.obj;
				try {
					// state 0 means the code was sent, and any other state shows the failure
					// toast. An empty reply shows nothing.
					if (!TextUtils.isEmpty(result)) {
						JSONObject jsonObject = new JSONObject(result);
						int state = jsonObject.getInt("state");
						if (state == 0) {
							Util.showToast(ModifyPwdActivity.this, "获取验证码成功");
						} else {
							Util.showToast(ModifyPwdActivity.this, "获取验证码失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case RESUTL_MODIFY_PWD:
				String result2 = (String) msg.obj;
				L.i("---->" + result2);
				if (!TextUtils.isEmpty(result2)) {
					try {
						JSONObject jsonObject = new JSONObject(result2);
						int state = jsonObject.getInt("state");
						// state 2, 3 and 4 map to unknown user, expired code and wrong code. Any
						// parse failure or missing "state" is caught and reported as a request
						// error.
						if (state == 0) {
							finish();
							Util.showToast(ModifyPwdActivity.this, "修改成功");
							// mwebView is a static field on HomeFragment and is used directly
							// here, so the script runs in that fragment's web view.
							HomeFragment.mwebView
									.loadUrl("javascript:Login.loadUrlLogin()");
						} else if (jsonObject.getInt("state") == 2) {
							Util.showToast(ModifyPwdActivity.this, "用户不存在");
						} else if (jsonObject.getInt("state") == 3) {
							Util.showToast(ModifyPwdActivity.this, "验证码已过期");
						} else if (jsonObject.getInt("state") == 4) {
							Util.showToast(ModifyPwdActivity.this, "验证码错误");
						} else {
							Util.showToast(ModifyPwdActivity.this, "修改失败");
						}
					} catch (Exception e) {
						Util.showToast(ModifyPwdActivity.this, "请求错误");
					}
				} else {
					Util.showToast(ModifyPwdActivity.this, "请求错误");
				}
				break;
			default:
				break;
			}
		};
	};

	@OnClick(R.id.mod_btn_yzm)
	public void getYzm(View v) {
		final String phone = modPhone.getText().toString();
		// The phone must be exactly 11 characters and all digits. Eleven characters that include a
		// non-digit do nothing, and no error is shown.
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			if (phone != null && TextUtils.isDigitsOnly(phone)) {
				// The countdown starts before the request is sent, so the button locks whatever
				// the request's outcome.
				timeCount.start();// 开始倒计时
				new Thread() {
					public void run() {
						JSONObject jo = new JSONObject();
						try {
							// The phone is wrapped as JSON and sent as the single "param" form
							// value.
							jo.put("phone", modPhone.getText().toString()
									.trim());
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("param", jo.toString());
							String json = MyHttp.doPost(
									Constants.API_SERVER_URL + "/usermanage/v1/getVerificationCode",
									params);
							Message msg = mHandler.obtainMessage(RESULT_YZM);
							msg.obj = json;
							msg.sendToTarget();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		} else {
			modPhone.setError("请输入正确手机号");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks, which would otherwise keep changing btnYzm after the screen is
		// gone.
		timeCount.cancel();
		super.onDestroy();
	}

	// 定时器，更新时间显示
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnYzm.setText("重新发送");
			btnYzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnYzm.setClickable(false);
			// Integer division drops the remainder, so 45300 ms left shows as "45s后重发".
			btnYzm.setText(millisUntilFinished / 1000 + "s后重发");
		}
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnForgetPwdBack)
	public void back(View v) {
		finish();
	}

	/**
	 * 提交修改密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.mod_submit)
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void submit(View v) {
		// Failures while hiding the keyboard are only logged and do not stop the submission.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// 隐藏输入法
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			L.i(e.getMessage());
		}
		final String phone = modPhone.getText().toString();
		// Unlike getYzm, only the length is checked here, not that every character is a digit.
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			final String yzm = modAuthcode.getText().toString();
			if (TextUtils.isEmpty(yzm)) {
				Util.showToast(this, "请输入短信验证码");
			} else {
				// 密码
				final String pwd = modPwd.getText().toString();
				// Each lookahead rejects a password drawn from only three of the four classes
				// (upper, lower, digit, non-word), so all four must appear in 8 or more
				// characters. For example, "Abcdef12" fails for lacking a symbol, while "Abcdef1!"
				// passes.
				String patter = "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$";
				if (!pwd.matches(patter)) {
					Util.showToast(this,
							"密码必须是包含大写字母、小写字母、数字、特殊符号的8位以上组合");
				} else {
					String pwd2 = modConfiPwd.getText().toString();
					if (!TextUtils.isEmpty(pwd2) && pwd.equals(pwd2)) {
						new Thread() {
							@TargetApi(Build.VERSION_CODES.FROYO)
							public void run() {
								try {
									JSONObject json = new JSONObject();
									json.put("phone", phone);
									// The password is sent Base64-encoded with the DEFAULT flags,
									// together with the phone and code, in one JSON "param" value.
									json.put("password", Base64.encodeToString(
											pwd.getBytes(), Base64.DEFAULT));
									json.put("verificationCode", yzm);
									HashMap<String, String> params = new HashMap<String, String>();
									params.put("param", json.toString());
									String result = MyHttp
											.doPost(
													Constants.API_SERVER_URL + "/usermanage/v1/reSetPassword",
													params);
									Message msg = mHandler
											.obtainMessage(RESUTL_MODIFY_PWD);
									msg.obj = result;
									msg.sendToTarget();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}.start();
					} else {
						Util.showToast(this, "两次输入密码不一致，请重输");
					}
				}
			}
		} else {
			Util.showToast(this, "请输入正确手机号码");
		}
	}
}
