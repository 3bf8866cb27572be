/*
 * Hosts the order list as five fixed tabs over a ViewPager. Each page is a new MyOrderFragment
 * whose type is set to its page index. Tab titles are set by index after setupWithViewPager
 * creates the tabs, and the starting tab comes from the POS extra.
 */
package com.pelvalio.mall.ui.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.commonlibrary.utils.ActivityUtils;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * position picks the starting tab, 0 to 4, one for each of the five pages.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra(POS_KEY, position);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    private static final String POS_KEY = "POS";
    private int position;

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras, position stays 0 and the first tab opens.
        if (bundle != null) {
            position = bundle.getInt(POS_KEY);
        }
        setTitleText("我的订单");
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                MyOrderFragment myOrderFragment = new MyOrderFragment();
                // The page index doubles as the fragment's order filter, so tab order and type
                // values must stay in step.
                myOrderFragment.setType(position);
                return myOrderFragment;
            }

            @Override
            public int getCount() {
                // Must match the five titles set below, since getTabAt past the last tab returns
                // null.
                return 5;
            }
        };
        viewpager.setAdapter(adapter);

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setupWithViewPager(viewpager);

        // setupWithViewPager builds the tabs from the adapter, so the titles must be applied after
        // that call.
        tablayout.getTabAt(0).setText("全部");
        tablayout.getTabAt(1).setText("待付款");
        tablayout.getTabAt(2).setText("待发货");
        tablayout.getTabAt(3).setText("待收货");
        tablayout.getTabAt(4).setText("待评价");
        viewpager.setCurrentItem(position);
    }
}
