/*
 * Hosts two payment pages in a swipeable pager, with a styled tab strip above it and a back button
 * to the home screen. onCreateView inflates the layout and lets xUtils' ViewUtils.inject fill the
 * @ViewInject fields and bind the @OnClick back method. init then builds the child fragments,
 * gives them to the pager through the child fragment manager, links the tab strip and styles it.
 */
package com.prirerel.shipnavigation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prirerel.shipnavigation.adapter.PayAdapter;
import com.prirerel.shipnavigation.adapter.PayFragmentPagerAdapter;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.widget.MyPopWindow;
import com.prirerel.shipnavigation.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 缴费 PayListFragment,使用缴费
 */
public class PayListFragment extends Fragment {
	private View mContent;
	private PayAdapter payAdapter;
	private ArrayList<Costorder> costorList = null;
	@ViewInject(R.id.btnPayBack)
	private Button btnPayBack;
	ArrayList<Fragment> fragmentList;
	@ViewInject(R.id.vpPay)
	private ViewPager vpPay;
	@ViewInject(R.id.pageTabs)
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private MyPopWindow payInfoPop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = inflater.inflate(R.layout.fragment_pay,null);
		// Injection must come before init, because the annotated fields stay null until it runs
		// and init uses vpPay and tabs at once.
		ViewUtils.inject(this,mContent);
		// 初始控件
		init();
		return mContent;
	}

	// 初始化控件
	private void init() {
		// List order is tab order: index 0 (GangJianFragment) becomes the first tab and is the one
		// selected by setCurrentItem(0).
		fragmentList = new ArrayList<Fragment>();
		Fragment gangjianFragment = new GangJianFragment();
		fragmentList.add(gangjianFragment);
		fragmentList.add(new GangWuFragment());
		dm = getResources().getDisplayMetrics();
		// getChildFragmentManager ties the pages to this fragment's lifecycle instead of the
		// activity's.
		vpPay.setAdapter(new PayFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
		vpPay.setCurrentItem(0);
		// The strip builds its tabs from the pager's adapter, so the adapter is set first.
		tabs.setViewPager(vpPay);

		// Styling runs after setViewPager, and dm, read above, turns the sizes into pixels. For
		// example, the 4 dp indicator becomes 8 px at density 2.0, and the 16 sp text also scales
		// with the user's font setting.
		setTabsValue();
	}
	
	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#45c01a"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#45c01a"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	private Handler handler = new Handler(){
	    @Override
	    public void handleMessage(android.os.Message msg) {
	        switch (msg.what) {
	        case 0:
	            break;

	        default:
	            break;
	        }
	    }
	};
	private void bindPay(){
	    if (costorList!=null) {
	        payAdapter = new PayAdapter(getActivity(), costorList);
	        // 刷新缴费列表
	        payAdapter.notifyDataSetChanged();
	    }
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    L.i("onDestroy()--->");
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    L.i("stop-------------");
	}

	// 监听点击返回的方法
	@OnClick(R.id.btnPayBack)
	public void back(View v) {
	    // This assumes the host is MainActivity; the cast fails under any other activity.
	    MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.turnToHomeFragment();
	}
}
