/*
 * Holds the five tab buttons of the main screen and swaps the page shown in the host's container.
 * initView binds the buttons to their labels, icons and page classes. setup then hands over the
 * host's FragmentManager, container and listener, and selects the first tab. select builds a tab's
 * fragment on its first selection, stores it on the button, and later only hides and shows it, so
 * each page keeps its state while another tab is up.
 */
package com.pelvalio.mall.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.widget.NavigationButton;

/**
 * The tab bar of the main screen: home, categories, draw, cart and me. A tab's page is made the
 * first time the tab is selected and kept (hidden) while another tab shows.
 */
public class NavFragment extends BaseFragment {

    public interface OnNavListener {
        void onNavButtonSelected(NavigationButton button);
    }

    private NavigationButton navHome;
    private NavigationButton navClassify;
    private NavigationButton navDraw;
    private NavigationButton navCart;
    private NavigationButton navMe;

    /**
     * These four are empty until setup runs, and select uses all of them, so setup must come
     * before any tab can be selected.
     */
    private Context hostContext;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnNavListener listener;
    /**
     * The button selected now. It is null before the first selection, which is why select checks
     * it before hiding.
     */
    private NavigationButton current;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initView(View view) {
        navHome = view.findViewById(R.id.nav_item_home);
        navClassify = view.findViewById(R.id.nav_item_classify);
        navDraw = view.findViewById(R.id.nav_item_draw);
        navCart = view.findViewById(R.id.nav_item_cart);
        navMe = view.findViewById(R.id.nav_item_me);
        // All five buttons share one handler, which passes the clicked view on as the button.
        for (NavigationButton button : new NavigationButton[]{navHome, navClassify, navDraw, navCart, navMe}) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((NavigationButton) v);
                }
            });
        }
        // init gives each button its icon, label and page class. No page is made here; select
        // makes it the first time its tab is chosen.
        navHome.init(R.mipmap.ic_nav_home, "首页", IndexItem1Fragment.class);
        navClassify.init(R.mipmap.ic_nav_classify, "分类", ClassifyFragment.class);
        navDraw.init(R.mipmap.ic_nav_draw, "抽奖", DrawFragment.class);
        navCart.init(R.mipmap.ic_nav_cart, "购物车", ShopCartsFragment.class);
        navMe.init(R.mipmap.ic_nav_me, "我的", MeFragment.class);
    }

    /** Keeps where the pages go and who hears of a selection, then shows the home tab. */
    public void setup(Context context, FragmentManager fragmentManager, int containerId, OnNavListener listener) {
        this.hostContext = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;
        selectTab(0);
    }

    /**
     * index follows the order home 0, classify 1, draw 2, cart 3, me 4. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void selectTab(int index) {
        NavigationButton[] buttons = {navHome, navClassify, navDraw, navCart, navMe};
        select(buttons[index]);
    }

    public void setCartCount(int count) {
        navCart.showCount(count);
    }

    private void select(NavigationButton button) {
        // Tapping the tab already shown skips the transaction, but the listener below is still
        // called, so a host can react to a repeated tap.
        if (button != current) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (current != null) {
                current.setSelected(false);
                if (current.getFragment() != null) {
                    // The old page is hidden, not removed, so its views and state survive the
                    // switch.
                    transaction.hide(current.getFragment());
                }
            }
            Fragment fragment = button.getFragment();
            if (fragment == null) {
                // Fragment.instantiate builds the page class through its public no-argument
                // constructor. The instance is stored on the button, so later selections show that
                // same fragment.
                fragment = Fragment.instantiate(hostContext, button.getClx().getName());
                button.setFragment(fragment);
                transaction.add(containerId, fragment, button.getTag());
            } else {
                transaction.show(fragment);
            }
            // commitNow applies the change at once, so the new page exists when the listener runs.
            // Allowing state loss lets a switch go through even after the host's state has been
            // saved.
            transaction.commitNowAllowingStateLoss();
            button.setSelected(true);
            current = button;
        }
        listener.onNavButtonSelected(button);
    }
}
