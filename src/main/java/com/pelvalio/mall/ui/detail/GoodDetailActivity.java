/*
 * Shows one product's detail screen: a one-page pager hosts the product fragment, a top row of
 * four labels switches that fragment's tabs, and a bottom bar offers favorite, cart, share and buy
 * actions. After the pager's first layout, the activity fetches the product by id, keeps the
 * result in goodsInfo, hands it to the fragment and sets up the bottom bar from its stock,
 * group-buy and reminder fields. Click handlers read and update that same goodsInfo. Favorite and
 * stock-reminder taps toggle on favorite_id and remind_message_id, which the request callbacks
 * rewrite on success. Event-bus messages, registered in init and dropped in onDestroy, update the
 * cart badge and resize the tab labels.
 */
package com.pelvalio.mall.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.dialog.GrouponJoinDialog;
import com.pelvalio.mall.dialog.ShareDialog;
import com.pelvalio.mall.entity.CollectSuccessEntity;
import com.pelvalio.mall.entity.GoodsInfoEntity;
import com.pelvalio.mall.entity.OrderInfoEntity;
import com.pelvalio.mall.entity.RemindEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.utils.LoginUtil;
import com.pelvalio.mall.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * The selected tab label is drawn at 18sp and the others at 16sp. Index 0 is item1, 1 is item2, 2
 * is the recommend label and 3 is item3, both in the click handler and in event 25.
 */
public class GoodDetailActivity extends BaseActivity {
    /**
     * Key of the Serializable share payload; when it is present, init opens a share dialog
     * straight away.
     */
    public static final String EXTRA_DATA = "DATA";
    /**
     * Key of the product id; a missing extra reads as -1.
     */
    public static final String EXTRA_ID = "ID";
    @BindView(R.id.goods_info_back)
    FrameLayout goodsInfoBack;
    @BindView(R.id.goods_info_item1)
    TextView goodsInfoItem1;
    @BindView(R.id.goods_info_item2)
    TextView goodsInfoItem2;
    @BindView(R.id.goods_info_item3)
    TextView goodsInfoItem3;
    @BindView(R.id.goods_info_share)
    FrameLayout goodsInfoShare;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.goods_info_item_recommend)
    TextView goodsInfoItemRecommend;

    //收藏
    @BindView(R.id.tv_good_detail_collect)
    TextView tvGoodDetailCollect;
    @BindView(R.id.layout_good_detail_collect)
    LinearLayout layoutGoodDetailCollect;
    @BindView(R.id.tv_good_detail_shopcar)
    FrameLayout tvGoodDetailShopcar;

    /**
     * 购物车数量
     */
    @BindView(R.id.tv_good_detail_num)
    StateTextView tvGoodDetailNum;

    /**
     * Single bottom button whose text also serves as state: the add-to-cart tap returns early
     * while it shows the sold-out label.
     */
    @BindView(R.id.tv_add_shoppingcart)
    StateTextView tvAddShoppingcart;

    /**
     * 团购的
     */
    @BindView(R.id.tv_add_shoppingcart1)
    LinearLayout tvAddShoppingcart1;
    /**
     * loadGoodsInfo shows this and tvAddShoppingcart1 for group-buy goods, and hides both again
     * when either the normal or the group stock is zero or less.
     */
    @BindView(R.id.tv_add_shoppingcart2)
    LinearLayout tvAddShoppingcart2;
    /**
     * Filled with the normal sale price on every detail response, group-buy or not.
     */
    @BindView(R.id.tv_add_shoppingcart1_price)
    TextView tvAddShoppingcart1Price;
    @BindView(R.id.tv_add_shoppingcart1_tx)
    TextView tvAddShoppingcart1Tx;
    /**
     * Filled with the group price, and only when group info is present in the response.
     */
    @BindView(R.id.tv_add_shoppingcart2_price)
    TextView tvAddShoppingcart2Price;
    @BindView(R.id.tv_add_shoppingcart2_tx)
    TextView tvAddShoppingcart2Tx;


    /**
     * Read once from the intent in init; used for the detail URL and the reminder subscription.
     */
    private int goodsId;
    /**
     * Assigned when the pager instantiates its page (a new one from getItem, or the one restored
     * with the screen), so it can still be null when a tab tap arrives; callers check it first.
     */
    private GoodsInfo1Fragment goodsInfoFragment;
    /**
     * Null until the detail request answers; click handlers return early while it is null, and the
     * favorite and reminder callbacks update its ids in place.
     */
    private GoodsInfoEntity goodsInfo;

    /**
     * Opens the screen for a product id without a share payload.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra(EXTRA_ID, goodsId);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Same as start, but also passes share info, which makes init show a share dialog as soon as
     * the screen opens.
     */
    public static void startWithShare(Context context, int id, OrderInfoEntity.ShareInfoBean shareInfo) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DATA, shareInfo);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Balances the unregister call in onDestroy.
        EventBusUtil.register(this);
        goodsId = getIntent().getIntExtra(EXTRA_ID, -1);
        OrderInfoEntity.ShareInfoBean shareInfo = (OrderInfoEntity.ShareInfoBean) getIntent().getSerializableExtra(EXTRA_DATA);

        if (shareInfo != null) {
            // This dialog opens before the pager is set up and does not wait for the detail load.
            new ShareDialog(mContext, shareInfo.getShare_title(),
                    shareInfo.getShare_desc(), shareInfo.getShare_pic(),
                    shareInfo.getShare_url()).show();
        }
        setShowTitleBar(false);

        // With a count of 1 there is a single page, so position is always 0.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                goodsInfoFragment = new GoodsInfo1Fragment();
                goodsInfoFragment.setGoodsId(goodsId);
                return goodsInfoFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns either the fragment just made by getItem or one the fragment
                // manager already holds for this position, so the field points at the page that is
                // actually shown.
                goodsInfoFragment = (GoodsInfo1Fragment) super.instantiateItem(container, position);
                return goodsInfoFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        //请求商品的基本信息，传参到详细商品信息的fragment
        // (after the pager's first layout, which makes the fragment the answer fills)
        viewpager.post(this::loadGoodsInfo);
    }


    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        // Codes other than 14 and 25 are ignored.
        switch (eventMessage.getCode()) {
            case 14://购物车数量发生改变
                // 0 hides the badge, 5 shows "5", 100 shows "..."; a 14 without a count (posted
                // when an order is placed) leaves the badge as it is.
                Integer cartCount = (Integer) eventMessage.getData();
                if (cartCount == null) break;
                if (cartCount == 0) {
                    tvGoodDetailNum.setVisibility(View.GONE);
                } else if (cartCount > 99) {
                    tvGoodDetailNum.setVisibility(View.VISIBLE);
                    tvGoodDetailNum.setText("...");
                } else {
                    tvGoodDetailNum.setVisibility(View.VISIBLE);
                    tvGoodDetailNum.setText(cartCount + "");
                }
                break;
            case 25://商品详情tip标切换

                // Expects an Integer tab index; a value outside 0 to 3 matches no case and leaves
                // the labels unchanged.
                int type = (int) eventMessage.getData();

                switch (type) {
                    case 0:
                        goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        break;
                    case 1:
                        goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        break;
                    case 2:
                        goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        break;
                    case 3:
                        goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in init.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.goods_info_back, R.id.goods_info_item1, R.id.goods_info_item2,
            R.id.goods_info_item3, R.id.goods_info_share, R.id.goods_info_item_recommend, R.id.tv_good_detail_shopcar,
            R.id.tv_add_shoppingcart1, R.id.tv_add_shoppingcart2,
            //加入购物车，收藏
            R.id.tv_add_shoppingcart,
            R.id.layout_good_detail_collect,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_info_back:
                finish();
                break;
            case R.id.tv_good_detail_shopcar:
                // Opens the main screen with index 3 as an extra, then closes this one.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index", 3);
                startNewActivity(intent);
                closeActivity(mContext);
                break;
            case R.id.goods_info_item1:
                // A tap that comes before the pager has made the fragment does nothing, not even a
                // label resize.
                if (goodsInfoFragment == null) return;
                goodsInfoFragment.selectTab(0);
                goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.goods_info_item_recommend:
                if (goodsInfoFragment == null) return;
                goodsInfoFragment.selectTab(2);
                goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case R.id.goods_info_item2:
                if (goodsInfoFragment == null) return;
                goodsInfoFragment.selectTab(1);
                goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;

            case R.id.goods_info_item3:
                if (goodsInfoFragment == null) return;
                goodsInfoFragment.selectTab(3);
                goodsInfoItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                goodsInfoItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                goodsInfoItemRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.goods_info_share:
                // Logged-out users get event 7 and a toast instead of the dialog. The login check
                // comes before the goodsInfo check, so it applies even before the detail has
                // loaded.
                if (!LoginUtil.isLogin()) {
                    EventBusUtil.post(new EventMessage(7));
                    ToastUtil.show("未登录，请先登录");
                    return;
                }
                if (goodsInfo == null) return;
                new ShareDialog(mContext, goodsInfo.getShare_title(),
                        goodsInfo.getShare_desc(), goodsInfo.getShare_pic(),
                        goodsInfo.getShare_url()).show();
                break;
            /**
             * 未收藏/已收藏
             */
            case R.id.layout_good_detail_collect://加入/取消收藏
                if (goodsInfo == null) return;
                // A favorite_id above zero means the product is already favorited, and that id is
                // what the cancel request needs; adding sends the product id from goodsInfo
                // instead.
                if (goodsInfo.getFavorite_id() > 0) {//表示已经收藏，点击便是取消收藏
                    cancelFavorite(goodsInfo.getFavorite_id() + "");
                } else {//未收藏，点击加入收藏
                    addFavorite(goodsInfo.getId() + "");
                }
                break;
            case R.id.tv_add_shoppingcart://加入购物车
                if (goodsInfo == null) return;
                /**
                 * 有库存的，进入弹框选择商品
                 */
                if (tvAddShoppingcart.getText().toString().equals("已售光")) {
                    return;
                }
                // Stock above zero opens the option dialog with -1, -1, and its confirm adds the
                // chosen product_id and quantity to the cart. Zero or less toggles the arrival
                // reminder instead. For example, a non-timing item with stock 0 got a reminder
                // label from loadGoodsInfo, so it passes the sold-out check above and lands here;
                // a timing item got the sold-out label and returns before this point.
                if (goodsInfo.getLeft_stock() > 0) {
                    GrouponJoinDialog dialog = new GrouponJoinDialog(mContext, goodsInfo, -1, -1);
                    dialog.setCallback(new GrouponJoinDialog.GrouponJoinCallback() {
                        @Override
                        public void onConfirm(final int product_id, int quantity) {
                            if (goodsInfo != null) {
                                CartManager.getInstance().addToCart((Activity) mContext, goodsInfo
                                        .getId(), product_id, quantity, null);
                            }
                        }
                    });
                    dialog.show();
                    /**
                     * 无库存的时候
                     */
                } else {
                    int remind_message_id = goodsInfo.getRemind_message_id();
                    // The label set here names the current state; the request callback flips it to
                    // the other label on success, and on failure it stays as set.
                    if (remind_message_id > 0) {//表示取消到货提醒
                        tvAddShoppingcart.setText("取消提醒");
                        tvAddShoppingcart.setBackgroundColor(getResources().getColor(R.color.background_color_gray_cd));
                        cancelStockRemind();
                    } else {//表示到货提醒
                        tvAddShoppingcart.setText("到货提醒");
                        tvAddShoppingcart.setBackgroundColor(getResources().getColor(R.color.background_color_gray_cd));
                        subscribeStockRemind();
                    }
                }

                break;
            case R.id.tv_add_shoppingcart1:
                if (goodsInfo == null) return;
                GoodsInfoEntity.GrouponInfoBean groupon_info = goodsInfo.getGroupon_info();
                // Without group info there is no group stock, as in loadGoodsInfo.
                int left_stock = groupon_info == null ? 0 : groupon_info.getLeft_stock();
                //库存+团购库存
                if (goodsInfo.getLeft_stock() > 0 && left_stock > 0) {
                    // Reached only when normal and group stock are both above zero, e.g. 3 and 1;
                    // with 3 and 0 the tap does nothing.
                    GrouponJoinDialog dialog = new GrouponJoinDialog(mContext, goodsInfo, -1, -1);
                    dialog.setCallback(new GrouponJoinDialog.GrouponJoinCallback() {
                        @Override
                        public void onConfirm(final int product_id, int quantity) {
                            if (goodsInfo != null) {
                                CartManager.getInstance().addToCart((Activity) mContext, goodsInfo
                                        .getId(), product_id, quantity, null);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_add_shoppingcart2:
                if (goodsInfo == null) return;
                GoodsInfoEntity.GrouponInfoBean groupon_info1 = goodsInfo.getGroupon_info();
                int left_stock1 = groupon_info1 == null ? 0 : groupon_info1.getLeft_stock();
                //库存+团购库存
                if (goodsInfo.getLeft_stock() > 0 && left_stock1 > 0) {
                    // Passes 1 and 0 instead of -1 and -1; the confirm callback is empty, so this
                    // screen adds nothing to the cart on confirm.
                    GrouponJoinDialog dialog = new GrouponJoinDialog(mContext, goodsInfo, 1, 0);
                    dialog.setCallback(new GrouponJoinDialog.GrouponJoinCallback() {
                        @Override
                        public void onConfirm(final int product_id, int quantity) {
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 请求商品的基本信息，传参到详细商品信息的fragment
     */
    private void loadGoodsInfo() {
        HttpParams params = new HttpParams();
        // The URL appends the numeric id to GOODS_DETAIL, and the request tag is this context's
        // hash code, as in the other requests here.
        ApiClient.get(mContext, ApiUrls.GOODS_DETAIL + goodsId, mContext.hashCode(), params, new HttpCallback<ResponseBean<GoodsInfoEntity>>() {
            @Override
            public void onResult(ResponseBean<GoodsInfoEntity> bean) {
                // goodsInfo is stored even while the fragment is still null, but the fragment and
                // the bottom bar are updated only when the fragment exists.
                goodsInfo = bean.data;
                if (goodsInfoFragment != null) {
                    goodsInfoFragment.setGoodsInfo(goodsInfo);

                    if (goodsInfo.getFavorite_id() > 0) {//已经收藏
                        tvGoodDetailCollect.setText("已收藏");
                        setCollectDrawable(App.getContext().getDrawable(R.mipmap.ic_good_detail_collect_on), tvGoodDetailCollect);
                    } else {//未收藏
                        tvGoodDetailCollect.setText("收藏");
                        setCollectDrawable(App.getContext().getDrawable(R.mipmap.ic_good_detail_collect_off), tvGoodDetailCollect);
                    }

                    /**
                     * 商品库存
                     */
                    int left_stock = goodsInfo.getLeft_stock();

                    /**
                     * 提醒ID
                     */
                    int remind_message_id = goodsInfo.getRemind_message_id();

                    // For group-buy goods the button pair replaces the single button, unless group
                    // info shows no stock. For example, normal stock 5 and group stock 0 make the
                    // condition below true, so the single button comes back with the sold-out
                    // label. Without group info, the pair stays visible and its group price stays
                    // unset.
                    if (goodsInfo.getIs_groupon() > 0) {//团购商品
                        tvAddShoppingcart.setVisibility(View.GONE);
                        tvAddShoppingcart1.setVisibility(View.VISIBLE);
                        tvAddShoppingcart2.setVisibility(View.VISIBLE);
                        GoodsInfoEntity.GrouponInfoBean groupon_info = goodsInfo.getGroupon_info();
                        String groupStr1 = "";
                        if (groupon_info != null) {
                            String price = groupon_info.getPrice();
                            groupStr1 = "¥ " + price;
                            tvAddShoppingcart2Price.setText(groupStr1);
                            //团购库存
                            int left_stock1 = groupon_info.getLeft_stock();
                            if (left_stock <= 0 || left_stock1 <= 0) {//库存无
                                tvAddShoppingcart.setVisibility(View.VISIBLE);
                                tvAddShoppingcart1.setVisibility(View.GONE);
                                tvAddShoppingcart2.setVisibility(View.GONE);
                                tvAddShoppingcart.setText("已售光");
                                tvAddShoppingcart.setBackgroundColor(getResources().getColor(R.color.gray_light));
                            }
                        }
                    } else {//非团购
                        // Non-group goods always show the single button. With stock at zero or
                        // less, a timing item reads as sold out; any other item offers or cancels
                        // the arrival reminder, depending on whether remind_message_id is above
                        // zero.
                        int is_timing = goodsInfo.getIs_timing();
                        tvAddShoppingcart.setVisibility(View.VISIBLE);
                        tvAddShoppingcart1.setVisibility(View.GONE);
                        tvAddShoppingcart2.setVisibility(View.GONE);
                        /**
                         * 商品售光
                         */
                        if (left_stock <= 0) {
                            if (is_timing > 0) {
                                tvAddShoppingcart.setText("已售光");
                            } else {
                                tvAddShoppingcart.setText(remind_message_id > 0 ? "取消提醒" : "到货提醒");
                            }
                            tvAddShoppingcart.setBackgroundColor(getResources().getColor(R.color.gray_light));
                        } else {
                            tvAddShoppingcart.setText("加入购物车");
                        }
                    }

                    /**
                     * 普通销售价格
                     */
                    String sale_price = goodsInfo.getSale_price();
                    // Set on every response, whichever branch above ran.
                    tvAddShoppingcart1Price.setText("¥ " + sale_price);
                }

            }

            // Leaves the screen as it was; only the base callback's error handling runs.
            @Override
            public void onError(Response<ResponseBean<GoodsInfoEntity>> response) {
                super.onError(response);
            }
        });
    }

    private void setCollectDrawable(Drawable drawable, TextView tvGoodDetailCollect) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set from its minimum
        // size first; the icon goes in the top slot, above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGoodDetailCollect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 缺货时设置到货提醒
     */

    private void subscribeStockRemind() {
        // The loading indicator shows before the request and is hidden in both callbacks.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("goods_id", goodsId);
        ApiClient.post(mContext, ApiUrls.REMIND_ADD, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<RemindEntity>>() {
                    @Override
                    public void onResult(ResponseBean<RemindEntity> bean) {
                        hideLoading();
                        ToastUtil.show("设置成功");
                        int remind_message_id = bean.data.getRemind_message_id();
                        // Storing the server's reminder id makes the next tap take the cancel
                        // branch, which sends this id.
                        goodsInfo.setRemind_message_id(remind_message_id);
                        tvAddShoppingcart.setText("取消提醒");
                    }

                    @Override
                    public void onError(Response<ResponseBean<RemindEntity>> response) {
                        super.onError(response);
                        hideLoading();
                    }
                });
    }

    /**
     * 缺货时取消到货提醒
     */

    private void cancelStockRemind() {
        showLoading();
        HttpParams params = new HttpParams();
        // Sends the reminder id held in goodsInfo, set either by the detail load or by the
        // subscribe callback.
        params.put("remind_message_id", goodsInfo.getRemind_message_id());
        ApiClient.post(mContext, ApiUrls.REMIND_CANCEL, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<ResponseBean<Void>>>() {
                    @Override
                    public void onResult(ResponseBean<ResponseBean<Void>> bean) {
                        hideLoading();
                        ToastUtil.show("取消成功");
                        // Zero makes the next tap on the button subscribe again.
                        goodsInfo.setRemind_message_id(0);//取消提醒
                        tvAddShoppingcart.setText("到货提醒");
                    }

                    @Override
                    public void onError(Response<ResponseBean<ResponseBean<Void>>> response) {
                        super.onError(response);
                        hideLoading();
                        // The server's message is shown only when a body came back.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * 取消收藏-参数为收藏的id
     */
    private void cancelFavorite(String id) {
        HttpParams params = new HttpParams();
        showLoading();

        // The id sent is the favorite record's id, not the product id.
        params.put("favorite_ids", id);
        ApiClient.delete(mContext, ApiUrls.Favorite.CANCEL, mContext.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> bean) {
                hideLoading();
                // Icon, label and favorite_id are reset together, so the next tap takes the add
                // branch.
                setCollectDrawable(App.getContext().getDrawable(R.mipmap.ic_good_detail_collect_off), tvGoodDetailCollect);
                tvGoodDetailCollect.setText("收藏");
                /**
                 * 取消收藏后，收藏id置为0
                 */
                goodsInfo.setFavorite_id(0);
                ToastUtil.show("取消收藏成功");
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * 添加收藏
     */

    private void addFavorite(String id) {
        HttpParams params = new HttpParams();
        showLoading();
        // The product id from goodsInfo goes in favoriteable_id, with the type set to goods.
        params.put("favoriteable_id", id);
        params.put("favoriteable_type", "goods");
        ApiClient.post(mContext, ApiUrls.Favorite.ADD, mContext.hashCode(), params, new HttpCallback<ResponseBean<CollectSuccessEntity>>() {
            @Override
            public void onResult(ResponseBean<CollectSuccessEntity> bean) {
                hideLoading();
                // Also stores the new favorite record id from the response, converted with
                // Integer.valueOf, so the next tap cancels this very record.
                setCollectDrawable(App.getContext().getDrawable(R.mipmap.ic_good_detail_collect_on), tvGoodDetailCollect);
                tvGoodDetailCollect.setText("已收藏");
                /**
                 * 收藏成功后，记录收藏id
                 */
                goodsInfo.setFavorite_id(Integer.valueOf(bean.data.getId()));
                ToastUtil.show("收藏成功");
            }

            @Override
            public void onError(Response<ResponseBean<CollectSuccessEntity>> response) {
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

}
