/*
 * Hosts the account-adding forms in a ViewPager. Depending on the static isSingleTab, it shows
 * either two tabs (AddZhFragment, then the bank form AddZh1Fragment) or a single form with the tab
 * strip hidden. The account to edit arrives as the serializable extra "data" and is passed to
 * whichever fragment is created. The activity registers with the event bus in initView and
 * unregisters in onDestroy, and a code-28 message, posted by AddZh1Fragment after a save, closes
 * it.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.ZhListEntity;

import org.greenrobot.eventbus.Subscribe;

/**
 *添加账户界面
 */
public class AddZhActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ZhListEntity.ListBean selectedItem;
    /**
     * Static, so the value is shared by every instance and stays set across launches until
     * something assigns it again. Callers must set it before starting this activity.
     */
    public static boolean isSingleTab = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null when no "data" extra was passed, in which case the forms start empty and create a
        // new account.
        selectedItem = (ZhListEntity.ListBean) getIntent().getSerializableExtra("data");
        // Registered before the fragments exist, so a save message posted from either form reaches
        // this activity.
        EventBusUtil.register(this);
        setTitleText("我的账户");
        if (!isSingleTab) {
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Position 0 gets AddZhFragment and position 1 the bank form. Both receive the
                    // same selectedItem.
                    if (position == 0) {
                        AddZhFragment aliPay = new AddZhFragment();
                        aliPay.setListBean(selectedItem);
                        return aliPay;
                    } else {
                        AddZh1Fragment bank = new AddZh1Fragment();
                        bank.setSelectedItem(selectedItem);
                        return bank;
                    }
                }

                @Override
                public int getCount() {
                    return 2;
                }
            };
            viewpager.setAdapter(adapter);
            tablayout.setTabMode(TabLayout.MODE_FIXED);
            tablayout.setupWithViewPager(viewpager);
            // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
            // adapter. Both tabs exist, since getCount returns 2.
            tablayout.getTabAt(0).setText("支付宝账号");
            tablayout.getTabAt(1).setText("银行账户");
        } else {
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // For a new account, ZhListActivity.accountType chooses the form; for an
                    // existing one, the item's own type does. Example: editing an item of type 2
                    // opens the bank form, and a new account with accountType 1 opens
                    // AddZhFragment.
                    if (selectedItem == null) {
                        if (ZhListActivity.accountType == 1) {
                            AddZhFragment aliPay = new AddZhFragment();
                            aliPay.setListBean(selectedItem);
                            return aliPay;
                        } else {
                            AddZh1Fragment bank = new AddZh1Fragment();
                            bank.setSelectedItem(selectedItem);
                            return bank;
                        }
                    } else {
                        if (selectedItem.getType() == 1) {
                            AddZhFragment aliPay = new AddZhFragment();
                            aliPay.setListBean(selectedItem);
                            return aliPay;
                        } else {
                            AddZh1Fragment bank = new AddZh1Fragment();
                            bank.setSelectedItem(selectedItem);
                            return bank;
                        }
                    }
                }

                @Override
                public int getCount() {
                    return 1;
                }
            };
            viewpager.setAdapter(adapter);
            tablayout.setTabMode(TabLayout.MODE_FIXED);
            tablayout.setupWithViewPager(viewpager);
            tablayout.getTabAt(0).setText("支付宝账号");
            // The single page fills the screen without a tab strip, so the title set above is
            // never shown.
            tablayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // Only code 28 is acted on; any other event message is ignored.
        if (message.getCode() == 28) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_zh;
    }
}
