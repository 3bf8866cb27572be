/*
 * Drives a two-pane category screen. loadCategories requests CATEGORY_LIST with level 1, refills
 * categories and selects the first entry. showChildren copies the chosen entry's childlist into
 * the list the right-hand grid draws, then notifies that adapter. A tap on the left calls
 * showChildren; a tap on the right opens GoodSortActivity for that child. onReload runs
 * loadCategories again.
 */
package com.pelvalio.mall.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.ClassifyAdapter2;
import com.pelvalio.mall.adapter.GoodSortAdapter2;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.entity.ClassifyEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.classify.GoodSortActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类: the first-level categories on the left, the children of the chosen one on the right; a
 * child opens its goods.
 */
public class ClassifyFragment extends BaseFragment implements LoadDataLayout.OnReloadListener {

    private LoadDataLayout mLoadDataLayout;
    /**
     * Shared with the left adapter, so it is refilled in place rather than replaced.
     */
    private final List<ClassifyEntity.ListBean> categories = new ArrayList<>();
    /**
     * Holds the children of the selected category only. The grid's adapter shares this list, so it
     * is refilled in place.
     */
    private final List<ClassifyEntity.ListBean.ChildlistBean> children = new ArrayList<>();
    private GoodSortAdapter2 sortAdapter;
    private ClassifyAdapter2 childAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView(View view) {
        mLoadDataLayout = view.findViewById(R.id.load_data_layout);
        mLoadDataLayout.setOnReloadListener(this);
        RecyclerView left = view.findViewById(R.id.rv_classify_left);
        RecyclerView right = view.findViewById(R.id.rv_classify_right);
        RecyclerViewUtils.initVertical(left);
        // The right pane is a grid of three columns.
        RecyclerViewUtils.initGrid(context, right, 3);
        sortAdapter = new GoodSortAdapter2(categories);
        childAdapter = new ClassifyAdapter2(children);
        left.setAdapter(sortAdapter);
        right.setAdapter(childAdapter);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // A tap on the left only switches the right pane and makes no request, because
                // each category already carries its childlist.
                showChildren(position);
            }
        });
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                ClassifyEntity.ListBean.ChildlistBean child = children.get(position);
                // The trailing "category" string is passed as is to GoodSortActivity.start,
                // together with the child's id and name.
                GoodSortActivity.start(context, child.getId(), child.getName(), "category");
            }
        });
        loadCategories();
    }

    @Override
    public void onReload(View v, int status) {
        loadCategories();
    }

    private void showChildren(int position) {
        // position must be within categories. loadCategories calls this with 0 only after making
        // sure the list is not empty.
        sortAdapter.setSelectedPosition(position);
        children.clear();
        // A category with a null childlist leaves the right pane empty instead of throwing.
        if (categories.get(position).getChildlist() != null) {
            children.addAll(categories.get(position).getChildlist());
        }
        // Needed because children was changed in place; without it the grid keeps showing the
        // previous category's children.
        childAdapter.notifyDataSetChanged();
    }

    private void loadCategories() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        // Only the level-1 request is made; children are read from each entry's childlist.
        params.put("level", 1);
        ApiClient.request(context, ApiUrls.Home.CATEGORY_LIST, context.hashCode(), params, new HttpCallback<ResponseBean<ClassifyEntity>>() {
            @Override
            public void onResult(ResponseBean<ClassifyEntity> response) {
                categories.clear();
                // A null list is treated like an empty one, so the screen shows its empty state
                // rather than failing.
                if (response.data.getList() != null) {
                    categories.addAll(response.data.getList());
                }
                // Returns before showChildren, because showChildren(0) needs at least one
                // category.
                if (categories.isEmpty()) {
                    mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    return;
                }
                mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                // Every successful load selects the first category, so a reload resets the
                // selection to the top entry.
                showChildren(0);
            }

            @Override
            public void onError(Response<ResponseBean<ClassifyEntity>> response) {
                super.onError(response);
                // super.onError keeps the callback's shared error handling, and then the layout
                // shows its error state.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
