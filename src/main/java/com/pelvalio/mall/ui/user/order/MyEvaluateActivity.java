/*
 * Shows a paged, pull-to-refresh list of reviews in two modes chosen by the type extra. With no
 * type it lists the user's own reviews; with a type it lists reviews for the goods id extra. page
 * is the shared cursor: refresh and reload reset it to 1, load-more raises it, and loadComments
 * reads it to build the request and, in the callback, to choose between replacing and appending. A
 * full page of 20 keeps load-more open and a shorter page ends it. Tapping one of a row's six
 * image slots opens a gallery of that review's image URLs at the slot's index.
 */
package com.pelvalio.mall.ui.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.MyEvaluateAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.CommentEntity;
import com.pelvalio.mall.ui.previewpictures.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;

    /**
     * Any non-null type switches the screen to goods mode, where goodsId is sent with each
     * request.
     */
    public static void start(Context context,String type, int goodsId) {
        Intent intent = new Intent(context, MyEvaluateActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(GOODS_ID_KEY, goodsId);
        ActivityUtils.startActivity(context, intent);
    }

    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;

    private MyEvaluateAdapter adapter;
    private String type;
    private int goodsId;
    private ArrayList<CommentEntity.ListBean> comments = new ArrayList<>();
    /**
     * One-based page cursor. It is changed before each request and moved back by one when a later
     * page fails.
     */
    private int page = 1;
    private static final String TYPE_KEY = "type";
    private static final String GOODS_ID_KEY = "goods_id";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getIntent().getStringExtra(TYPE_KEY);
        // Defaults to 0 when the extra is absent.
        goodsId = getIntent().getIntExtra(GOODS_ID_KEY,0);
        // Uses the same null check on type that loadComments uses to pick the endpoint.
        if (type == null) {
            setTitleText("我的评价");
        } else {
            setTitleText("商品评价");
        }
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyEvaluateAdapter(R.layout.item_my_evaluate, comments);
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the URL array from the tapped row's images on every tap. The six slot ids
                // map in order to gallery indexes 0 to 5.
                List<CommentEntity.ListBean.ImagesBean> beanList = ((ArrayList<CommentEntity.ListBean>) adapter.getData()).get(position).getImages();
                String[] images = new String[beanList.size()];
                for (int i = 0; i < beanList.size(); i++) {
                    images[i] = beanList.get(i).getUrl();
                }
                switch (view.getId()) {
                    case R.id.item_my_evaluate_img1:
                        ImageGalleryActivity.start(mContext, images, 0);
                        break;
                    case R.id.item_my_evaluate_img2:
                        ImageGalleryActivity.start(mContext, images, 1);
                        break;
                    case R.id.item_my_evaluate_img3:
                        ImageGalleryActivity.start(mContext, images, 2);
                        break;
                    case R.id.item_my_evaluate_img4:
                        ImageGalleryActivity.start(mContext, images, 3);
                        break;
                    case R.id.item_my_evaluate_img5:
                        ImageGalleryActivity.start(mContext, images, 4);
                        break;
                    case R.id.item_my_evaluate_img6:
                        ImageGalleryActivity.start(mContext, images, 5);
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);

        mLoadDataLayout.setOnReloadListener(this);

        // The first load runs with page at 1, so it shows the full-screen loading state.
        loadComments();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the callback replaces the list instead of adding to it.
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading; if that page fails, onError moves it back, so a retry
        // asks for the same page.
        page++;
        loadComments();
    }

    @Override
    public void onReload(View v, int status) {
        // Retrying from an empty or error state starts again from page 1.
        onRefresh();
    }

    private void loadComments() {
        // A later page loads under the list's own footer, with the list still shown.
        if (page == 1) {
            mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        }
        HttpParams params = new HttpParams();
        params.put("page", page);
        // This size must match the 20 checked in the callback, which reads a full page as a sign
        // that more pages may follow.
        params.put("page_size", "20");
        String apiUrl;
        if (this.type == null) {
            apiUrl = ApiUrls.User.MY_EVALUATIONS;
        } else {
            apiUrl = ApiUrls.GOODS_EVALUATIONS;
            params.put("goods_id", goodsId);
        }
        ApiClient.get(this.mContext, apiUrl, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<CommentEntity>>() {

                    @Override
                    public void onResult(ResponseBean<CommentEntity> responseBean) {
                        final CommentEntity data = responseBean.data;
                        List<CommentEntity.ListBean> list = data.getList();
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }

                        // For example, 20 items keep load-more open; 7 items on page 3 are
                        // appended and end load-more; 0 items on page 1 show the empty state.
                        if (list != null && list.size() == 20) {
                            mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            adapter.loadMoreComplete();
                        } else {
                            if (page == 1 && (list == null || list.size() == 0)) {
                                mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                adapter.loadMoreEnd();
                            }
                        }
                        // The refresh spinner is stopped in every success outcome.
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<CommentEntity>> response) {
                        super.onError(response);
                        // On failure, load-more and the refresh spinner are reset. A failed later
                        // page is asked again by the list's retry; a failed first page shows the error.
                        adapter.loadMoreFail();
                        if (page > 1) {
                            // Moving back lets the next load-more request the same page again.
                            page--;
                        } else {
                            mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        refreshview.setRefreshing(false);
                    }
                });
    }
}
