/*
 * Shows the coupons passed in through the starting intent as a vertical list, and returns the one
 * the user taps as an activity result. start packs the list as a parcelable extra and launches
 * with request code 101. init builds the adapter over the coupons field and then copies the
 * intent's list into that field. A tap on a coupon whose useable flag is 1 sets result code 102
 * with the coupon's ids and description and closes the screen; any other tap only shows a toast.
 */
package com.pelvalio.mall.ui.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.CouponListAdapter2;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.MyCouponEntity;
import com.pelvalio.mall.util.ToastUtil;

import java.util.ArrayList;

public class ConfirmOrderCouponActivity extends BaseActivity {
    private final static String EXTRA_COUPON = "COUPON";
    private ArrayList<MyCouponEntity.ListBean> coupons = new ArrayList<>();
    private CouponListAdapter2 couponAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRv;


    /**
     * Callers must read the reply under request code 101 and result code 102 with the extras
     * "couponId", "name" and "usercouponid".
     */
    public static void start(Context context, ArrayList<MyCouponEntity.ListBean> coupons) {
        Intent intent = new Intent(context, ConfirmOrderCouponActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COUPON, coupons);
        ActivityUtils.startActivityForResult(context, intent, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order_coupon;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择优惠券");
        // Must run before loadCoupons, which calls notifyDataSetChanged on the adapter created
        // here.
        initRecycler();
        loadCoupons();
    }

    private void loadCoupons() {
        ArrayList list = getIntent().getParcelableArrayListExtra(EXTRA_COUPON);
        if (list != null) {
            // Clearing first means a repeated load replaces the rows instead of adding duplicates.
            // If the extra is absent the list stays empty.
            coupons.clear();
            coupons.addAll(list);
            couponAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        RecyclerViewUtils.initVertical(mRv);
        // The adapter is built on the same coupons list, so loadCoupons only has to change that
        // list and call notify.
        couponAdapter = new CouponListAdapter2(R.layout.item_couponlist1, coupons);
        mRv.setAdapter(couponAdapter);

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a flag of exactly 1 counts as usable; 0 or any other value leads to the
                // toast and leaves the screen open.
                if (couponAdapter.getData().get(position).getIs_useable() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("couponId", couponAdapter.getData().get(position).getCoupon_id());
                    intent.putExtra("name", couponAdapter.getData().get(position).getDesc());
                    intent.putExtra("usercouponid", couponAdapter.getData().get(position).getUser_coupon_id());
                    ConfirmOrderCouponActivity.this.setResult(102, intent);
                    closeActivity(context);
                } else {
                    ToastUtil.show("该优惠券不可用");
                }

            }
        });
    }
}
