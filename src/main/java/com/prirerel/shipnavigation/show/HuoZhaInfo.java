/*
 * Shows two fragment pages, ShangXingFragment and then XiaXingFragment, in a ViewPager under a
 * sliding tab strip, with a fixed title. init creates both fragments, builds the pager from them,
 * binds the tab strip to the pager and styles it, and wires back and refresh buttons. Refresh
 * picks the fragment by the pager's current position and asks it to reload.
 */
package com.prirerel.shipnavigation.show;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirerel.shipnavigation.R;
import com.prirerel.shipnavigation.adapter.InfoOpenFragmentPagerAdapter;
import com.prirerel.shipnavigation.fragment.ShangXingFragment;
import com.prirerel.shipnavigation.fragment.XiaXingFragment;
import com.prirerel.shipnavigation.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

    /*
        * 清远水利枢纽候闸公开，分上行、下行两页显示
        * */
public class HuoZhaInfo extends FragmentActivity {
    private PagerSlidingTabStrip infoOpenpageTabs;
    private ViewPager vpInfoOpen;
    private Button btnInfoOpenBack;
    private Button btnInfoOpenRefrensh;
    private DisplayMetrics dm;
    private TextView tvHzInfoTitle;
    /**
     * Order gives the pager positions: shangxing is 0 and xiaxing is 1; the refresh handler
     * depends on that mapping.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houzhainfo);
        init();
    }

    public void init() {
        infoOpenpageTabs = (PagerSlidingTabStrip) findViewById(R.id.infoOpenpageTabs);
        vpInfoOpen = (ViewPager) findViewById(R.id.vpInfoOpen);
        btnInfoOpenBack = (Button) findViewById(R.id.btnInfoOpenBack);
        btnInfoOpenRefrensh = (Button) findViewById(R.id.btnInfoOpenRefrensh);
        tvHzInfoTitle = (TextView) findViewById(R.id.tvHzInfoTitle);
        tvHzInfoTitle.setText("清远水利枢纽候闸公开");
        fragmentList = new ArrayList<Fragment>();
        final ShangXingFragment shangxing = new ShangXingFragment();
        final XiaXingFragment xiaxing = new XiaXingFragment();
        fragmentList.add(shangxing);
        fragmentList.add(xiaxing);
        // Read before setTabsValue, which needs it to turn dp and sp values into pixels.
        dm = getResources().getDisplayMetrics();
        getFragmentManager();
        // The support fragment manager matches the support Fragment instances in fragmentList.
        vpInfoOpen.setAdapter(new InfoOpenFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        vpInfoOpen.setCurrentItem(0);
        // Binding comes after setAdapter since the tab strip takes its tabs from the pager's
        // adapter.
        infoOpenpageTabs.setViewPager(vpInfoOpen);
        setTabsValue();
        btnInfoOpenBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HuoZhaInfo.this.finish();
            }
        });
        btnInfoOpenRefrensh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Position 0 refreshes shangxing; every other position, here only 1, refreshes
                // xiaxing.
                if (vpInfoOpen.getCurrentItem() == 0) {
                    shangxing.refrensh();
                } else {
                    xiaxing.refrensh();
                }
            }
        });
    }

    /**
     * Styles the strip after it is bound; e.g. at density 3.0 the 1 dp underline is 3 px and the 4
     * dp indicator 12 px, while text uses 16 sp scaled by the font setting.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        infoOpenpageTabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        infoOpenpageTabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        infoOpenpageTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        infoOpenpageTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        infoOpenpageTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        infoOpenpageTabs.setIndicatorColor(Color.parseColor("#45c01a"));
        // 设置选中Tab文字的颜色
        infoOpenpageTabs.setSelectedTextColor(Color.parseColor("#45c01a"));
        // 取消点击Tab时的背景色
        infoOpenpageTabs.setTabBackground(0);
    }
}
