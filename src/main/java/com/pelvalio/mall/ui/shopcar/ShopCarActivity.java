/*
 * Hosts the shopping-cart fragment as a screen of its own. init hides the base title bar and adds
 * a new ShopCartsFragment into the container view of activity_shop_car in one committed
 * transaction.
 */
package com.pelvalio.mall.ui.shopcar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.ui.main.ShopCartsFragment;

public class ShopCarActivity extends BaseActivity {



    @Override
    public void init(Bundle savedInstanceState) {
        setShowTitleBar(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ShopCartsFragment shopCarsFragemnt = new ShopCartsFragment();
        // R.id.container must exist in the layout returned by getLayoutId for the fragment to have
        // a place to attach.
        ft.add(R.id.container, shopCarsFragemnt);
        ft.commit();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car;
    }
}
