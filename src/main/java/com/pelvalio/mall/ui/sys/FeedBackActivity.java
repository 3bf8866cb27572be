/*
 * Shows a feedback form with two mutually exclusive category boxes, a text field and a short list
 * of common questions. initView wires the boxes so that checking one sets feedbackType and
 * unchecks the other. It then builds the question list and starts loadHelpList, whose reply
 * replaces the adapter data. Tapping submit checks the text and passes it to submitFeedback, which
 * posts it with the current feedbackType and closes the page on success. Tapping the help header
 * opens HelpActivity with the full list.
 */
package com.pelvalio.mall.ui.sys;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.HelpAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.HelpEntity;
import com.pelvalio.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：反馈页面</p>
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * 系统问题
     */
    @BindView(R.id.cb_sys)
    CheckBox mCbSys;

    /**
     * 其他问题
     */
    @BindView(R.id.cb_other)
    CheckBox mCbOther;

    /**
     * 输入框内容
     */

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_submit)
    StateTextView tvSubmit;
    @BindView(R.id.feed_back_all)
    LinearLayout feedBackAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 类型 type:1 系统 type:2 其它
     */
    private int feedbackType = 1;

    //常见问题适配器
    private HelpAdapter helpAdapter;
    //常见问题数据
    private ArrayList<HelpEntity.ItemBean> helpItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("帮助与反馈");

        // Unchecking the other box fires that box's own listener with isChecked false, which does
        // nothing, so the two listeners never call each other in a loop.
        mCbSys.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    feedbackType = 1;
                    mCbOther.setChecked(false);
                }
            }
        });

        mCbOther.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    feedbackType = 2;
                    mCbSys.setChecked(false);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //常见问题适配器
        helpAdapter = new HelpAdapter(R.layout.item_help, helpItems);
        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after a load is whatever
                // setNewData supplied.
                HelpEntity.ItemBean itemBean = helpAdapter.getData().get(position);
                String questionContent = itemBean.getQuestion_content();

                String questionTitle = itemBean.getQuestion_title();

                // Passes the question title and the question content.
                WebDataViewActivity.start(mActivity, questionTitle, "111", questionContent);
            }
        });
        recyclerView.setAdapter(helpAdapter);

        loadHelpList();
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String content) {
        // The loading indicator is hidden in both callbacks, so each way out of the request clears
        // it.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("type", feedbackType);
        params.put("content", content);

        // Success needs no fields from the reply: it shows a toast, then closes the page.
        ApiClient.post(mActivity, ApiUrls.Sys.FEEDBACK, mActivity.hashCode(),
                params, new HttpCallback<ResponseBean<Void>>() {

                    @Override
                    public void onResult(ResponseBean<Void> data) {
                        hideLoading();
                        ToastUtil.show("提交成功");
                        closeActivity(FeedBackActivity.this);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        hideLoading();
                        // A failed reply with no parsed body shows no message here beyond what the
                        // base callback does.
                        if (response.body() != null)
                            ToastUtil.show(response.body().msg);
                    }
                });
    }
    /**
     * 获取常见问题列表
     */
    private void loadHelpList() {
        HttpParams params = new HttpParams();
        // Asks for page 1 with a page size of 2, so the form lists at most two questions if the
        // server honours the size; HelpActivity asks for 200.
        params.put("page", "1");
        params.put("page_size", "2");
        ApiClient.get(mActivity, ApiUrls.Sys.HELP_LIST, mActivity.hashCode(), params,
                new HttpCallback<ResponseBean<HelpEntity>>() {
            @Override
            public void onResult(ResponseBean<HelpEntity> data) {
                // Replaces the adapter contents with the reply's items; on failure the list keeps
                // its empty start.
                List<HelpEntity.ItemBean> item = data.data.getItem();
                helpAdapter.setNewData(item);
            }

            @Override
            public void onError(Response<ResponseBean<HelpEntity>> response) {
                super.onError(response);
            }
        });
    }

    @OnClick({R.id.feed_back_all, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_submit:
                String content = mEtContent.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so text made only of
                // spaces, such as "   ", is still submitted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                submitFeedback(content);
                break;
            // The help header leads to HelpActivity, which loads the full question list.
            case R.id.feed_back_all:
                openActivity(HelpActivity.class);
                break;

        }
    }
}
