/*
 * Shows the logged-in user's name, MMSI and email in a profile panel with a back button.
 * onCreateView inflates the layout and lets ViewUtils.inject fill the annotated text views and
 * bind the back click. It then fills the views from Constants.loginUser.
 */
package com.prirerel.shipnavigation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.Constants;

/**
 * 个人信息显示面板
 */
public class UserInfoFragment extends Fragment {

	@ViewInject(R.id.tvUserPhone)
	private TextView tvUserPhone;
	@ViewInject(R.id.tvUserMmsi)
	private TextView tvUserMmsi;
	@ViewInject(R.id.tvUserEmail)
	private TextView tvUserEmail;
	private EditText etBindMmsi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_userinfo,
				null);
		ViewUtils.inject(this, view);
		
		//初始化控件
		init(view);
		
		return view;
	}

	// 初始化控件
	private void init(View view) {
		// 未登录时没有用户信息可显示
		if (Constants.loginUser == null) {
			return;
		}
		// 判断用户是否含有船舶mmsi号码
		if (null != Constants.loginUser.getMmsi()) {
			tvUserMmsi.setText(Constants.loginUser.getMmsi());
		}
		// The user's name goes into the phone field.
		tvUserPhone.setText(Constants.loginUser.getNames());
		// The literal string "null" is treated as no email, so the field keeps its layout text.
		// Comparing from the constant's side also copes with a null email.
		if (!"null".equals(Constants.loginUser.getEmail())) {
			tvUserEmail.setText(Constants.loginUser.getEmail());
		}
	}
	// 监听点击返回的方法
	@OnClick(R.id.btnUserinfoBack)
	public void back(View v) {
	    // MainActivity must be the host to switch back to the home screen.
	    MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.turnToHomeFragment();
	}
}
