/*
 * Lists common questions on a full page and opens one in WebDataViewActivity when tapped.
 * loadHelpList puts the LoadDataLayout into its loading state and asks for up to 200 entries. On
 * reply it hands the items to the adapter and switches to an empty, success or error state. The
 * layout's reload action calls onReload, which reruns loadHelpList.
 */
package com.pelvalio.mall.ui.sys;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.HelpAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.HelpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：帮助页面</p>
 */
public class HelpActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;
    //常见问题适配器
    private HelpAdapter helpAdapter;
    //常见问题数据
    private ArrayList<HelpEntity.ItemBean> helpItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("常见问题");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //常见问题适配器
        helpAdapter = new HelpAdapter(R.layout.item_help, helpItems);
        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelpEntity.ItemBean itemBean = helpAdapter.getData().get(position);
                String questionContent = itemBean.getQuestion_content();

                String questionTitle = itemBean.getQuestion_title();

                // Same hand-off as on the feedback page: the title, the fixed "111" argument and
                // the question content.
                WebDataViewActivity.start(mActivity, questionTitle, "111", questionContent);
            }
        });
        recyclerView.setAdapter(helpAdapter);
        loadDataLayout.setOnReloadListener(this);

        loadHelpList();
    }

    @Override
    public void onReload(View view, int status) {
        loadHelpList();
    }

    /**
     * 获取常见问题列表
     */
    private void loadHelpList() {
        // 加载中
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        params.put("page", "1");
        // A single page of 200 entries is requested and no further pages follow, so entries past
        // the 200th are not listed.
        params.put("page_size", "200");
        ApiClient.get(mActivity, ApiUrls.Sys.HELP_LIST, mActivity.hashCode(), params,
                new HttpCallback<ResponseBean<HelpEntity>>() {
                    @Override
                    public void onResult(ResponseBean<HelpEntity> data) {
                        List<HelpEntity.ItemBean> item = data.data.getItem();
                        // The adapter is updated before the state switch, so the list already
                        // holds the new items when the success view shows. With a null or
                        // zero-length list, the empty state is shown instead.
                        helpAdapter.setNewData(item);
                        if (item == null || item.size() == 0) {
                            // 无数据
                            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            // 加载成功
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<HelpEntity>> response) {
                        // Behind the error state, the adapter keeps the items from the last
                        // successful load, if there was one.
                        super.onError(response);
                        // 加载失败
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }
}
