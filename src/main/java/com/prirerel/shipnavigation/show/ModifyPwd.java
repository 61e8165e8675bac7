/*
 * Lets the logged-in user set a new password by typing it twice. init finds the views and wires
 * two buttons: the submit button validates both inputs and calls doModify. doModify posts an
 * updateUser request with the user's pid on a worker thread. mHandler then reads the JSON reply on
 * the main thread, shows a tip, and closes the screen on success.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwd extends Activity {
	private EditText new_pwd_1;
	private EditText new_pwd_2;
	private Button btnModifyPwd;
	private Button btnModifyBack;
	/**
	 * Message code shared by doModify and mHandler for the server reply.
	 */
	protected static final int MODIFY_RES = 1;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MODIFY_RES:
				String result = (String) msg.obj;
				// A reply counts as a success only when it parses as JSON whose "result" is the
				// string "true". An empty or null reply shows the failure tip, while unparseable
				// JSON only logs the exception.
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						result = jsonObject.getString("result");
						if ("true".equals(result)) {
							Util.showTip(ModifyPwd.this, "修改成功，下次登陆生效");
							finish();
						} else {
							Util.showTip(ModifyPwd.this, "密码修改失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Util.showTip(ModifyPwd.this, "密码修改失败");
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_psw);
		init();
	}

	public void init() {
		new_pwd_1 = (EditText) findViewById(R.id.new_pwd_1);
		new_pwd_2 = (EditText) findViewById(R.id.new_pwd_2);
		btnModifyPwd = (Button) findViewById(R.id.btnModifyPwd);
		btnModifyBack = (Button) findViewById(R.id.btnModifyBack);

		btnModifyPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty first field is reported on that field. Otherwise a mismatch is reported
				// on the confirmation field.
				if (!TextUtils.isEmpty(new_pwd_1.getText().toString())) {
					if (doCheck()) {
						doModify();
					} else {
						new_pwd_2.setError(Html
								.fromHtml("<font color=#ff0000>两次输入密码不一致</font>"));
					}
				} else {
					new_pwd_1.setError(Html
							.fromHtml("<font color=#ff0000>请输入新密码</font>"));
				}
			}
		});
		btnModifyBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 密码验证
	 * 
	 * @return 两次输入一致且不为空时返回true
	 */
	public boolean doCheck() {
		String pwd1 = new_pwd_1.getText().toString();
		String pwd2 = new_pwd_2.getText().toString();
		// This is true only for a non-empty first entry. For example, "abc" and "abc" pass, while
		// "abc" and "abd" fail, and so do two empty fields.
		if (!TextUtils.isEmpty(pwd1) && pwd1.equals(pwd2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 执行修改操作
	 */
	public void doModify() {
		new Thread() {
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("operator", "updateUser");
				params.put("pid", Constants.loginUser.getPid());
				// The password is read from the view inside the worker thread, so it is whatever
				// the field holds when the thread runs.
				params.put("passwd", new_pwd_1.getText().toString());
				String result = MyHttp.doPost(Constants.QY_SERVER_URL
						+ Constants.QY_USER_ACTION, params);
				Message msg = mHandler.obtainMessage(MODIFY_RES);
				msg.obj = result;
				msg.sendToTarget();
			};
		}.start();
	}
}
