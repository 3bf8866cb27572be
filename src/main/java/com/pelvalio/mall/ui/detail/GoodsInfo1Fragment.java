/*
 * Fills a goods detail page from a GoodsInfoEntity: a banner, prices, tags, trait rows, one
 * review, a flash-sale countdown, up to two group-buy rows and a list of description blocks, plus
 * a recommendation list fetched from the server. setGoodsInfo fills the views and stores the
 * countdown values. A single task, started in initView, reposts itself every second and reads
 * those values to update every timer. Scrolling posts event 25 with the current section index, and
 * selectTab scrolls back to a section; both use the tops of the same four anchor views. Click
 * handlers read the stored goodsInfo, so most of them expect setGoodsInfo to have run first.
 */
package com.pelvalio.mall.ui.detail;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.BannerImageLoader;
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.dialog.AssembleDialog;
import com.pelvalio.mall.dialog.AssembleNextDialog;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.entity.GoodsInfoEntity;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.ui.index.DiscountActivity;
import com.pelvalio.mall.ui.user.order.MyEvaluateActivity;
import com.pelvalio.mall.widget.DeleteTextView;
import com.pelvalio.mall.widget.ProgressView;
import com.pelvalio.mall.widget.SquareTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * goodsId must be set through setGoodsId before initView runs, because the recommendation request
 * reads it there.
 */
public class GoodsInfo1Fragment extends BaseFragment {

    @BindView(R.id.banner_good_detail)
    Banner mBanner;
    @BindView(R.id.layout_goods_info1_timing)
    LinearLayout layoutGoodsInfo1Timing;

    @BindView(R.id.goods_info_name)
    TextView goodsInfoName;
    @BindView(R.id.goods_info_desc)
    TextView goodsInfoDesc;
    @BindView(R.id.goods_info_market_price)
    TextView goodsInfoMarketPrice;
    @BindView(R.id.goods_info_sale_price)
    DeleteTextView goodsInfoSalePrice;

    @BindView(R.id.time1)
    SquareTextView time1;
    @BindView(R.id.time2)
    SquareTextView time2;
    @BindView(R.id.time3)
    SquareTextView time3;

    @BindView(R.id.progressView)
    ProgressView progressView;
    @BindView(R.id.tv_rate)
    TextView tvRate;

    //拼团
    @BindView(R.id.fragment_goods_info1_pintuan)
    LinearLayout fragmentGoodsInfo1Pintuan;
    @BindView(R.id.fragment_goods_info1_pintuan_item1)
    LinearLayout fragmentGoodsInfo1PintuanItem1;
    @BindView(R.id.fragment_goods_info1_pintuan_item1_img)
    ImageView fragmentGoodsInfo1PintuanItem1Img;
    @BindView(R.id.fragment_goods_info1_pintuan_item1_name)
    TextView fragmentGoodsInfo1PintuanItem1Name;
    @BindView(R.id.fragment_goods_info1_pintuan_item1_left_num)
    TextView fragmentGoodsInfo1PintuanItem1LeftNum;
    @BindView(R.id.fragment_goods_info1_pintuan_item1_time)
    TextView fragmentGoodsInfo1PintuanItem1Time;

    @BindView(R.id.fragment_goods_info1_pintuan_item2)
    LinearLayout fragmentGoodsInfo1PintuanItem2;
    @BindView(R.id.fragment_goods_info1_pintuan_item2_img)
    ImageView fragmentGoodsInfo1PintuanItem2Img;
    @BindView(R.id.fragment_goods_info1_pintuan_item2_name)
    TextView fragmentGoodsInfo1PintuanItem2Name;
    @BindView(R.id.fragment_goods_info1_pintuan_item2_left_num)
    TextView fragmentGoodsInfo1PintuanItem2LeftNum;
    @BindView(R.id.fragment_goods_info1_pintuan_item2_time)
    TextView fragmentGoodsInfo1PintuanItem2Time;

    @BindView(R.id.fragment_goods_info1_pintuan_count)
    TextView fragmentGoodsInfo1PintuanCount;
    @BindView(R.id.fragment_goods_info1_more)
    LinearLayout fragmentGoodsInfo1More;

    @BindView(R.id.goods_info_tag)
    LinearLayout goodsInfoTag;
    @BindView(R.id.goods_info_tag1)
    LinearLayout goodsInfoTag1;
    @BindView(R.id.goods_info_market_pl_img)
    ImageView goodsInfoMarketPlImg;
    @BindView(R.id.goods_info_market_pl_name)
    TextView goodsInfoMarketPlName;
    @BindView(R.id.goods_info_market_pl_time)
    TextView goodsInfoMarketPlTime;
    @BindView(R.id.goods_info_market_pl_content)
    TextView goodsInfoMarketPlContent;
    @BindView(R.id.goods_info_market_pl_num)
    TextView goodsInfoMarketPlNum;
    @BindView(R.id.fragment_goods_info1_pj)
    LinearLayout fragmentGoodsInfo1Pj;
    @BindView(R.id.fragment_goods_info1_xq)
    LinearLayout fragmentGoodsInfo1Xq;

    @BindView(R.id.fragment_goods_info2_bar)
    LinearLayout fragmentGoodsInfo2Bar;

    @BindView(R.id.sv_goods_info)
    NestedScrollView svGoodsInfo;
    @BindView(R.id.tv_goods_info_detail)
    TextView tvGoodsInfoDetail;
    @BindView(R.id.tv_goods_info_recommend)
    TextView tvGoodsInfoRecommend;
    @BindView(R.id.layout_goods_info_pl)
    LinearLayout layoutGoodsInfoPl;

    @BindView(R.id.goods_info_market_pl)
    LinearLayout goodsInfoMarketPl;
    @BindView(R.id.goods_info_tj)
    LinearLayout goodsInfoTj;

    /**
     * Banner image URLs; cleared and refilled on each setGoodsInfo call, so a second call replaces
     * the first set instead of adding to it.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Group-buy block of the last entity passed to setGoodsInfo; null when that entity has none.
     */
    private GoodsInfoEntity.GrouponInfoBean grouponInfo; //拼团的信息
    /**
     * Goods id used by both requests; it stays 0 until setGoodsId is called.
     */
    private int goodsId;

    /**
     * Last entity passed to setGoodsInfo or received by loadGoodsInfo, and null before either. The
     * review click checks for null. The group-buy row clicks do not, and rely on those rows being
     * shown only after setGoodsInfo has filled them.
     */
    private GoodsInfoEntity goodsInfo;


    /**
     * Starts the recommendation request, then the repeating timer task, then the scroll listener.
     * The task is posted on time1 and reposts itself each second for as long as time1 is bound.
     */
    @Override
    protected void initView(View view) {
        //加载推荐栏目
        loadRecommendList();
        //异步更新时间
        time1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting with zero delay makes the first tick run on a later pass of the main
                // thread, not inline. Each tick updates the flash-sale timer and the group-buy
                // timers, so this one task drives every countdown.
                tickCountdown();//秒杀

                // The list stays empty until setGoodsInfo finds at least one group-buy entry, so
                // early ticks skip this block.
                if (grouponLeftTimes != null &&grouponLeftTimes.size()>0) {

                    // elapsedSeconds counts ticks since setGoodsInfo reset it to 0. It is
                    // incremented before use, so the first tick after loading already subtracts
                    // one: a left_time of 90 shows 00:01:29.
                    elapsedSeconds++;
                    for (int i = 0; i < grouponLeftTimes.size(); i++) {
                        // Only indices 0 and 1 have views; times for further entries are kept but
                        // never shown. Negative results are clamped to 00:00:00 by formatTime.
                        int leftSeconds = grouponLeftTimes.get(i) - elapsedSeconds;

                        if (i == 0) {
                            if (fragmentGoodsInfo1PintuanItem1Time != null) {
                                fragmentGoodsInfo1PintuanItem1Time.setText(formatTime(leftSeconds));
                            }
                        }
                        if (i == 1) {
                            if (fragmentGoodsInfo1PintuanItem2Time != null) {
                                fragmentGoodsInfo1PintuanItem2Time.setText(formatTime(leftSeconds));
                            }
                        }
                    }
                }
                if (time1 != null) {  //离开界面，退出handler
                    time1.postDelayed(this, 1000);

                }
            }
        }, 0);
        //页面
        setScrollListener();
    }

    /**
     * Returns without a listener when the scroll view is not bound.
     */
    private void setScrollListener() {
        if (svGoodsInfo == null) {
            return;
        }
        svGoodsInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Sections are half-open ranges between the tops of the banner, the review layout,
                // the recommendation title and the detail title. With tops 0, 800, 1500 and 2600,
                // a scrollY of 1500 posts index 2. A scrollY less than the banner's top posts
                // nothing.
                if (scrollY >= mBanner.getTop() && scrollY < layoutGoodsInfoPl.getTop()) {  //滑动到轮播图 但是没有 碰到顶上去
                    // Event 25 carries the index of the section being viewed (0 banner, 1 reviews,
                    // 2 recommendations, 3 detail). selectTab uses the same indices, so both
                    // must change together.
                    EventBusUtil.post(new EventMessage(25, 0));
                } else if (scrollY >= layoutGoodsInfoPl.getTop() && scrollY < tvGoodsInfoRecommend.getTop()) {
                    EventBusUtil.post(new EventMessage(25, 1));

                } else if (scrollY >= tvGoodsInfoRecommend.getTop() && scrollY < tvGoodsInfoDetail.getTop()) {
                    EventBusUtil.post(new EventMessage(25, 2));

                } else if (scrollY >= tvGoodsInfoDetail.getTop()) {
                    EventBusUtil.post(new EventMessage(25, 3));

                }
            }
        });
    }

    //切换tab
    public void selectTab(int position) {
        // Scrolls so that the chosen anchor's top sits at the top of the scroll view. Any position
        // other than 0 to 3 leaves the scroll unchanged.
        if (svGoodsInfo == null) {
            return;
        }
        switch (position) {
            case 0:  //轮播
                svGoodsInfo.scrollTo(0,mBanner.getTop() );
                break;
            case 1:   //产品评价
                svGoodsInfo.scrollTo(0,layoutGoodsInfoPl.getTop() );

                break;
            case 2:  //推荐商品
                svGoodsInfo.scrollTo(0, tvGoodsInfoRecommend.getTop());
                break;
            case 3:  //详情
                svGoodsInfo.scrollTo(0,tvGoodsInfoDetail.getTop() );

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_info1;
    }

    /**
     * Requests the detail by appending goodsId to the GOODS_DETAIL path and passes the body's data
     * straight to setGoodsInfo, which returns early on null. Errors go to the base callback only.
     */
    private void loadGoodsInfo() {
        HttpParams params = new HttpParams();
        ApiClient.request(mContext, ApiUrls.GOODS_DETAIL + goodsId, mContext.hashCode(), params, new HttpCallback<ResponseBean<GoodsInfoEntity>>() {
            @Override
            public void onSuccess(ResponseBean<GoodsInfoEntity> response) {
                goodsInfo = response.data;
                setGoodsInfo(goodsInfo);
            }

            @Override
            public void onError(Response<ResponseBean<GoodsInfoEntity>> response) {
                super.onError(response);
            }
        });
    }

    private void loadRecommendList() {
        HttpParams params = new HttpParams();
        // Asks for a page of ten recommendations for the current goodsId.
        params.put("page_size", "10", new boolean[0]);
        params.put("goods_id", goodsId, new boolean[0]);
        ApiClient.request(mContext, ApiUrls.GOODS_RECOMMEND, mContext.hashCode(), params, new HttpCallback<ResponseBean<GoodEntity>>() {
            @Override
            public void onSuccess(ResponseBean<GoodEntity> response) {
                List<GoodEntity.ListBean> list = response.data.getList();

                // A null list leaves the earlier rows in place. Otherwise the container is cleared
                // first, so a repeated response replaces the rows instead of adding to them.
                if (list != null) {
                    goodsInfoTj.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        View view = getLayoutInflater().inflate(R.layout.fragment_goods_info1_item1, null);
                        ImageView fragment_goods_info1_item1_img = view.findViewById(R.id.fragment_goods_info1_item1_img);
                        TextView fragment_goods_info1_item1_t1 = view.findViewById(R.id.fragment_goods_info1_item1_t1);
                        TextView fragment_goods_info1_item1_t2 = view.findViewById(R.id.fragment_goods_info1_item1_t2);
                        final GoodEntity.ListBean goods = list.get(i);
                        String image = goods.getImage();
                        final String sale_price = goods.getSale_price();
                        fragment_goods_info1_item1_t1.setText(goods.getName());
                        fragment_goods_info1_item1_t2.setText("¥ " + sale_price);
                        ImageLoader.loadImage(mContext, image, fragment_goods_info1_item1_img);
                        // goods is final and local to each iteration, so each row opens the detail
                        // screen of its own item.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoodDetailActivity.start(mContext, goods.getGoods_id());
                            }
                        });
                        goodsInfoTj.addView(view);
                    }
                }
            }
        });
    }

    @OnClick({
            R.id.fragment_goods_info1_more,
            R.id.fragment_goods_info1_pintuan_item1,
            R.id.fragment_goods_info1_pintuan_item2,
            R.id.fragment_goods_info1_pj,
            R.id.fragment_goods_info1_xq,
            R.id.layout_goods_info1_timing
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_goods_info1_more:
                // The dialog gets goodsInfo as it stands, which is null if no detail has arrived
                // yet.
                AssembleDialog assembleDialog = new AssembleDialog(mContext);
                assembleDialog.setGoodsInfo(goodsInfo);
                assembleDialog.show();
                break;
            case R.id.fragment_goods_info1_pintuan_item1:  //拼团item 1
                // Index 0 matches the first group-buy row, which setGoodsInfo shows only when the
                // list has an entry. A flag of 1 opens the join dialog at that position; any other
                // value shows the toast.
                if (goodsInfo.getGroupon_info().getGroupon_list().get(0).getIs_able_join_groupon() == 1) {
                    AssembleNextDialog assembleNextDialog1 = new AssembleNextDialog(mContext);
                    assembleNextDialog1.setGoodsAndPosition(goodsInfo, 0);
                    assembleNextDialog1.show();
                }else{
                    ToastUtil.show("不能加入自己发起的拼单");
                }
                break;

            case R.id.fragment_goods_info1_pintuan_item2:  //拼团item 2
                // Same check for the second row, which is shown only when the list has at least
                // two entries.
                if (goodsInfo.getGroupon_info().getGroupon_list().get(1).getIs_able_join_groupon() == 1) {
                    AssembleNextDialog assembleNextDialog2 = new AssembleNextDialog(mContext);
                    assembleNextDialog2.setGoodsAndPosition(goodsInfo, 1);
                    assembleNextDialog2.show();
                }else{
                    ToastUtil.show("不能加入自己发起的拼单");
                }
                break;
            case R.id.fragment_goods_info1_pj:
                if (goodsInfo == null) return;
                // Opens the reviews with the string key goodsInfo and the entity's own id, not the
                // goodsId field.
                MyEvaluateActivity.start(mContext, "goodsInfo", goodsInfo.getId());
                break;
            case R.id.fragment_goods_info1_xq:

                break;
            case R.id.layout_goods_info1_timing:   //限时折扣的跳转
                startActivity(new Intent(mContext, DiscountActivity.class));
                break;
        }
    }

    /**
     * Only stores the id and starts no request, so it must be called before initView for the
     * recommendations to match.
     */
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Seconds left on the flash-sale timer, taken from show_time; ticking stops once it reaches
     * -1. It starts at 0, so with no activity data the timer shows 00 00 00 once and then stays
     * there.
     */
    private int remainingSeconds;
    /**
     * Shared by every group-buy entry: each entry's shown time is its loaded value minus this
     * count.
     */
    private int elapsedSeconds;//自增
    /**
     * Loaded left_time of each group-buy entry, in list order; cleared on each setGoodsInfo call.
     */
    private List<Integer> grouponLeftTimes = new ArrayList<>();

    /**
     * Stores the entity even when it is null, then returns on null without touching the views. The
     * images, tags, trait_info and app_desc lists are iterated without null checks, so the entity
     * must supply all of them.
     */
    public void setGoodsInfo(final GoodsInfoEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
        if (goodsInfo == null) {
            return;
        }

        List<GoodsInfoEntity.ImagesBean> images = goodsInfo.getImages();
        imageUrls.clear();
        for (GoodsInfoEntity.ImagesBean image : images) {
            imageUrls.add(image.getUrl());
        }

        // With no images, the banner is updated with an empty list instead of being started.
        if (imageUrls.size() > 0) {
            mBanner.setImages(imageUrls).setImageLoader(new BannerImageLoader()).start();
        } else {
            mBanner.update(imageUrls);
        }

        //限时折扣 隐藏显示
        int is_timing = goodsInfo.getIs_timing();

        layoutGoodsInfo1Timing.setVisibility(is_timing > 0 ? View.VISIBLE : View.GONE);
        //标题
        goodsInfoName.setText(goodsInfo.getName());
        //简介
        goodsInfoDesc.setText(goodsInfo.getShot_desc());
        //售价
        if (!StringUtils.isEmpty(goodsInfo.getSale_price())) {
            // The sale price goes into goodsInfoMarketPrice and is skipped when empty, which keeps
            // the earlier text. The market price below goes into goodsInfoSalePrice through
            // setDeleteText.
            goodsInfoMarketPrice.setText("¥ " + goodsInfo.getSale_price());
        }

        //原价
        goodsInfoSalePrice.setDeleteText("¥ " + goodsInfo.getMarket_price());

        //商品标签
        List<GoodsInfoEntity.TagsBean> tags = goodsInfo.getTags();
        // Both containers are cleared here, the tag row and the trait row, so a repeated call
        // replaces them. The trait loop below does no clearing of its own and depends on this
        // step.
        goodsInfoTag.removeAllViews();
        goodsInfoTag1.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.text_color_blue));
            textView.setWidth(DimenUtil.dp2px(mContext, 60f));
            textView.setHeight(DimenUtil.dp2px(mContext, 20f));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.shape_bk_blue_fillet);
            textView.setText(tags.get(i).getName());
            // Each tag after the first gets a 10dp left margin so the tags sit apart; the first
            // keeps the default params.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DimenUtil.dp2px(mContext, 10f);
                textView.setLayoutParams(params);
            }

            goodsInfoTag.addView(textView);
        }

        //商品信任
        List<GoodsInfoEntity.TraitInfoBean> trait_info = goodsInfo.getTrait_info();
        // Inflates one trait row per entry into goodsInfoTag1, each showing the entry's name and
        // image.
        for (int i = 0; i < trait_info.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.fragment_goods_info1_item, null);
            ImageView fragment_goods_info1_item_img = view.findViewById(R.id.fragment_goods_info1_item_img);
            TextView fragment_goods_info1_item_t = view.findViewById(R.id.fragment_goods_info1_item_t);
            GoodsInfoEntity.TraitInfoBean traitBean = trait_info.get(i);
            String traitImageUrl = traitBean.getImage();
            String relevanceText = traitBean.getName();
            fragment_goods_info1_item_t.setText(relevanceText);
            ImageLoader.loadImage(mContext, traitImageUrl, fragment_goods_info1_item_img);
            goodsInfoTag1.addView(view);
        }

        //评论
        goodsInfoMarketPlNum.setText("商品评价  (" + goodsInfo.getEvaluate_count() + ")");
        GoodsInfoEntity.EvaluateBean evaluate = goodsInfo.getEvaluate();
        // The review card needs both a review and its user; without either it is hidden.
        if (evaluate != null && evaluate.getUser() != null) {
            goodsInfoMarketPl.setVisibility(View.VISIBLE);
            goodsInfoMarketPlName.setText(evaluate.getUser().getUsername());
            String create_time = evaluate.getCreate_time();
            goodsInfoMarketPlTime.setText(create_time);
            goodsInfoMarketPlContent.setText(evaluate.getContent());
            String avatarUrl = evaluate.getUser().getAvatar();
            ImageLoader.loadImage(mContext, avatarUrl, goodsInfoMarketPlImg);
        } else {
            goodsInfoMarketPl.setVisibility(View.GONE);
        }
        //秒杀
        GoodsInfoEntity.ActivityInfoBean activity_info = goodsInfo.getActivity_info();
        if (activity_info != null) {
            // Restarts the flash-sale countdown from show_time. When activity_info is null, the
            // previous value is kept and the timer carries on from it.
            remainingSeconds = activity_info.getShow_time();
            String leftRate = activity_info.getLeft_rate();

            if (!StringUtils.isEmpty(leftRate)) {
                try {
                    // left_rate is a fraction: "0.355" sets the bar to 0.355 and shows 剩余36%,
                    // since 35.5 rounds up. Values that fail to parse are ignored, leaving the bar
                    // and the text as they were.
                    float rateF = Float.parseFloat(leftRate);
                    progressView.setRate(rateF);
                    int rate = Math.round(rateF * 100);
                    tvRate.setText("剩余" + rate + "%");
                } catch (Exception e) {
                }
            }
        }

        //拼团
        grouponInfo = goodsInfo.getGroupon_info();

        // The section and both rows start hidden and the stored times are cleared, so only entries
        // in this entity are shown and counted down.
        fragmentGoodsInfo1Pintuan.setVisibility(View.GONE);



        fragmentGoodsInfo1PintuanItem1.setVisibility(View.GONE);
        fragmentGoodsInfo1PintuanItem2.setVisibility(View.GONE);
        grouponLeftTimes.clear();
        if (grouponInfo != null) {
            List<GoodsInfoEntity.GrouponInfoBean.GrouponListBean> grouponList = grouponInfo.getGroupon_list();
            if (grouponList != null && grouponList.size() != 0) {
                fragmentGoodsInfo1Pintuan.setVisibility(View.VISIBLE);
                for (int i = 0; i < grouponList.size(); i++) {
                    GoodsInfoEntity.GrouponInfoBean.GrouponListBean groupBean = grouponList.get(i);
                    GoodsInfoEntity.EvaluateBean.UserBean user = groupBean.getUser();
                    String portrait = user.getAvatar();//头像

                    String portraitName = user.getUsername();//名字
                    int leftCount = groupBean.getLeft_count();//人数
                    int leftTime = groupBean.getLeft_time();//时间
                    // Every entry's time is stored, but only the first two entries fill rows.
                    grouponLeftTimes.add(leftTime);

                    if (i == 0) {
                        fragmentGoodsInfo1PintuanItem1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mContext, portrait, fragmentGoodsInfo1PintuanItem1Img);
                        fragmentGoodsInfo1PintuanItem1Name.setText(portraitName);
                        fragmentGoodsInfo1PintuanItem1LeftNum.setText("还差" + leftCount + "人拼成");

                    }

                    if (i == 1) {
                        fragmentGoodsInfo1PintuanItem2.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(mContext, portrait, fragmentGoodsInfo1PintuanItem2Img);
                        fragmentGoodsInfo1PintuanItem2Name.setText(portraitName);
                        fragmentGoodsInfo1PintuanItem2LeftNum.setText("还差" + leftCount + "人拼成");
                    }

                }

                // Resets the shared tick count so the new times count down from their loaded
                // values. It is not reset when the list is empty, but then no times are read.
                elapsedSeconds = 0;
            }

            // The count is shown whenever group-buy info exists, even when the list is empty and
            // the section stays hidden.
            int grouponCount = grouponInfo.getGroupon_count();
            fragmentGoodsInfo1PintuanCount.setText(grouponCount + "");
        }

        //商品详情
        List<GoodsInfoEntity.AppDescBean> app_desc = goodsInfo.getApp_desc();
        // Rebuilds the description blocks on each call, in the order the entity lists them.
        fragmentGoodsInfo2Bar.removeAllViews();
        for (int i = 0; i < app_desc.size(); i++) {
            GoodsInfoEntity.AppDescBean appDescBean = app_desc.get(i);
            String text = appDescBean.getText();

            // A block with empty text is treated as an image block and needs getImage to be
            // present; any other block becomes a text row.
            if (StringUtils.isEmpty(text)) {
                View view = getLayoutInflater().inflate(R.layout.fragment_goods_info1_item2, null);
                ImageView fragment_goods_info1_item2_img = view.findViewById(R.id.fragment_goods_info1_item2_img);
                String url = appDescBean.getImage().getUrl();
                ImageLoader.loadImage(mContext, url, fragment_goods_info1_item2_img);
                fragmentGoodsInfo2Bar.addView(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.fragment_goods_info1_item_text, null);
                // This local shadows the field of the same name. The field is the section anchor
                // used by the scroll listener and selectTab, and it is not changed here.
                TextView tvGoodsInfoDetail = view.findViewById(R.id.tv_goods_info_detail);
                tvGoodsInfoDetail.setText(text);

                fragmentGoodsInfo2Bar.addView(view);
            }
        }
    }

    /**
     * Returns while any of the three time views is unbound. Splits remainingSeconds into two-digit
     * hour, minute and second cells: 3725 shows 01, 02 and 05, and hours of 100 or more print
     * every digit. After showing 0, the value drops to -1 and the display then stays at 00 00 00.
     */
    private void tickCountdown() {
        if (time1 == null || time2 == null || time3 == null) {
            return;
        }
        if (remainingSeconds > -1) {
            int h = remainingSeconds / 60 / 60;
            int m = remainingSeconds / 60 % 60;
            int s = remainingSeconds % 60;
            if (h < 10) {
                time1.setText("0" + h);
            } else {
                time1.setText("" + h);
            }
            if (m < 10) {
                time2.setText("0" + m);
            } else {
                time2.setText("" + m);
            }
            if (s < 10) {
                time3.setText("0" + s);
            } else {
                time3.setText("" + s);
            }
            remainingSeconds--;
        }
    }

    /**
     * @param second (s)
     */
    private String formatTime(int second) {
        //倒计时结束后不显示负数
        if (second < 0) {
            second = 0;
        }
        // Hours are unbounded. For 3725, minute is 62 at first, so hour is 1, minute becomes 2 and
        // seconds is 5, giving 01:02:05.
        int minute = second / 60;
        int hour = minute / 60;
        minute = minute % 60;
        int seconds = second % 60;
        StringBuffer buffer = new StringBuffer();

        if (hour < 10) {
            buffer.append("0" + hour + ":");
        } else {
            buffer.append(hour + ":");
        }

        if (minute < 10) {
            buffer.append("0" + minute + ":");
        } else {
            buffer.append(minute + ":");
        }

        if (seconds < 10) {
            buffer.append("0" + seconds);
        } else {
            buffer.append(seconds);
        }

        return buffer.toString();
    }


}
