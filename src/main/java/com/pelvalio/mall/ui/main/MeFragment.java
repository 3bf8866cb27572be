/*
 * Shows the user's profile area: name, phone, avatar, status text, the unused coupon count and a
 * badge for each order state. It also turns taps on its entries into screen launches. onResume
 * fetches user info and counts when a login exists; otherwise it clears the avatar and hides the
 * status text. Between initView and onDestroy the fragment listens on EventBus, where incoming
 * event codes update single fields, reload data or clear the display. These paths share
 * agentStatus, which user info sets and the agent entry reads, and the three coupon counts, which
 * the counts request sets and the coupon list launch passes on.
 */
package com.pelvalio.mall.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.helper.CustomerServiceHelper;
import com.pelvalio.mall.entity.CouponNumEntity;
import com.pelvalio.mall.entity.UserEntity;
import com.pelvalio.mall.utils.LoginUtil;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.util.ToolbarUtil;
import com.pelvalio.mall.ui.msg.MsgActivity;
import com.pelvalio.mall.ui.sys.AboutActivity;
import com.pelvalio.mall.ui.sys.FeedBackActivity;
import com.pelvalio.mall.ui.user.CollectionActivity;
import com.pelvalio.mall.ui.user.LoginActivity;
import com.pelvalio.mall.ui.user.PersonalInfoActivity;
import com.pelvalio.mall.ui.user.SettingActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.ui.user.coupon.CouponListActivity;
import com.pelvalio.mall.ui.user.dl.AgentActivity;
import com.pelvalio.mall.ui.user.dl.AgentDataActivity;
import com.pelvalio.mall.ui.user.dl.AgentSbActivity;
import com.pelvalio.mall.ui.user.dl.AgentShActivity;
import com.pelvalio.mall.ui.user.dl.AgentSqActivity;
import com.pelvalio.mall.ui.user.me.MyIntegralActivity;
import com.pelvalio.mall.ui.user.me.wallet.MyWalletActivity;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;
import com.pelvalio.mall.ui.user.order.MyEvaluateActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.ui.user.order.RepairActivity;

import org.greenrobot.eventbus.Subscribe;

/*个人中心*/
public class MeFragment extends BaseFragment {
    /*头像*/
    @BindView(R.id.iv_avatar)
    GlideImageView mIvAvatar;
    /*昵称*/
    @BindView(R.id.tv_user_name)
    TextView mTvNickName;
    @BindView(R.id.tv_setting)
    ImageView tvSetting;
    @BindView(R.id.me_toolbar)
    View meToolbar;
    @BindView(R.id.tv_pending_payment)
    TextView tvPendingPayment;
    @BindView(R.id.tv_wait_send_t)
    TextView tvWaitSendT;
    @BindView(R.id.tv_send_order_count)
    TextView tvSendOrderCount;
    @BindView(R.id.tv_uncomment_order_count)
    TextView tvUncommentOrderCount;
    @BindView(R.id.tv_refund_order_count)
    TextView tvRefundOrderCount;
    @BindView(R.id.me_coupon_num)
    TextView meCouponNum;
    @BindView(R.id.tv_coupon)
    LinearLayout tvCoupon;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.tv_collection)
    LinearLayout tvCollection;
    @BindView(R.id.tv_dl_text)
    TextView tvDlText;
    @BindView(R.id.tv_wait_pay)
    LinearLayout tvWaitPay;
    @BindView(R.id.tv_wait_send)
    LinearLayout tvWaitSend;
    @BindView(R.id.tv_wait_check)
    LinearLayout tvWaitCheck;
    @BindView(R.id.tv_evaluate)
    LinearLayout tvEvaluate;
    @BindView(R.id.tv_feedback)
    LinearLayout tvFeedback;
    @BindView(R.id.tv_myOrder)
    LinearLayout tvMyOrder;
    @BindView(R.id.tv_address)
    LinearLayout tvAddress;

    /**
     * Starts at -2, which matches no branch of the tv_dl case, so that tap does nothing until a
     * user-info response has set a value.
     */
    private int agentStatus = -2;


    @Override
    protected void initView(View view) {
        setupBaseView();
        // Every subscriber method below touches views, and EventBus's default thread mode calls a
        // subscriber on the posting thread, so these events must be posted on the main thread.
        EventBusUtil.register(this);

        ToolbarUtil.setup(context, meToolbar);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Each of the twenty ids has a case below, and every tap passes the login gate first, so a tap
     * while logged out launches nothing from this method.
     */
    @OnClick({R.id.tv_dl, R.id.tv_kf, R.id.tv_msg, R.id.tv_wait_pay, R.id.tv_wait_send,
            R.id.tv_wait_check, R.id.tv_evaluate,
            R.id.tv_my_evaluate, R.id.tv_setting, R.id.layout_user, R.id.tv_coupon,
            R.id.tv_collection, R.id.tv_address, R.id.tv_feedback, R.id.tv_about, R.id.tv_integral, R.id.tv_wallet, R.id.tv_myOrder, R.id.tv_card, R.id.tv_service})
    public void onViewClick(View view) {
        /*必须登录才能进行的操作*/
        if (!LoginUtil.checkLogin(context)) {
            return;
        }

        switch (view.getId()) {
            // Opens the order list without a "POS" extra, unlike the four order-state entries
            // below, which pass 1 to 4.
            case R.id.tv_myOrder://我的订单
                startActivity(MyOrderActivity.class);
                break;
            case R.id.layout_user:
                if (LoginUtil.checkLogin(context)) {
                    startActivity(PersonalInfoActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            // The braces give each order-state case its own bundle. tv_coupon declares bundle
            // without braces, and that scope runs to the end of the switch, so no later case may
            // declare another bundle, braced or not.
            case R.id.tv_wait_pay: {//待付款
                Bundle bundle = new Bundle();
                bundle.putInt("POS", 1);
                startActivity(MyOrderActivity.class, bundle);
            }
            break;
            case R.id.tv_wait_send: {//待发货
                Bundle bundle = new Bundle();
                bundle.putInt("POS", 2);
                startActivity(MyOrderActivity.class, bundle);
            }
            break;
            case R.id.tv_wait_check: {//待收货
                Bundle bundle = new Bundle();
                bundle.putInt("POS", 3);
                startActivity(MyOrderActivity.class, bundle);
            }
            break;
            case R.id.tv_evaluate: {//待评价
                Bundle bundle = new Bundle();
                bundle.putInt("POS", 4);
                startActivity(MyOrderActivity.class, bundle);

            }
            break;
            case R.id.tv_my_evaluate://我的评价
                startActivity(MyEvaluateActivity.class);
                break;
            case R.id.tv_coupon://我的优惠券
                // These three counts come from the last successful loadCouponInfo response and are
                // still 0 if no response has arrived yet.
                Bundle bundle = new Bundle();
                bundle.putInt("use_coupon_count", useCouponCount);
                bundle.putInt("unuse_coupon_count", unuseCouponCount);
                bundle.putInt("over_coupon_count", overCouponCount);
                startActivity(CouponListActivity.class, bundle);
                break;
            case R.id.tv_collection://我的收藏
                startActivity(CollectionActivity.class);
                break;
            case R.id.tv_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_kf://客服
                CustomerServiceHelper.openCustomerService(context);
                break;
            case R.id.tv_address: //收货地址管理
                AddressListActivity.start(context, 1);
                break;
            case R.id.tv_msg: //消息通知
                startActivity(MsgActivity.class);
                break;
            case R.id.tv_feedback: //意见反馈
                startActivity(FeedBackActivity.class);
                break;
            case R.id.tv_about: //关于我们
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_integral:
                startActivity(MyIntegralActivity.class);
                break;
            case R.id.tv_wallet:
                startActivity(MyWalletActivity.class);
                break;
            // Maps agentStatus to a screen: -1 opens AgentActivity, 0 AgentSqActivity, 1 and 4
            // AgentShActivity, 2 AgentDataActivity and 3 AgentSbActivity; any other value,
            // including the initial -2, opens nothing.
            case R.id.tv_dl:
                if (agentStatus == -1) {
                    startActivity(AgentActivity.class);
                } else if (agentStatus == 0) {
                    startActivity(AgentSqActivity.class);
                } else if (agentStatus == 1) {
                    startActivity(AgentShActivity.class);
                } else if (agentStatus == 2) {
                    startActivity(AgentDataActivity.class);
                } else if (agentStatus == 3) {
                    startActivity(AgentSbActivity.class);
                } else if (agentStatus == 4) {
                    startActivity(AgentShActivity.class);
                }
                break;
            case R.id.tv_card:

                // type is a static field, so it is set before the launch, and the 0 stays in place
                // for any later reader until something else changes it.
                ZhListActivity.type = 0;
                startActivity(ZhListActivity.class);
                break;
            case R.id.tv_service:

                startActivity(RepairActivity.class);
                break;
        }
    }

    private int useCouponCount;//已使用的
    private int unuseCouponCount;//未使用的
    private int overCouponCount;//已过期的

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage event) {
        // Codes are matched as bare ints. Codes 8, 10 and 21 cast their payload straight to
        // String, so a payload of another type sent with those codes throws ClassCastException.
        switch (event.getCode()) {
            case 8:
                String value = (String) event.getData();
                // TextUtils.isEmpty is true for null as well as "", so either one leaves the
                // current nickname in place.
                if (!TextUtils.isEmpty(value)) mTvNickName.setText(value);
                break;
            case 21:
                String avatar = (String) event.getData();
                // The payload goes through unchecked, so a null or empty value reaches
                // setAvatarUrl as it is.
                mIvAvatar.setAvatarUrl(avatar);
                break;
            case 20://更新优惠券数量
                loadCouponInfo();
                break;
            case 26://用户信息改变
                // The loading indicator opened here is closed by dismissLoading in either
                // loadUserInfo callback.
                showLoading();
                loadUserInfo();
                break;
            // Does the same reload as code 26 and also shows the status text that code 6 and a
            // logged-out onResume hide.
            case 5:
                showLoading();
                loadUserInfo();
                tvDlText.setVisibility(View.VISIBLE);
                break;
            case 6://注销成功 清空数据
                // Only the display is reset here; the next logged-in onResume fetches the data
                // again.
                mIvAvatar.setAvatarUrl("");
                mTvNickName.setText("登录/注册");
                tvUserPhone.setText("");
                tvDlText.setText("");
                tvPendingPayment.setVisibility(View.GONE);
                tvDlText.setVisibility(View.GONE);
                tvWaitSendT.setVisibility(View.GONE);
                tvSendOrderCount.setVisibility(View.GONE);
                tvUncommentOrderCount.setVisibility(View.GONE);
                tvRefundOrderCount.setVisibility(View.GONE);
                meCouponNum.setText("");
                break;
            case 10:
                String phone = (String) event.getData();
                if (!TextUtils.isEmpty(phone)) tvUserPhone.setText(phone);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so both requests repeat each time, and the status
        // text is made visible before the user-info response fills it.
        if (LoginUtil.isLogin()) {
            loadUserInfo();
            loadCouponInfo();
            tvDlText.setVisibility(View.VISIBLE);
        } else {
            mIvAvatar.setAvatarUrl("");
            tvDlText.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile with no parameters and applies it on success. It opens no loading
     * indicator itself, but both callbacks dismiss one, which closes the indicator opened by event
     * codes 26 and 5.
     */
    private void loadUserInfo() {
        HttpParams httpParams = new HttpParams();
        ApiClient.request(context, ApiUrls.User.PERSONAL_INFO, context.hashCode(), httpParams, new HttpCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onResult(ResponseBean<UserEntity> responseBean) {
                dismissLoading();
                // A null or empty avatar is normalised to "" before it reaches setAvatarUrl below.
                if (TextUtils.isEmpty(responseBean.data.getAvatar())) {
                    responseBean.data.setAvatar("");
                }
                // An empty username keeps the text already shown, such as a name set by event code
                // 8.
                if (!TextUtils.isEmpty(responseBean.data.getUsername())) {
                    mTvNickName.setText(responseBean.data.getUsername());
                }
                // This value decides which screen a tap on tv_dl opens.
                agentStatus = responseBean.data.getIs_agent();
                tvDlText.setText(responseBean.data.getStatus_str());
                tvUserPhone.setText(responseBean.data.getMobile());

                mIvAvatar.setAvatarUrl(responseBean.data.getAvatar());
            }


            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                dismissLoading();

                // The toast shows the status and the message separated by three spaces, and
                // appears only when the error carries a parsed body.
                if (response.body() != null) {
                    ToastUtil.show(response.body().status + "   " + response.body().msg);
                }
            }
        });
    }


    /**
     * Reads the coupon and order counts in one request. On success it stores the three coupon
     * counts for the coupon list launch and refreshes each badge.
     */
    private void loadCouponInfo() {
        HttpParams httpParams = new HttpParams();
        ApiClient.request(context, ApiUrls.Coupon.COUPON_INFO, context.hashCode(), httpParams, new HttpCallback<ResponseBean<CouponNumEntity>>() {
            @Override
            public void onResult(ResponseBean<CouponNumEntity> response) {
                CouponNumEntity data = response.data;
                overCouponCount = data.getOver_coupon_count();
                unuseCouponCount = data.getUnuse_coupon_count();
                useCouponCount = data.getUse_coupon_count();

                // The unused coupons; zero shows no text rather than "0张".
                if (unuseCouponCount == 0) {
                    meCouponNum.setText("");
                } else {
                    meCouponNum.setText(unuseCouponCount + "张");
                }

                int unpayCount = data.getUnpay_order_count();
                // Each badge follows the same rule: zero hides it, and any other count is shown as
                // plain digits. For example, 3 unpaid orders makes tvPendingPayment visible with
                // the text "3".
                if (unpayCount == 0) {
                    tvPendingPayment.setVisibility(View.GONE);
                } else {
                    tvPendingPayment.setVisibility(View.VISIBLE);
                    tvPendingPayment.setText(unpayCount + "");
                }
                int deliveryCount = data.getDelivery_order_count();
                if (deliveryCount == 0) {
                    tvWaitSendT.setVisibility(View.GONE);
                } else {
                    tvWaitSendT.setVisibility(View.VISIBLE);
                    tvWaitSendT.setText(deliveryCount + "");
                }
                int sendCount = data.getSend_order_count();
                if (sendCount == 0) {
                    tvSendOrderCount.setVisibility(View.GONE);
                } else {
                    tvSendOrderCount.setVisibility(View.VISIBLE);
                    tvSendOrderCount.setText(sendCount + "");
                }

                int uncommentCount = data.getUncomment_order_count();
                if (uncommentCount == 0) {
                    tvUncommentOrderCount.setVisibility(View.GONE);
                } else {
                    tvUncommentOrderCount.setVisibility(View.VISIBLE);
                    tvUncommentOrderCount.setText(uncommentCount + "");
                }

                int refundCount = data.getRefund_order_count();
                if (refundCount == 0) {
                    tvRefundOrderCount.setVisibility(View.GONE);
                } else {
                    tvRefundOrderCount.setVisibility(View.VISIBLE);
                    tvRefundOrderCount.setText(refundCount + "");
                }
            }


            // Nothing else happens on failure, so the badges and the stored counts keep their last
            // values.
            @Override
            public void onError(Response<ResponseBean<CouponNumEntity>> response) {
                super.onError(response);
            }
        });

    }

}
