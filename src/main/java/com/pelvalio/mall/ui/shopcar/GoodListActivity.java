/*
 * Shows a read-only list of order goods handed in by the caller, along with the item count and a
 * money string. start packs the money string and the goods list into the Intent. init reads them
 * back, setting up the RecyclerView first so the adapter exists, then fills the shared goods list
 * and refreshes it. If the list extra is missing, the LoadDataLayout shows its error state, and
 * onReload retries the same Intent read. Pull-to-refresh only stops the spinner, because nothing
 * is fetched here.
 */
package com.pelvalio.mall.ui.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.widget.DividerItemDecoration;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.GoodsAdapter;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.ConfirmOrderInfoEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class GoodListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadDataLayout.OnReloadListener {

    /**
     * Key under which start stores the money string, despite the name; init reads it back into
     * mTvMoney.
     */
    private static final String TITLE_EXTRA = "title";
    private static final String CONTENT_EXTRA = "content";

    @BindView(R.id.nestscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;//列表
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    @BindView(R.id.loadDataView)
    LoadDataLayout mLoadDataView;//统一数据加载错误提示页
    @BindView(R.id.tv_good_list_money)
    TextView mTvMoney;//金额
    @BindView(R.id.tv_good_list_num)
    TextView mTvNum;//共几件

    private GoodsAdapter adapter;
    /**
     * Backing list shared with GoodsAdapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps the same instance.
     */
    private ArrayList<ConfirmOrderInfoEntity.GoodsBean> goods = new ArrayList<>();//商品列表

    /**
     * 跳转到商品清单页
     * @param context
     * @param money 金额
     * @param contentEntity 商品列表
     */
    public static void start(Context context, String money, ArrayList<ConfirmOrderInfoEntity.GoodsBean> contentEntity) {
        Intent intent = new Intent(context, GoodListActivity.class);
        // money goes under TITLE_EXTRA; init shows it as the total amount, not as the screen
        // title.
        intent.putExtra(TITLE_EXTRA, money);
        intent.putParcelableArrayListExtra(CONTENT_EXTRA, contentEntity);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        setTitle("商品清单");
        // Must run before the list is filled below, because it creates adapter;
        // notifyDataSetChanged would otherwise be called on a null adapter.
        initRecyclerView();//初始化列表
        ArrayList<ConfirmOrderInfoEntity.GoodsBean> content = getIntent().getParcelableArrayListExtra(CONTENT_EXTRA);//获取商品列表参数
        mLoadDataView.setOnReloadListener(this);

        // A null list means the extra was absent, so the error page is shown and goods stays
        // empty. An empty list still counts as success and gives "共0件".
        if (content != null) {
            mLoadDataView.setStatus(LoadDataLayout.SUCCESS);
            goods.clear();
            goods.addAll(content);//加入商品列表
            adapter.notifyDataSetChanged();//刷新列表
            // For example, three goods give the text "共3件".
            mTvNum.setText("共" + goods.size() + "件");//设置共几件
        } else {
            mLoadDataView.setStatus(LoadDataLayout.ERROR);
        }

        // Set on both branches, so the amount shows even when the list failed to load; a missing
        // extra gives null text.
        mTvMoney.setText(getIntent().getStringExtra(TITLE_EXTRA));//设置总金额
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Nested scrolling is turned off so the list scrolls as part of the enclosing
        // NestedScrollView rather than on its own.
        mRv.setNestedScrollingEnabled(false);
        mRv.setHasFixedSize(true);
        RecyclerViewUtils.initVertical(mRv);
        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 1));
        // The adapter receives goods itself, which is why init and onReload mutate that list and
        // then call notifyDataSetChanged.
        adapter = new GoodsAdapter(mContext, goods);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadDataView.setOnReloadListener(this);//设置统一加载错误提示首页的重新加载监听
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded on pull-down; the indicator is cleared at once.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载数据错误页面点击事件
     * @param v
     * @param status 错误状态
     */
    @Override
    public void onReload(View v, int status) {
        // The retry reads the same Intent extra as init, so it succeeds only if that extra is
        // present; the branches below mirror init's success and error steps.
        ArrayList<ConfirmOrderInfoEntity.GoodsBean> content = getIntent().getParcelableArrayListExtra(CONTENT_EXTRA);

        if (content != null) {
            mLoadDataView.setStatus(LoadDataLayout.SUCCESS);
            goods.clear();
            goods.addAll(content);
            adapter.notifyDataSetChanged();
            mTvNum.setText("共" + goods.size() + "件");
        } else {
            mLoadDataView.setStatus(LoadDataLayout.ERROR);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_list;
    }
}
