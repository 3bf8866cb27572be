/*
 * Drives the order-confirmation screen. It reads goods or cart ids and optional activity-purchase
 * extras from the launching Intent, asks the server for a priced quote, and renders the address,
 * item rows, delivery, coupon, points and payable amounts from it. The quote is fetched again
 * whenever the points switch, the chosen address (via EventBus) or the chosen coupon (via activity
 * result) changes, because each of these is a request field. Settling chains three calls:
 * CREATE_ORDER, then PAY_PARAMS for the new order id, then either a direct PAY_RESULT check for
 * balance pay or a hand-off to the WeChat or Alipay helper, whose outcome returns as an EventBus
 * message that triggers PAY_RESULT. Every request has two shapes: cart ids when activityGoodsId is
 * null, and goods id plus sku, activity and group fields otherwise.
 */
package com.pelvalio.mall.ui.shopcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AddressEntity;
import com.pelvalio.mall.entity.ConfirmOrderInfoEntity;
import com.pelvalio.mall.entity.PayOrderIdEntity;
import com.pelvalio.mall.entity.PayParamsEntity;
import com.pelvalio.mall.entity.ResultEntity;
import com.pelvalio.mall.util.AliPayHelper;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.util.WxPayHelper;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.ui.user.SendTimeActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.ui.user.order.OrderOk1Activity;
import com.pelvalio.mall.ui.user.order.OrderOk2Activity;
import com.pelvalio.mall.ui.user.order.OrderOkActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */

public class ConfirmOrderActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    /**
     * Intent extra keys written by the two start methods and read back in init; KEY_TYPE carries
     * the activity goods id rather than a type value.
     */
    private static final String KEY_GOODS_ID = "GOODSID";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NUM = "num";
    private static final String KEY_GROUP_ID = "GROUPID";
    private static final String KEY_SKU_ID = "sku_id";

    @BindView(R.id.tv_choose_address)
    TextView mTvNoSelAddress;//未选择地址
    @BindView(R.id.tv_confirm_order_name_phone)
    TextView mTvNamePhone;//名字电话
    @BindView(R.id.tv_confirm_order_address)
    TextView mTvAddress;//详细地址
    @BindView(R.id.iv_confirm_order_single)//商品图片
            GlideImageView mIvSingle;
    @BindView(R.id.tv_confirm_order_single_name)
    TextView mTvSingleName;//商品名称
    @BindView(R.id.tv_confirm_order_single_unit)
    TextView mTvSingleUnit;//单位
    @BindView(R.id.tv_confirm_order_single_money)
    TextView mTvSingleMoney;//金额
    @BindView(R.id.tv_confirm_order_single_count)
    TextView mTvSingleCount;//数量
    @BindView(R.id.layout_confirm_order_single)
    LinearLayout mLlSingle;//显示单个商品
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;//总额

    @BindView(R.id.tv_coupons_price)
    TextView mTvCouponsPrice;//优惠劵金额

    @BindView(R.id.tv_coupons_num)
    TextView mTvCouponNum;//优惠劵数量
    @BindView(R.id.tv_deliver_money)
    TextView mTvDeliverMoney;//配送费
    @BindView(R.id.et_confirm_order)
    EditText mEtMsg;//留言
    @BindView(R.id.tv_confirm_order_sel_time)
    TextView mTvSelTime;//配送时间
    @BindView(R.id.tv_confirm_order_pay_money)
    TextView mTvPayMoney;//实付
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    /**
     * Row that is visible only while the points switch is on, set in the switch listener.
     */
    @BindView(R.id.layout_point_money)
    View layoutPointMoney;
    @BindView(R.id.tv_point_money)
    TextView tvPointMoney;
    @BindView(R.id.layout_coupons)
    LinearLayout layoutCoupons;
    @BindView(R.id.layout_ali)
    LinearLayout layoutAli;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;
    @BindView(R.id.layout_yf)
    LinearLayout layoutYf;
    /**
     * Shows the delivery money when the quote's deliver_type is 1, and the free-shipping text for
     * any other type.
     */
    @BindView(R.id.tv_coupons_yf_type)
    TextView tvCouponsYfType;
    @BindView(R.id.tv_settled)
    StateTextView tvSettled;
    /**
     * The two payment boxes are kept mutually exclusive by onViewClicked; every pay_way choice
     * reads only the WeChat box, so an unchecked WeChat box means alipay.
     */
    @BindView(R.id.cb_ali)
    CheckBox mCbAli;
    @BindView(R.id.cb_wx)
    CheckBox mCbWx;
    @BindView(R.id.layout_send_date)
    LinearLayout layoutSendDate;
    @BindView(R.id.ll_confirm_order_address)
    LinearLayout llConfirmOrderAddress;
    /**
     * Second payable-amount label, always given the same real_money text as mTvPayMoney.
     */
    @BindView(R.id.tv_confirm_order_pay_money1)
    TextView mTvPayMoney1;
    @BindView(R.id.tv_coupons_title)
    StateTextView tvCouponsTitle;
    /**
     * Lottery hint, shown for ten seconds after a quote whose diff_lottery_money parses above
     * zero.
     */
    @BindView(R.id.tv_luck_draw_tip)
    TextView tvLuckDrawTip;
    /**
     * Drives isPoint for quote requests, while submitOrder reads its checked state directly.
     */
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.activity_confirm_order_point)
    TextView activityConfirmOrderPoint;
    @BindView(R.id.activity_confirm_order_point_money)
    TextView activityConfirmOrderPointMoney;
    @BindView(R.id.activity_confirm_order_point_t)
    TextView activityConfirmOrderPointT;

    //是否是余额支付
    private boolean isBalancePay;
    /**
     * Container that holds one inflated row per goods item of the latest quote; tapping it opens
     * the full goods list.
     */
    @BindView(R.id.tv_confirm_order_sel_bar)
    LinearLayout tv_confirm_order_sel_bar;
    /**
     * Sent as cart_ids on the cart path and as goods_id on the activity path.
     */
    private String goodsOrCartIds;//商品或者购物车ID
    /**
     * Null selects the cart path in loadConfirmInfo, submitOrder and checkPayResult; non-null
     * selects the activity path and the group-aware result screens.
     */
    private String activityGoodsId;
    private String buyNum;
    private String grouponRecordId;
    private String skuId;

    /**
     * Sent to the quote as coupon_id, while userCouponId goes to CREATE_ORDER as user_coupon_id;
     * both come from the coupon activity result, and 0 means no coupon.
     */
    private int couponId;//优惠劵ID
    private int userCouponId;
    /**
     * Taken from the first deliver entry of the latest quote and echoed to CREATE_ORDER.
     */
    private int deliverType;
    /**
     * 1 while the points switch is on and 0 otherwise, sent as is_point on every quote.
     */
    private int isPoint;
    /**
     * Payable amount string from the latest quote, null until a quote arrives; settling compares
     * it as text to pick balance pay.
     */
    private String realMoney;

    /**
     * Latest quote; the coupon row reads its coupon list, so coupons open only after a quote has
     * arrived.
     */
    private ConfirmOrderInfoEntity confirmOrderInfo;
    /**
     * Copy of the latest quote's goods, cleared and refilled on each quote and passed to
     * GoodListActivity; it is empty before the first quote.
     */
    private ArrayList<ConfirmOrderInfoEntity.GoodsBean> goodsList = new ArrayList<>();

    /**
     * 0 means no address; set from the quote's address or from an address event, and settling is
     * refused while it is still 0.
     */
    private int addressId = 0;
    /**
     * Stays empty until PAY_PARAMS succeeds, so payment events that arrive before then do not
     * trigger a result check.
     */
    private String orderId = "";//订单id(用于检测支付结果)
    private String reserveText;

    /**
     * Cart path: only the ids extra is set, so activityGoodsId reads back as null in init.
     */
    public static void startWithGoods(Context context, String goodsIds) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsIds);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Opens the single goods or group path. activityGoodsId is sent as activity_goods_id
     * and groupId as groupon_record_id.
     */
    public static void startWithGroupSku(Context context, String goodsIds,
                                         String activityGoodsId, String num, String groupId, String skuId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_GOODS_ID, goodsIds);
        intent.putExtra(KEY_TYPE, activityGoodsId);
        intent.putExtra(KEY_NUM, num);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_SKU_ID, skuId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registration must come before any payment can start, because payment outcomes and
        // address choices arrive only as events; onDestroy unregisters.
        EventBusUtil.register(this);
        setTitleText("确认订单");
        // Extras the launcher did not set read as null, which is how a null activityGoodsId
        // selects the cart path.
        goodsOrCartIds = getIntent().getStringExtra(KEY_GOODS_ID);
        activityGoodsId = getIntent().getStringExtra(KEY_TYPE);
        buyNum = getIntent().getStringExtra(KEY_NUM);
        grouponRecordId = getIntent().getStringExtra(KEY_GROUP_ID);
        skuId = getIntent().getStringExtra(KEY_SKU_ID);
        setLoadDataListener();
        // Passes the displayed total text and the current goodsList, so what it shows depends on
        // the latest quote.
        tv_confirm_order_sel_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodListActivity.start(mContext, mTvTotalAmount.getText().toString(), goodsList);
            }
        });
        // Toggling changes is_point, which changes the quoted amounts, so the quote is requested
        // again.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                layoutPointMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    isPoint = 1;
                } else {
                    isPoint = 0;
                }
                loadConfirmInfo();
            }
        });
        // The loading state is cleared only by a quote with non-null data (SUCCESS) or by an error
        // (ERROR).
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadConfirmInfo();
    }

    private void setLoadDataListener() {
        mLoadDataLayout.setOnReloadListener(this);
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage eventMessage) {
        // Codes 1 and 2 both trigger a result check once an order id exists; code 3 shows a
        // failure toast, opens the order list and closes; code 19 carries a chosen address.
        switch (eventMessage.getCode()) {
            case 1:
                if (!TextUtils.isEmpty(orderId)) {
                    checkPayResult();
                }
                break;
            case 3:
                ToastUtil.show("支付失败");
                MyOrderActivity.start(mContext, 0);
                closeActivity(mContext);
                break;
            case 19:
                // Assumes the payload of code 19 is an AddressEntity.ListBean; a null payload is
                // ignored.
                AddressEntity.ListBean addressEntity = (AddressEntity.ListBean) eventMessage.getData();
                if (addressEntity != null) {
                    mTvNoSelAddress.setVisibility(View.GONE);
                    mTvNamePhone.setText(addressEntity.getUsername() + "   " + addressEntity.getMobile());
                    mTvAddress.setText(addressEntity.getProvince() + addressEntity.getCity()
                            + addressEntity.getArea() + addressEntity.getAddress());
                    // Replaces the current address id and requests the quote again, so delivery
                    // and totals follow the new address.
                    addressId = addressEntity.getAddress_id();
                    loadConfirmInfo();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(orderId)) {
                    checkPayResult();
                }
                break;
        }
    }

    /**
     * Each numeric id is matched against the R.id cases in the switch below; a view whose id
     * matches no case does nothing.
     */
    @OnClick({2131297546, 2131297689, 2131296835, 2131296800, 2131296409, 2131296404, 2131296807, 2131297532,
            2131296851})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_settled:
                // Zero is recognised only in these three spellings: "0.00" selects balance pay and
                // skips the payment-method check, while "0.000" would still require WeChat or
                // Alipay to be chosen.
                if (realMoney.equals("0") || realMoney.equals("0.0") || realMoney.equals("0.00")) {
                    isBalancePay = true;
                } else {
                    isBalancePay = false;
                    if (!mCbAli.isChecked() && !mCbWx.isChecked()) {
                        ToastUtil.show("请选择支付方式");
                        return;
                    }
                }
                // Runs after the payment-method check, so when both are missing only the
                // payment-method toast appears.
                if (addressId == 0) {
                    ToastUtil.show("请选择收货地址");
                    return;
                }
                submitOrder();
                break;
            case R.id.cb_ali:
            case R.id.layout_ali:
                // Checking one box by tap or by its row always unchecks the other, which keeps
                // pay_way unambiguous.
                mCbWx.setChecked(false);
                mCbAli.setChecked(true);
                break;
            case R.id.cb_wx:
            case R.id.layout_wx:
                mCbAli.setChecked(false);
                mCbWx.setChecked(true);
                break;
            case R.id.tv_confirm_order_sel_time:
                openActivity(SendTimeActivity.class);
                break;
            case R.id.ll_confirm_order_address://选择地址
            case R.id.tv_choose_address:
                // The chosen address comes back as an event with code 19 rather than as an
                // activity result.
                AddressListActivity.start(mContext, 2);
                break;
            case R.id.layout_coupons:
                // Does nothing before a quote has arrived or when the quote has no coupon list; a
                // chosen coupon returns through onActivityResult.
                if (confirmOrderInfo != null && confirmOrderInfo.getConpons() != null) {
                    if (confirmOrderInfo.getConpons().isEmpty()) {
                        ToastUtil.show("暂无优惠券");
                    } else {
                        ConfirmOrderCouponActivity.start(mContext, (ArrayList) confirmOrderInfo.getConpons());
                    }
                }
                break;
        }
    }

    /**
     * 加载确认信息
     */
    private void loadConfirmInfo() {
        // address_id and coupon_id are left out while they are 0, and is_point is always sent; the
        // activity path adds the sku, activity, quantity and group fields.
        HttpParams httpParams = new HttpParams();
        if (activityGoodsId == null) {
            httpParams.put("cart_ids", goodsOrCartIds);
            if (addressId != 0) {
                httpParams.put("address_id", addressId);
            }
            if (couponId != 0) {
                httpParams.put("coupon_id", couponId);
            }
            httpParams.put("is_point", isPoint);
        } else {
            httpParams.put("goods_id", goodsOrCartIds);
            if (addressId != 0) {
                httpParams.put("address_id", addressId);
            }
            if (couponId != 0) {
                httpParams.put("coupon_id", couponId);
            }
            httpParams.put("sku_id", skuId);
            httpParams.put("activity_goods_id", activityGoodsId);
            httpParams.put("buy_num", buyNum);
            httpParams.put("groupon_record_id", grouponRecordId);
            httpParams.put("is_point", isPoint);
        }

        ApiClient.get(mContext, ApiUrls.OrderApiUrls.CONFIRM_ORDER_INFO, mContext.hashCode(),
                httpParams, new HttpCallback<ResponseBean<ConfirmOrderInfoEntity>>() {
                    @Override
                    public void onResult(ResponseBean<ConfirmOrderInfoEntity> response) {
                        // A response without data leaves the screen in whatever load state it
                        // already had.
                        if (response.data != null) {
                            ConfirmOrderInfoEntity data = response.data;
                            activityConfirmOrderPoint.setText("使用" + data.getPoint_money() + "通宝可抵扣");
                            activityConfirmOrderPointMoney.setText("¥" + data.getPoint_money());
                            tvPointMoney.setText("-¥" + data.getPoint_money());
                            activityConfirmOrderPointT.setText("现金");
                            // Stored before rendering so that the coupon row and settling read the
                            // newest quote.
                            confirmOrderInfo = data;
                            mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            // A server-supplied address overwrites addressId through getId, while
                            // address events use getAddress_id; with no address, the
                            // choose-address prompt is shown again.
                            if (data.getAddress() != null) {
                                mTvNoSelAddress.setVisibility(View.GONE);
                                mTvNamePhone.setText(data.getAddress().getUsername() + "   " + data.getAddress().getMobile());
                                mTvAddress.setText(data.getAddress().getProvince() + data.getAddress().getCity()
                                        + data.getAddress().getArea() + data.getAddress().getAddress());
                                addressId = data.getAddress().getId();
                            } else {
                                mTvNoSelAddress.setVisibility(View.VISIBLE);
                            }
                            if (data.getGoods() != null) {
                                if (!data.getGoods().isEmpty()) {
                                    List<ConfirmOrderInfoEntity.GoodsBean> goods = data.getGoods();
                                    // Hides the single-item layout and rebuilds the rows;
                                    // removeAllViews keeps repeated quotes from stacking duplicate
                                    // rows, while an empty goods list leaves the previous rows in
                                    // place.
                                    mLlSingle.setVisibility(View.GONE);
                                    goodsList.clear();
                                    goodsList.addAll(goods);
                                    tv_confirm_order_sel_bar.removeAllViews();
                                    for (int i = 0; i < goods.size(); i++) {
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order, null);
                                        TextView tv_confirm_order_single_name = view.findViewById(R.id.tv_confirm_order_single_name);
                                        TextView tv_confirm_order_single_money = view.findViewById(R.id.tv_confirm_order_single_money);
                                        TextView tv_confirm_order_single_unit = view.findViewById(R.id.tv_confirm_order_single_unit);
                                        TextView tv_confirm_order_single_count = view.findViewById(R.id.tv_confirm_order_single_count);
                                        GlideImageView glideImageView = view.findViewById(R.id.iv_confirm_order_single);
                                        glideImageView.setImageUrl(data.getGoods().get(i).getImage());
                                        tv_confirm_order_single_count.setText("x" + data.getGoods().get(i).getBuy_num());
                                        tv_confirm_order_single_money.setText("¥" + data.getGoods().get(i).getSale_price());
                                        tv_confirm_order_single_unit.setText("/" + data.getGoods().get(i).getUnit());
                                        tv_confirm_order_single_name.setText(data.getGoods().get(i).getGoods_name());
                                        tv_confirm_order_sel_bar.addView(view);
                                    }
                                }
                            }
                            // Only the first delivery option is read; its money is shown in two
                            // places, and its type is kept for order creation.
                            ConfirmOrderInfoEntity.DeliverBean deliverBean = data.getDeliver().get(0);
                            String deliverMoney = deliverBean.getDeliver_money();
                            deliverType = deliverBean.getDeliver_type();
                            if (deliverType == 1) {
                                tvCouponsYfType.setText(deliverMoney);
                            } else {
                                tvCouponsYfType.setText("免邮");
                            }

                            // Updated on every quote, so settling always tests the amount from the
                            // most recent quote.
                            realMoney = data.getReal_money();
                            mTvTotalAmount.setText("¥" + data.getTotal_money());
                            mTvCouponsPrice.setText("-¥" + data.getCoupon_money());
                            mTvDeliverMoney.setText("+¥" + deliverBean.getDeliver_money());
                            mTvPayMoney.setText("¥" + data.getReal_money());
                            mTvPayMoney1.setText("¥" + data.getReal_money());
                            //优惠券规则
                            if (couponId == 0) {
                                if (data.getConpons_count() != 0) {
                                    mTvCouponNum.setText("你有" + data.getConpons_count() + "张优惠券");
                                } else {
                                    mTvCouponNum.setText("暂无优惠券");
                                }
                            } else {
                                mTvCouponNum.setText(mTvCouponsPrice.getText().toString());
                            }
                            // The text is set before parsing; a value above zero shows the hint
                            // and hides it after 10000 ms, zero or less hides it at once, and an
                            // empty or unparsable value leaves its visibility unchanged.
                            String lottery = data.getDiff_lottery_money();
                            tvLuckDrawTip.setText("还差" + lottery + "元可以参加抽奖活动哦！");
                            if (!StringUtils.isEmpty(lottery)) {
                                try {
                                    float lotteryF = Float.parseFloat(lottery);
                                    if (lotteryF > 0) {
                                        tvLuckDrawTip.setVisibility(View.VISIBLE);
                                        tvLuckDrawTip.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Skips the hide if the field has been cleared by
                                                // the time the delayed task runs.
                                                if (tvLuckDrawTip == null) {
                                                    return;
                                                }
                                                tvLuckDrawTip.setVisibility(View.GONE);
                                            }
                                        }, 10000);
                                    } else {
                                        tvLuckDrawTip.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ConfirmOrderInfoEntity>> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                        mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The spinner stays up across the chained PAY_PARAMS call; each callback that ends the
        // chain hides it.
        showLoading();
        HttpParams httpParams = new HttpParams();
        // is_point is read from the switch rather than from isPoint, and pay_way is sent even when
        // balance pay applies.
        if (activityGoodsId == null) {
            httpParams.put("address_id", addressId);
            httpParams.put("cart_ids", goodsOrCartIds);
            httpParams.put("message", mEtMsg.getText().toString());
            if (userCouponId != 0) {
                httpParams.put("user_coupon_id", userCouponId);
            }
            if (switchButton.isChecked()) {
                httpParams.put("is_point", "1");
            } else {
                httpParams.put("is_point", "0");
            }
            httpParams.put("pay_way", mCbWx.isChecked() ? "wxpay" : "alipay");
            httpParams.put("deliver_type", deliverType);
        } else {
            httpParams.put("address_id", addressId);
            httpParams.put("goods_id", goodsOrCartIds);
            httpParams.put("message", mEtMsg.getText().toString());
            if (userCouponId != 0) {
                httpParams.put("user_coupon_id", userCouponId);
            }
            if (switchButton.isChecked()) {
                httpParams.put("is_point", "1");
            } else {
                httpParams.put("is_point", "0");
            }
            httpParams.put("pay_way", mCbWx.isChecked() ? "wxpay" : "alipay");
            httpParams.put("deliver_type", deliverType);
            httpParams.put("sku_id", skuId);
            httpParams.put("activity_goods_id", activityGoodsId);
            httpParams.put("buy_num", buyNum);
            httpParams.put("groupon_record_id", grouponRecordId);
        }

        // On success, the chain moves straight on to payment params without hiding the spinner; a
        // response without data only hides it.
        ApiClient.post(mContext, ApiUrls.OrderApiUrls.CREATE_ORDER, mContext.hashCode(),
                httpParams, new HttpCallback<ResponseBean<PayOrderIdEntity>>() {

                    @Override
                    public void onResult(ResponseBean<PayOrderIdEntity> response) {
                        if (response.data != null) {
                            requestPayParams(response.data.getOrder_id());
                            // Posted as soon as the order exists, whatever the payment outcome: the
                            // cart events with the cart's new count.
                            CartManager.getInstance().postCount(mContext);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<PayOrderIdEntity>> response) {
                        super.onError(response);
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Balance pay overrides the checkbox choice and sends pay_way "balance"; otherwise the same
     * WeChat-or-alipay rule as order creation applies.
     */
    private void requestPayParams(final String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", orderId);
        if (isBalancePay) {
            httpParams.put("pay_way", "balance");
        } else {
            httpParams.put("pay_way", mCbWx.isChecked() ? "wxpay" : "alipay");
        }
        ApiClient.post(mContext, ApiUrls.OrderApiUrls.PAY_PARAMS, mContext.hashCode(),
                httpParams, new HttpCallback<ResponseBean<PayParamsEntity>>() {

                    @Override
                    public void onResult(ResponseBean<PayParamsEntity> response) {
                        hideLoading();
                        if (response.data != null) {
                            // The order id is saved only now, which allows the payment events with
                            // codes 1 and 2 to run a result check.
                            ConfirmOrderActivity.this.orderId = orderId;
                            if (isBalancePay) {
                                // Balance pay needs no external step, so the result is checked at
                                // once.
                                checkPayResult();
                            } else {
                                if (mCbWx.isChecked()) {
                                    WxPayHelper.getInstance().pay((Activity) mContext, response.data);
                                } else {
                                    // Alipay receives only the inner sign string, or an empty
                                    // string when the response has no sign object.
                                    AliPayHelper.getInstance().pay((Activity) mContext, response.data.getSign() == null ? "" :
                                            response.data.getSign().getSign());
                                }
                            }
                        } else {
                            // Without payment params, the user is sent to the order list and this
                            // screen closes.
                            ToastUtil.show("获取支付参数失败");
                            MyOrderActivity.start(mContext, 0);
                            closeActivity(mContext);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<PayParamsEntity>> response) {
                        super.onError(response);
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                        // On a request error the screen closes without opening the order list.
                        closeActivity(mContext);
                    }
                });
    }

    /**
     * 检测支付结果
     */
    private void checkPayResult() {
        // Asks the server whether the order saved by requestPayParams has been paid.
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", orderId);

        ApiClient.get(mContext, ApiUrls.OrderApiUrls.PAY_RESULT, mContext.hashCode(),
                httpParams, new HttpCallback<ResponseBean<ResultEntity>>() {
                    @Override
                    public void onResult(ResponseBean<ResultEntity> response) {
                        hideLoading();
                        final ResultEntity result = response.data;
                        // Only is_pay equal to 1 counts as paid; a null result or any other value
                        // shows the failure toast and keeps this screen open.
                        if (result != null && result.getIs_pay() == 1) {
                            ToastUtil.show("订单支付成功");
                            // The screen is closed before the result activity is launched, so
                            // going back does not return to this order.
                            closeActivity(mContext);
                            // Cart orders go to OrderOk2Activity; activity orders go to
                            // OrderOk1Activity when left_count is 0 and to OrderOkActivity
                            // otherwise, for example when left_count is 2.
                            if (activityGoodsId == null) {
                                Intent intent = new Intent(mContext, OrderOk2Activity.class);
                                intent.putExtra("data", result);
                                launchActivity(intent);
                            } else {
                                if (result.getGroupon_info().getLeft_count() == 0) {
                                    Intent intent = new Intent(mContext, OrderOk1Activity.class);
                                    intent.putExtra("data", result);
                                    launchActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, OrderOkActivity.class);
                                    intent.putExtra("data", result);
                                    launchActivity(intent);
                                }
                            }
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ResultEntity>> response) {
                        super.onError(response);
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                        // Any request error closes the screen after showing the server message
                        // when there is one.
                        closeActivity(mContext);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop reaching this activity after it is
        // destroyed.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onReload(View v, int status) {
        // Resets to the loading state before asking for the quote again, just as init does.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadConfirmInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 with data is handled; a missing extra reads as 0, which clears that
        // coupon, and the quote is requested again with the new coupon_id.
        if (resultCode == 102 && data != null) {
            couponId = data.getIntExtra("couponId", 0);
            userCouponId = data.getIntExtra("usercouponid", 0);
            loadConfirmInfo();
        }
    }
}
