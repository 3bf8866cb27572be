/*
 * Hosts the withdrawal screen as three tabbed pages, each a ToWalletFragment given its page index
 * as its wallet type. The amount to withdraw arrives through the static withdrawAmount, which
 * callers set before starting this activity.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

/**
 * 钱包提现
 */

public class ToWalletActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Static and public, so it outlives this activity and keeps the last value assigned until a
     * caller replaces it.
     */
    public static String withdrawAmount ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("提现");
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is created for each call, and its position (0, 1 or 2) becomes
                // its wallet type, matching the tab order set below.
                ToWalletFragment toWalletMenuFragment = new ToWalletFragment();
                toWalletMenuFragment.setWalletType(position);
                return toWalletMenuFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        viewpager.setAdapter(adapter);
        // Keeps all three pages alive: a page whose view is rebuilt would register on the bus again.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setupWithViewPager(viewpager);
        // Titles are set after setupWithViewPager because that call builds the tabs from the
        // adapter; before it, getTabAt would find no tabs.
        tablayout.getTabAt(0).setText("转出到银行卡");
        tablayout.getTabAt(1).setText("转出到支付宝");
        tablayout.getTabAt(2).setText("兑换成通宝");
    }

}
