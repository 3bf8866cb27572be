/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh, load-more, tap-to-open
 * and swipe-to-delete. The page field is shared state: onRefresh and onReload reset it to 1, and
 * onLoadMoreRequested increments it. loadCollection reads page to build the request and, in its
 * callback, to decide whether to replace or append rows. A right-side delete menu item calls
 * cancelFavorite, which removes the row from the adapter only after the server confirms.
 * LoadDataLayout shows the loading, empty and error states around the list.
 */
package com.pelvalio.mall.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.CollectionAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.CollectionEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.empty_collection)
    View emptyCollection;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;

    private CollectionAdapter adapter;
    /**
     * The backing list handed to the adapter when it is created; later rows arrive through
     * setNewData and addData.
     */
    private ArrayList<CollectionEntity.ListBean> dataList = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("我的收藏");
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CollectionAdapter(R.layout.item_collection, dataList);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, this.recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, so the lookup stays correct after
                // rows are removed by deletes.
                CollectionEntity.ListBean.GoodsBean goods = CollectionActivity.this.adapter.getData().get(position).getGoods();
                int id = view.getId();
                // Only the child view with this id opens the detail screen; clicks on other child
                // views are ignored.
                if (id == R.id.item_collection_item) {
                    GoodDetailActivity.start(mContext, goods.getGoods_id());
                }
            }
        });
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        mLoadDataLayout.setOnReloadListener(this);
        mLoadDataLayout.setEmptyImage(R.mipmap.shoucang_empty);
        mLoadDataLayout.setEmptyText("您的收藏为空");
        // The first load runs with page 1, so the full-screen loading state is shown.
        loadCollection();
    }

    private void cancelFavorite(int id, final int position) {
        HttpParams httpParams = new HttpParams();
        // One favorite id is sent per request, taken from the swiped row.
        httpParams.put("favorite_ids",id);
        ApiClient.delete(mContext, ApiUrls.Favorite.CANCEL_FAVORITE, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseData) {
                ToastUtil.show(responseData.msg);
                // The row is removed only on success, so a failed delete leaves the list
                // unchanged.
                adapter.remove(position);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
            }
        });
    }


    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes for any swipe direction, but only the right-side menu, which holds
            // the delete item, sends a request.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getAdapterPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                int id = adapter.getData().get(position).getFavorite_id();
                cancelFavorite(id, position);

            }
        }
    };

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The row at the data size's position (the load-more footer) lies past the last entry,
            // so rows of its view type get no delete menu.
            if (viewType != adapter.getItemViewType(adapter.getData().size())) {
                // The button width comes from a dimension resource in pixels, and its height fills
                // the row.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem deleteItem = new SwipeMenuItem(CollectionActivity.this)
                        .setBackground(R.color.red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };


    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, which also makes the callback replace the whole list.
        page = 1;
        loadCollection();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is increased before the request is sent, because the callback reads this value to
        // decide to append.
        page++;
        loadCollection();
    }

    // Status codes of LoadDataLayout: 10 loading, 11 content, 12 empty, 13 error
    private void loadCollection() {
        // Later pages keep the list visible and rely on the adapter's load-more footer instead of
        // the full-screen state.
        if (page == 1) {
            mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("favoriteable_type", "goods");
        httpParams.put("page", page);
        // This 20 must match the size check in the callback, which treats a full page as a sign
        // that more rows may exist.
        httpParams.put("page_size", "20");
        ApiClient.get(mContext, ApiUrls.Favorite.FAVORITE_LIST, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<CollectionEntity>>() {
            @Override
            public void onSuccess(ResponseBean<CollectionEntity> responseData) {
                List<CollectionEntity.ListBean> list = responseData.data.getList();
                // Page 1 replaces all rows even when the list is null; later pages append only a
                // non-null list.
                if (page == 1) {
                    adapter.setNewData(list);
                } else if (list != null) {
                    adapter.addData(list);
                }
                // Worked example with 45 favourites: pages 1 and 2 each return 20 rows and call
                // loadMoreComplete, then page 3 returns 5 and calls loadMoreEnd. With no
                // favourites, page 1 gets the empty state.
                if (list != null && list.size() == 20) {
                    mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    adapter.loadMoreComplete();
                } else if (page == 1 && (list == null || list.size() == 0)) {
                    mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                } else {
                    mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    adapter.loadMoreEnd();
                }
                // Stops the pull-to-refresh spinner on every success path.
                refreshview.setRefreshing(false);


            }

            @Override
            public void onError(Response<ResponseBean<CollectionEntity>> response) {
                super.onError(response);
                // Any failed page, including a load-more page, switches the layout to its error
                // state.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                refreshview.setRefreshing(false);
            }
        });
    }

    @Override
    public void onReload(View view, int type) {
        // Both arguments are ignored, so a reload always restarts from page 1.
        onRefresh();
    }
}
