/*
 * Builds the mall home tab as a RecyclerView whose rows are feature entries and whose single
 * inflated header holds the banner, a category grid, a group-buying pager, a seckill session bar
 * with a countdown, and a clickable image. Three independent requests (loadBanners, loadClassify
 * and loadIndexData) are fired from initView, from pull-to-refresh and from every onResume, and
 * each callback fills only its own part of the header. loadIndexData stores the seckill configs
 * and lists that selectSeckillSession later reads by index. A runnable started in initView redraws
 * remainSeconds minus elapsedTicks each second until onDestroy nulls hourText.
 */
package com.pelvalio.mall.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.BannerImageLoader;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.IndexAdapter;
import com.pelvalio.mall.adapter.ClassifyAdapter;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.BannerEntity;
import com.pelvalio.mall.entity.ClassifyEntity;
import com.pelvalio.mall.entity.IndexDataEntity;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.index.AssembleActivity;
import com.pelvalio.mall.ui.index.DiscountActivity;
import com.pelvalio.mall.ui.previewpictures.LargeImageActivity;
import com.pelvalio.mall.ui.sys.BrowserActivity;
import com.pelvalio.mall.ui.theme.SpecialEventActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.widget.Indicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 **/
public class IndexItem1Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadDataLayout.OnReloadListener {
  /**
   * Status and time labels for seckill sessions 0, 1 and 2, filled by loadIndexData from the
   * config at the same index.
   */
  private TextView status1Text;
  private TextView time1Text;
  private TextView status2Text;
  private TextView time2Text;
  private TextView status3Text;
  private TextView time3Text;
  /**
   * Countdown digits, each written as at least two characters by updateCountdown; hourText also
   * gates the tick runnable, which reposts only while it is non-null.
   */
  private TextView hourText;
  private TextView minuteText;
  private TextView secondText;
  /**
   * Image and price slots for the first three goods of the selected session, filled by
   * selectSeckillSession.
   */
  private ImageView goodsImage1;
  private ImageView goodsImage2;
  private ImageView goodsImage3;
  private TextView goodsPrice1;
  private TextView goodsPrice2;
  private TextView goodsPrice3;
  /**
   * Session tabs; selectSeckillSession gives the selected one the blue background and the others
   * gray.
   */
  private View sessionView1;
  private View sessionView2;
  private View sessionView3;
  /**
   * Hidden by loadIndexData when the response has no seckill configs.
   */
  private View seckillBar;
  private View groupBuyingLayout;
  /**
   * Set INVISIBLE rather than GONE when a session has fewer goods, so the shown slots keep their
   * positions.
   */
  private View goodsLayout1;
  private View goodsLayout2;
  private View goodsLayout3;
  /**
   * Set from draw_info's link on each index load; being static, it outlives this fragment
   * instance.
   */
  public static String drawLinkUrl;
  GlideImageView headerImage;

  private ArrayList<IndexDataEntity.FeatureListBean> featureList = new ArrayList<>();
  private IndexAdapter featureAdapter;
  /**
   * Replaced on each index load that has configs; selectSeckillSession reads it and seckillList at
   * the same index.
   */
  private List<IndexDataEntity.SeckillInfoBean.ConfigBean> seckillConfigs;

  private List<IndexDataEntity.SeckillInfoBean.SeckillListBean> seckillList;
  /**
   * Server-sent seconds left for the selected session; it is never decremented, and the shown time
   * is this value minus elapsedTicks.
   */
  private int remainSeconds;
  /**
   * Stays 0 until a session is selected, and while it is 0 the seckill header ignores clicks.
   */
  private int timeId;
  /**
   * Seconds counted by updateCountdown; reset to 0 only when loadIndexData receives configs.
   */
  private int elapsedTicks;
  @BindView(R.id.fl_index_please_seladdress)
  FrameLayout mFlPleaseSel;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.rv_index)
  RecyclerViewWithFooter mRv;
  @BindView(R.id.load_data_layout)
  LoadDataLayout mLoadDataLayout;

  private Banner banner;
  private View assembleView;
  private ViewPager bannerPager;
  private Indicator bannerIndicator;
  /**
   * Last banner response, kept so a banner click can look up the item at the clicked position.
   */
  private BannerEntity bannerEntity;
  private RecyclerView sortRecycler;
  /**
   * Backing list shared with classifyAdapter, so loadClassify clears and refills it in place and
   * then notifies instead of replacing it.
   */
  private ArrayList<ClassifyEntity.ListBean> classifyList = new ArrayList<>();
  /**
   * Reused across refreshes, which is why setBanners clears it before refilling.
   */
  private List<String> bannerImages = new ArrayList<>();
  private ClassifyAdapter classifyAdapter;

  private HeaderAndFooterWrapper headerWrapper;
  private boolean isLoaded;


  @Override
  public int getLayoutId() {
    return R.layout.fragment_index_item1;
  }

  @Override
  protected void initView(View contentView) {
    // Paired with the unregister in onDestroy.
    EventBusUtil.register(this);
    // Must run before the loads, because their callbacks write into the header views and adapters
    // created here.
    setupHeader();
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
    mLoadDataLayout.setOnReloadListener(this);
    loadBanners();
    loadClassify();
    loadIndexData();

    // Ticks the seckill countdown once per second
    status1Text.postDelayed(new Runnable() {
      @Override
      public void run() {
        updateCountdown();
        // The runnable is first posted on status1Text with no delay, then reposted on hourText
        // every 1000 ms; after onDestroy nulls hourText, updateCountdown returns early and nothing
        // more is posted.
        if (hourText != null) {
          hourText.postDelayed(this, 1000);
        }
      }
    }, 0);
  }

  /**
   * Inflates the list header and adds it to featureAdapter, so all seckill, banner, group-buying
   * and category views live inside the RecyclerView's header rather than the fragment layout.
   */
  private void setupHeader() {
    // The header is inflated with no parent and attachToRoot false, so its only parent is the
    // adapter it is added to.
    RecyclerViewUtils.initVertical(mRv);
    featureAdapter = new IndexAdapter(featureList);
    View v = LayoutInflater.from(context).inflate(R.layout.header_index, null, false);
    status1Text = v.findViewById(R.id.header_index_qg_t1);
    time1Text = v.findViewById(R.id.header_index_qg_t2);
    status2Text = v.findViewById(R.id.header_index_qg_t3);
    time2Text = v.findViewById(R.id.header_index_qg_t4);
    status3Text = v.findViewById(R.id.header_index_qg_t5);
    time3Text = v.findViewById(R.id.header_index_qg_t6);
    hourText = v.findViewById(R.id.header_index_qg_t7);
    minuteText = v.findViewById(R.id.header_index_qg_t8);
    secondText = v.findViewById(R.id.header_index_qg_t9);

    goodsImage1 = v.findViewById(R.id.header_index_qg_img1);
    goodsImage2 = v.findViewById(R.id.header_index_qg_img2);
    goodsImage3 = v.findViewById(R.id.header_index_qg_img3);
    goodsPrice1 = v.findViewById(R.id.header_index_qg_price1);
    goodsPrice2 = v.findViewById(R.id.header_index_qg_price2);
    goodsPrice3 = v.findViewById(R.id.header_index_qg_price3);
    goodsLayout1 = v.findViewById(R.id.layout_header_index_qg1);
    goodsLayout2 = v.findViewById(R.id.layout_header_index_qg2);
    goodsLayout3 = v.findViewById(R.id.layout_header_index_qg3);

    sessionView1 = v.findViewById(R.id.header_index_qg_item1);
    sessionView2 = v.findViewById(R.id.header_index_qg_item2);
    sessionView3 = v.findViewById(R.id.header_index_qg_item3);
    seckillBar = v.findViewById(R.id.header_index_qg_bar);

    // Adding the header before setAdapter means it is there from the first layout, even while
    // featureList is still empty.
    featureAdapter.addHeaderView(v);
    mRv.setAdapter(featureAdapter);
    featureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The feature id is turned into a string by concatenation and passed with false.
        SpecialEventActivity.start(context, featureAdapter.getData().get(position)
            .getFeature_id() + "", false);
      }
    });
    setupBannerViews(v);
    mSwipeRefreshLayout.setOnRefreshListener(this);
  }

  /**
   * Looks up the rest of the header views and wires the clicks: seckill header to
   * DiscountActivity, group-buying block to AssembleActivity, banner items by link type, category
   * cells to GoodSortActivity or MainActivity, and the header image to the event bus.
   */
  private void setupBannerViews(View header) {
    banner = header.findViewById(R.id.banner_index);
    assembleView = header.findViewById(R.id.header_index_pt);
    bannerPager = header.findViewById(R.id.banner_viewpager);
    groupBuyingLayout = header.findViewById(R.id.layout_group_buying);

    header.findViewById(R.id.header_index_qg).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: before any seckill data arrives timeId is 0 and the tap does nothing; after a
        // session with time_id 5 is selected, DiscountActivity gets the extra "5".
        if (timeId != 0) {
          Intent intent = new Intent(context, DiscountActivity.class);
          intent.putExtra("time_id", timeId + "");
          startActivity(intent);
        }
      }
    });

    header.findViewById(R.id.header_index_pt).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openActivity(AssembleActivity.class);
      }
    });

    bannerIndicator = header.findViewById(R.id.banner_indicator);

    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        // Both checks must pass before indexing, since bannerEntity stays null until the first
        // banner response.
        if (bannerEntity != null && bannerEntity.getList() != null) {
          if (bannerEntity.getList().get(position) != null) {
            try {
              String name = bannerEntity.getList().get(position).getName();
              String type = bannerEntity.getList().get(position).getLink_type();
              String id = bannerEntity.getList().get(position).getLink_url();

              // Example: type "goods" with link_url "123" opens GoodDetailActivity for 123, and an
              // unlisted type does nothing. A null type, or a non-numeric id for "category" or
              // "goods", throws, and the catch below swallows it, so the tap has no effect.
              switch (type) {
                case "link":
                  BrowserActivity.start(context, name, id);
                  break;
                case "category":
                  GoodSortActivity.start(context, Integer.valueOf(id), name, type);
                  break;

                case "goods":
                  GoodDetailActivity.start(context, Integer.valueOf(id));
                  break;
                case "feature":
                  SpecialEventActivity.start(context, id, false);
                  break;
              }
            } catch (Exception e) {

            }


          }
        }
      }
    });

    sortRecycler = header.findViewById(R.id.rv_sort);

    // Five columns; with the nine-plus-one items loadClassify can produce, that is two full rows.
    RecyclerViewUtils.initGrid(context, sortRecycler, 5);

    classifyAdapter = new ClassifyAdapter(context, classifyList);
    sortRecycler.setAdapter(classifyAdapter);

    classifyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The "ALL" marker matches the item loadClassify builds locally and appends last. It is
        // checked first, so that item never reaches GoodSortActivity.
        if ("ALL".equals(classifyAdapter.getDatas().get(position).getMarker())) {
          // "全部分类" selects the category tab, as the detail page's cart button selects the cart tab.
          startActivity(new Intent(context, MainActivity.class).putExtra("index", 1));
          return;
        }
        // Any other cell opens GoodSortActivity with its id and name and the literal "first".
        GoodSortActivity.start(context, classifyAdapter.getDatas().get(position).getId()
            , classifyAdapter.getDatas().get(position).getName(), "first");
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });

    headerImage = header.findViewById(R.id.image_header_single);
    headerImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only posts an event with this code; this class's own handler does not act on it.
        EventBusUtil.post(new EventMessage(27));
      }
    });

  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads all three sections every time the fragment resumes, including right after initView
    // has sent the same requests.
    onRefresh();

    long currentTimeMillis = System.currentTimeMillis();

  }

  /**
   * The three requests run independently; only loadIndexData stops the spinner, on success or
   * error, so banner and category responses never end the refresh.
   */
  @Override
  public void onRefresh() {
    loadBanners();
    loadClassify();
    loadIndexData();
  }

  @Override
  public void onReload(View v, int status) {

  }

  @OnClick({R.id.fl_index_please_seladdress})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.fl_index_please_seladdress) {
      AddressListActivity.start(context, 1);
    }
  }

  /**
   * EventBus 方式消息处理
   *
   * @param msg 接收通知
   */
  @Subscribe
  public void onEventMainThread(EventMessage msg) {
    msg.getCode();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register in initView, so a destroyed fragment no longer receives events.
    EventBusUtil.unregister(this);
    // Ends the countdown's ticks.
    hourText = null;
  }

  /**
   * Copies each banner's image URL in order, so image index i matches bannerEntity list position i
   * used by the click handler.
   */
  private void setBanners(List<BannerEntity.ListBean> banners) {
    //清空所有数据
    bannerImages.clear();
    for (int i = 0; i < banners.size(); i++) {
      bannerImages.add(banners.get(i).getBanner());
    }
    // A non-empty list restarts the banner with BannerImageLoader; an empty list is handed to
    // update instead.
    if (bannerImages.size() > 0) {
      banner.setImages(bannerImages)
          .setImageLoader(new BannerImageLoader())
          .start();
    } else {
      banner.update(bannerImages);
    }
  }

  private void loadBanners() {
    HttpParams params = new HttpParams();
    params.put("code", "ad-index", new boolean[0]);
    ApiClient.request(context, ApiUrls.Home.BANNER_LIST, context.hashCode(), params, new HttpCallback<ResponseBean<BannerEntity>>() {
      @Override
      public void onResult(ResponseBean<BannerEntity> response) {
        BannerEntity data = response.data;
        // Stored before the list check, so the click handler always sees the latest response; if
        // its list is null, the click guard simply does nothing.
        bannerEntity = data;
        if (data.getList() != null) {
          setBanners(data.getList());
        }
      }

      @Override
      public void onError(Response<ResponseBean<BannerEntity>> response) {
        super.onError(response);

      }
    });
  }

  private void loadClassify() {
    HttpParams params = new HttpParams();
    params.put("level", 1, new boolean[0]);
    ApiClient.request(context, ApiUrls.Home.CATEGORY_LIST, context.hashCode(), params, new HttpCallback<ResponseBean<ClassifyEntity>>() {
      @Override
      public void onResult(ResponseBean<ClassifyEntity> response) {
        ClassifyEntity data = response.data;
        if (data.getList() != null) {
          classifyList.clear();
          // Keeps at most the first nine server categories. Example: 12 returned gives 9 plus
          // "全部分类" (10 cells), and 4 returned gives 5 cells.
          for (int i = 0; i < 9; i++) {
            if (i <= data.getList().size() - 1) { //判断是否小于size
              classifyList.add(data.getList().get(i));
            }
          }
          // Appended after the server items, so it always sits in the last cell.
          classifyList.add(new ClassifyEntity.ListBean("全部分类", "ALL"));
          classifyAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onError(Response<ResponseBean<ClassifyEntity>> response) {
        super.onError(response);
      }
    });
  }


  private void loadIndexData() {
    ApiClient.request(context, ApiUrls.Home.INDEX_DATA, context.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<IndexDataEntity>>() {
      @Override
      public void onResult(ResponseBean<IndexDataEntity> response) {
        final IndexDataEntity indexData = response.data;
        // The spinner stops as soon as the index response arrives, before the header sections are
        // filled.
        mSwipeRefreshLayout.setRefreshing(false);

        // When draw_info is absent, the header image and drawLinkUrl keep their previous values.
        IndexDataEntity.DrawInfoBean draw_info = indexData.getDraw_info();
        if (draw_info != null) {
          drawLinkUrl = draw_info.getLink_url();
          headerImage.setImageUrl(draw_info.getBanner());
        }

        //拼团
        final List<IndexDataEntity.GrouponInfoBean.ListBeanX> grouponList = indexData.getGroupon_info().getList();
        final int size = grouponList.size();
        if (size > 0) {

          groupBuyingLayout.setVisibility(View.VISIBLE);

          // One indicator dot per three group-buying items, rounded up. Example: 7 items gives 7 %
          // 3 = 1, so 7 / 3 + 1 = 3 dots; 6 items gives 2.
          if (size % 3 == 0) {
            bannerIndicator.initDots(context, size / 3);
          } else {
            bannerIndicator.initDots(context, size / 3 + 1);
          }

          // getChildFragmentManager is used because the pages are nested inside this fragment.
          // Each page gets the whole list plus its page index.
          bannerPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

              IndexItemFragment itemFragment = new IndexItemFragment();
              itemFragment.setData(grouponList, position);

              return itemFragment;
            }

            @Override
            public int getCount() {
              // Same rounding as the dot count, so the pages and dots always match.
              if (grouponList.size() % 3 == 0) {
                return grouponList.size() / 3;
              } else {
                return grouponList.size() / 3 + 1;
              }
            }
          });

          int screenWidth = LargeImageActivity.getScreenWidth(context);
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerPager.getLayoutParams();
          // Height is a third of the screen width plus 100 dp. Example: on a 1080 px wide screen,
          // 360 px plus the pixel value of 100 dp.
          layoutParams.height = screenWidth / 3 + DimenUtil.dp2px(context, 100);
          bannerPager.setLayoutParams(layoutParams);

          bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
              // Moves the highlighted dot to follow the page the user swipes to.
              bannerIndicator.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

          });


        } else {
          // The whole group-buying block is hidden when the list is empty.
          groupBuyingLayout.setVisibility(View.GONE);
        }

        if (indexData.getFeature_list() != null) {
          // Replaces all feature rows; a null list leaves the previous rows in place.
          featureAdapter.setNewData(indexData.getFeature_list());
        }

        IndexDataEntity.SeckillInfoBean seckillInfo = indexData.getSeckill_info();
        if (seckillInfo != null && seckillInfo.getConfig() != null && seckillInfo.getConfig().size() > 0) {
          seckillBar.setVisibility(View.VISIBLE);
          // Defaults to session 0, and the loop below overwrites it with the last in-progress
          // session among the first three. Example: statuses 3, 1, 2 select index 1; statuses 2,
          // 2, 3 keep index 0.
          int selectIndex = 0;

          seckillConfigs = seckillInfo.getConfig();
          seckillList = seckillInfo.getSeckill_list();

          if (seckillConfigs.size() > 0) {
            // Resets the countdown base to the first session; selectSeckillSession below then
            // replaces remainSeconds with the selected session's value.
            remainSeconds = seckillConfigs.get(0).getRemain_time();
            elapsedTicks = 0;
          }

          // Only the first three sessions have views, shown for the sessions there are; configs
          // beyond index 2 are read but not shown. Status 1 means in progress, 2 means upcoming,
          // and anything else is shown as sold out.
          sessionView2.setVisibility(View.GONE);
          sessionView3.setVisibility(View.GONE);
          for (int i = 0; i < seckillConfigs.size(); i++) {
            IndexDataEntity.SeckillInfoBean.ConfigBean configBean = seckillConfigs.get(i);
            final int status = configBean.getStatus();
            String config = configBean.getConfig();
            if (i == 0) {
              sessionView1.setVisibility(View.VISIBLE);
              if (status == 1) {
                status1Text.setText("进行中");
                selectIndex = i;
              } else if (status == 2) {
                status1Text.setText("即将开场");
              } else {
                status1Text.setText("已经抢完");
              }
              time1Text.setText(config);
            } else if (i == 1) {
              sessionView2.setVisibility(View.VISIBLE);
              if (status == 1) {
                status2Text.setText("进行中");
                selectIndex = i;
              } else if (status == 2) {
                status2Text.setText("即将开场");

              } else {
                status2Text.setText("已经抢完");
              }

              time2Text.setText(config);
            } else if (i == 2) {
              sessionView3.setVisibility(View.VISIBLE);
              if (status == 1) {
                status3Text.setText("进行中");
                selectIndex = i;
              } else if (status == 2) {
                status3Text.setText("即将开场");

              } else {
                status3Text.setText("已经抢完");
              }
              time3Text.setText(config);

            }
          }
          // Applied after the loop, so selectIndex already reflects every shown session.
          selectSeckillSession(selectIndex);

          // Listeners are set again on each load; each tab always selects its fixed index.
          sessionView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectSeckillSession(0);
            }
          });
          sessionView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectSeckillSession(1);
            }
          });
          sessionView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              selectSeckillSession(2);
            }
          });


        } else {
          seckillBar.setVisibility(View.GONE);
        }


      }

      @Override
      public void onError(Response<ResponseBean<IndexDataEntity>> response) {
        super.onError(response);
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  /**
   * Highlights the chosen tab, then takes the config and the seckill list at that same index,
   * which sets remainSeconds and timeId and fills the three goods slots. remainSeconds is replaced
   * but elapsedTicks is not reset, so the countdown shows this session's time minus the seconds
   * since the last index load.
   */
  private void selectSeckillSession(int selectIndex) {
    switch (selectIndex) {
      case 0:
        sessionView1.setBackgroundResource(R.drawable.shape_bg_blue_fillet);
        sessionView2.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        sessionView3.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        break;
      case 1:
        sessionView1.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        sessionView2.setBackgroundResource(R.drawable.shape_bg_blue_fillet);
        sessionView3.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        break;
      case 2:
        sessionView1.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        sessionView2.setBackgroundResource(R.drawable.shape_bg_gray_fillet);
        sessionView3.setBackgroundResource(R.drawable.shape_bg_blue_fillet);
        break;
    }

    // Returns after only recoloring the tabs when the configs list is empty.
    if (seckillConfigs.size() <= 0) {
      return;
    }

    IndexDataEntity.SeckillInfoBean.ConfigBean configBean = seckillConfigs.get(selectIndex);
    remainSeconds = configBean.getRemain_time();

    IndexDataEntity.SeckillInfoBean.SeckillListBean seckillListBean = seckillList.get(selectIndex);
    // A non-zero timeId here is what lets the seckill header open DiscountActivity.
    timeId = seckillListBean.getTime_id();

    final List<IndexDataEntity.SeckillInfoBean.SeckillListBean.SeckillBean.ListBean> seckillGoods = seckillListBean.getSeckill().getList();
    final int status = configBean.getStatus();
    int size = seckillGoods.size();

    // Example: 2 goods show slots 1 and 2 and leave slot 3 invisible; 5 goods show all three
    // slots, and the loop below fills only the first three.
    switch (size) {
      case 0:
        goodsLayout1.setVisibility(View.INVISIBLE);
        goodsLayout2.setVisibility(View.INVISIBLE);
        goodsLayout3.setVisibility(View.INVISIBLE);
        break;
      case 1:
        goodsLayout1.setVisibility(View.VISIBLE);
        goodsLayout2.setVisibility(View.INVISIBLE);
        goodsLayout3.setVisibility(View.INVISIBLE);
        break;
      case 2:
        goodsLayout1.setVisibility(View.VISIBLE);
        goodsLayout2.setVisibility(View.VISIBLE);
        goodsLayout3.setVisibility(View.INVISIBLE);
        break;
      default:
        goodsLayout1.setVisibility(View.VISIBLE);
        goodsLayout2.setVisibility(View.VISIBLE);
        goodsLayout3.setVisibility(View.VISIBLE);
        break;
    }

    for (int i = 0; i < seckillGoods.size(); i++) {
      IndexDataEntity.SeckillInfoBean.SeckillListBean.SeckillBean.ListBean listBean = seckillGoods.get(i);
      String image = listBean.getImage();
      String salePrice = listBean.getSale_price();
      listBean.getMarket_price();
      final int goodsId = listBean.getGoods_id();

      if (i == 0) {
        ImageLoader.loadImage(context, image, goodsImage1);
        // For an upcoming session (status 2), the slot shows placeholder text instead of the sale
        // price.
        if (status == 2) {
          goodsPrice1.setText("敬请期待");
        } else {
          goodsPrice1.setText("¥" + salePrice);
        }
        // goodsId is captured per iteration, and the listener is replaced on each selection, so a
        // tap opens the goods currently shown in that slot.
        goodsLayout1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            GoodDetailActivity.start(context, goodsId);
          }
        });
      }

      if (i == 1) {
        ImageLoader.loadImage(context, image, goodsImage2);
        if (status == 2) {
          goodsPrice2.setText("敬请期待");
        } else {
          goodsPrice2.setText("¥" + salePrice);

        }
        goodsLayout2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            GoodDetailActivity.start(context, goodsId);
          }
        });
      }

      if (i == 2) {
        ImageLoader.loadImage(context, image, goodsImage3);
        if (status == 2) {
          goodsPrice3.setText("敬请期待");
        } else {
          goodsPrice3.setText("¥" + salePrice);

        }
        goodsLayout3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            GoodDetailActivity.start(context, goodsId);
          }
        });
      }
    }

  }


  /**
   * Example: remainSeconds 3725 with elapsedTicks 0 gives totalMinutes 62, hours 1, minutes 2 and
   * seconds 5, shown as "01", "02", "05". Hours above 99 are shown in full.
   */
  private void updateCountdown() {
    if (hourText == null || minuteText == null || secondText == null) {
      return;
    }
    int remainingSeconds = remainSeconds - elapsedTicks;
    // Clamped, so after the time runs out the display stays at 00:00:00 instead of going negative.
    if (remainingSeconds < 0) {
      remainingSeconds = 0;
    }
    int totalMinutes = remainingSeconds / 60;
    int hours = totalMinutes / 60;
    int minutes = totalMinutes % 60;
    int seconds = remainingSeconds % 60;

    // Values under 10 get a leading zero, so each field is at least two characters.
    if (hours < 10) {
      hourText.setText("0" + hours);
    } else {
      hourText.setText(hours + "");
    }

    if (minutes < 10) {
      minuteText.setText("0" + minutes);
    } else {
      minuteText.setText(minutes + "");
    }

    if (seconds < 10) {
      secondText.setText("0" + seconds);
    } else {
      secondText.setText(seconds + "");
    }
    // The increment comes after rendering, so the first tick after a reload shows the full
    // remainSeconds.
    elapsedTicks++;
  }
}
