/*
 * Shows a screen that, as soon as it starts, fetches the current agent record and displays its
 * refuse_reason text. initData starts the request, and the success callback writes the text into
 * the bound TextView. The submit button opens AgentSqActivity and closes this screen.
 */
package com.pelvalio.mall.ui.user.dl;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AgentDataEntity;

public class AgentSbActivity extends BaseActivity {

    /**
     * Bound by AgentSbActivity_ViewBinding, which also routes this view's clicks to onViewClicked.
     */
    @BindView(R.id.tv_submit)
    StateTextView tvSubmit;
    @BindView(R.id.tv_agent_requse_quit_reason)
    TextView tvAgentRequseQuitReason;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("");
        loadAgentInfo();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The activity is finished after the new one opens, so pressing back from the form skips
        // this screen.
        openActivity(AgentSqActivity.class);
        finish();
    }

    private void loadAgentInfo() {
        HttpParams params = new HttpParams();
        ApiClient.get(context, ApiUrls.ApiPaths.AGENT_INFO, this.context.hashCode(), params, new HttpCallback<ResponseBean<AgentDataEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentDataEntity> baseBean) {
                AgentDataEntity agentDataEntity = baseBean.data;
                // The reason is shown exactly as the server returns it.
                tvAgentRequseQuitReason.setText(agentDataEntity.getRefuse_reason());
            }

            @Override
            public void onError(Response<ResponseBean<AgentDataEntity>> response) {
                // Only the default error handling runs, so the reason view keeps its layout text.
                super.onError(response);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_sb;
    }
}
