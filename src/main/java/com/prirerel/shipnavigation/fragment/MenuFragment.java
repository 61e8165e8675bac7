/*
 * A side menu that switches the main content area. Each menu entry's click maps to an index passed
 * to onSelected, which in one FragmentTransaction hides every held fragment, then either adds the
 * chosen one to R.id.content on first use or shows the kept instance, commits, and closes the
 * sliding menu. The fragment fields are the shared state. Returning to home through onSelected
 * removes and nulls the other page fragments except userInfoFragment, so they are rebuilt when
 * next chosen, and the fleet entry calls a JavaScript function in the home fragment's web view.
 */
package com.prirerel.shipnavigation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.SearchPortActivity;

public class MenuFragment extends Fragment {
	/**
	 * Indexes accepted by onSelected; each case there sets MainActivity.isHome, true for home and
	 * fleet and false for the rest.
	 */
	public static final int HOMEFRAGMENT = 0;
	public static final int INOUTPORTFRAGMENT = 1;
	public static final int PAYFRAGMENT = 2;
	public static final int APPLYRECORDFRAGMENT = 4;
	public static final int USERINFOFRAGMENT = 5;
	public static final int MESSAGEFRAGMENT = 6;
	public static final int FLEETSFRAGMENT = 7; // 我的船队
	public static final int PAYHISFRAGMENT = 8;  //缴费记录
	@ViewInject(R.id.tv_jiaofei)
	private TextView tv_jiaofei;
	@ViewInject(R.id.rl_title)
	private RelativeLayout rl_title;
	@ViewInject(R.id.tv_inOut)
	private TextView tv_InOut;
	@ViewInject(R.id.tvSearchRecord)
	private TextView tvSearchRecord;
	@ViewInject(R.id.tvUserInfo)
	private TextView tvUserInfo;
	@ViewInject(R.id.tvMySheeps)
	private TextView tvMyfleets;
	@ViewInject(R.id.tvPayRecord)
	private TextView tvPayRecord;
	@ViewInject(R.id.tvSearchPort)
	private TextView tvSearchPort;

	/**
	 * Set in onCreateView by casting the host activity, so the cast fails if the host is not a
	 * MainActivity.
	 */
	public MainActivity mainActivity;
	/**
	 * Taken from the activity, so hideFragments and onSelected act on the activity's own instance;
	 * onSelected creates a new one only if this is null.
	 */
	public HomeFragment mHomeFragment;

	public InOutPortFragment inOutPortFragment;
	public PayListFragment payFragment;
	public UserInfoFragment userInfoFragment;
	public ApplyRecordFragment appRecordFragment;
	public MessageFragment messageFragment;
	public PayHistoryFragment payHistoryFragment;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, null);

		mainActivity = (MainActivity) getActivity();
		/** 获取主页碎片 */
		mHomeFragment = mainActivity.getHomeFragment();

		// Fills the @ViewInject fields from view. It must run before ininView, which would
		// otherwise call setOnClickListener on null fields.
		ViewUtils.inject(this, view);

		ininView(view);

		return view;
	}

	private void ininView(View view) {
		// One listener serves all seven views and picks its action by view id.
		MyClickListener myClickListener = new MyClickListener();
		tv_InOut.setOnClickListener(myClickListener);
		tv_jiaofei.setOnClickListener(myClickListener);
		rl_title.setOnClickListener(myClickListener);
		tvSearchRecord.setOnClickListener(myClickListener);
		tvMyfleets.setOnClickListener(myClickListener);
		tvPayRecord.setOnClickListener(myClickListener);
		tvSearchPort.setOnClickListener(myClickListener);
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_inOut:
				onSelected(INOUTPORTFRAGMENT);
				break;
			case R.id.tv_jiaofei:
				onSelected(PAYFRAGMENT);
				break;
			case R.id.rl_title:
				onSelected(USERINFOFRAGMENT);
				break;
			case R.id.tvSearchRecord:
				onSelected(APPLYRECORDFRAGMENT);
				break;
			case R.id.tvMySheeps:
				onSelected(FLEETSFRAGMENT);
				break;
			case R.id.tvPayRecord:
				onSelected(PAYHISFRAGMENT);
				break;
			case R.id.tvSearchPort:
				searchPort();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Opens the search as a separate activity rather than a fragment, then closes the menu so the
	 * content is showing on return.
	 */
	public void searchPort() {
		Intent intent = new Intent(getActivity(), SearchPortActivity.class);
		startActivity(intent);
		mainActivity.getSlidingMenu().showContent();
	}

	/**
	 * Hides every page fragment that is not null, home included; fragments never created stay null
	 * and are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (inOutPortFragment != null)// 先判断碎片是否空，如果不是就隐藏
		{
			transaction.hide(inOutPortFragment);

		}

		if (payFragment != null) {
			transaction.hide(payFragment);

		}

		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);

		}

		if (appRecordFragment != null) {
			transaction.hide(appRecordFragment);

		}
		if (userInfoFragment != null) {
			transaction.hide(userInfoFragment);
		}
		
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		
		if (payHistoryFragment != null) {
			transaction.hide(payHistoryFragment);
		}

	}

	public void onSelected(int index) {

		// Everything below goes into this one transaction, so the hiding and showing take effect
		// together at commit.
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		// 隐藏所有碎片
		hideFragments(transaction);
		switch (index) {
		case HOMEFRAGMENT:
			MainActivity.isHome = true;
			/* 判断碎片是否为null，如果是新建首页碎片，不是则显示 */
			if (mHomeFragment == null) {
				mHomeFragment = new HomeFragment();
				transaction.add(R.id.content, mHomeFragment);
			} else {
				// Showing home also drops the other pages through remove, on this same
				// transaction; userInfoFragment is not touched there and stays hidden.
				transaction.show(mHomeFragment);
				/** 如果有其他碎片处于打开状态，关闭上一个碎片 */
				remove(transaction);
			}
			break;
		case INOUTPORTFRAGMENT:
			MainActivity.isHome = false;
			if (inOutPortFragment == null) {

				// Created and added only on first selection; later selections show the same
				// instance until remove nulls it.
				inOutPortFragment = new InOutPortFragment();
				transaction.add(R.id.content, inOutPortFragment);
			} else {
				transaction.show(inOutPortFragment);

			}

			break;

		case PAYFRAGMENT:
			MainActivity.isHome = false;
			if (payFragment == null) {

				payFragment = new PayListFragment();
				transaction.add(R.id.content, payFragment);

			} else {

				transaction.show(payFragment);
			}

			break;

		case APPLYRECORDFRAGMENT:
			MainActivity.isHome = false;
			if (appRecordFragment == null) {
				appRecordFragment = new ApplyRecordFragment();
				transaction.add(R.id.content, appRecordFragment);
			} else {
				transaction.show(appRecordFragment);
			}
			break;

		case USERINFOFRAGMENT:
			MainActivity.isHome = false;
			if (userInfoFragment == null) {
				userInfoFragment = new UserInfoFragment();
				transaction.add(R.id.content, userInfoFragment);
			} else {
				transaction.show(userInfoFragment);
			}
			break;
		case MESSAGEFRAGMENT:
			MainActivity.isHome = false;
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.content, messageFragment);
			} else {
				transaction.show(messageFragment);
			}
			break;
		// 我的船队 is the page's fleet view on the home map.
		case FLEETSFRAGMENT:
			MainActivity.isHome = true;
			// Unlike the other cases, this neither creates the home fragment nor calls remove. It
			// shows the existing one and runs openFleetPage through the static web view, so the
			// other pages stay alive but hidden.
			transaction.show(mHomeFragment);
			HomeFragment.mwebView.loadUrl("javascript:JavaToJsFuc.openFleetPage()");
			break;
		case PAYHISFRAGMENT:
			MainActivity.isHome = false;
			if (payHistoryFragment == null) {
				payHistoryFragment = new PayHistoryFragment();
				transaction.add(R.id.content, payHistoryFragment);
			} else {
				transaction.show(payHistoryFragment);
			}
			break;
		// An unknown index still commits, which leaves every page hidden.
		default:
			break;
		}
		// commit schedules the transaction, and the sliding menu closes right away without waiting
		// for it.
		transaction.commit();
		mainActivity.getSlidingMenu().showContent();
	}

	/**
	 * Removes and nulls the page fragments so their next selection builds a new instance; home and
	 * userInfoFragment are left in place. The caller's transaction still has to be committed.
	 */
	public void remove(FragmentTransaction transaction) {
		if (inOutPortFragment != null) {
			transaction.remove(inOutPortFragment);
			inOutPortFragment = null;
		}
		if (payFragment != null) {
			transaction.remove(payFragment);
			payFragment = null;
		}
		if (appRecordFragment != null) {
			transaction.remove(appRecordFragment);
			appRecordFragment = null;
		}
		if (messageFragment != null) {
			transaction.remove(messageFragment);
			messageFragment = null;
		}
		if (payHistoryFragment != null) {
			transaction.remove(payHistoryFragment);
			payHistoryFragment = null;
		}

	}
}
