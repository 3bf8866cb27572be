/*
 * Shows the current agent's stored profile as read-only text, plus a button that opens
 * AgentOutActivity to request leaving the agent role. The profile is loaded once from AGENT_INFO
 * in initData and copied into the text views. The activity listens on EventBus for code 26, which
 * AgentOutActivity posts after a quit request succeeds, and then closes itself so the user does
 * not return to this page.
 */
package com.pelvalio.mall.ui.user.dl;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * 代理信息
 */

public class AgentDataActivity extends BaseActivity {
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_mobile)
    TextView etMobile;
    @BindView(R.id.et_sfz)
    TextView etSfz;
    @BindView(R.id.et_sex)
    TextView etSex;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_gsmc)
    TextView etGsmc;
    @BindView(R.id.et_area)
    TextView etArea;
    @BindView(R.id.tv_submit)
    StateTextView tvSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_data;
    }
    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so a code 26 event is never delivered to a
        // destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers before loading, so a code 26 event can be received for as long as the screen
        // is open.
        EventBusUtil.register(this);
        setTitleText("我的资料");
        loadUserInfo();
    }

    @Subscribe
    public void onEventThread(EventMessage msg) {
        // Only code 26 is handled; any other code passes through unchanged.
        switch (msg.getCode()) {
            case 26://退出代理申请已提交
                closeActivity(context);
            break;
        }
    }
    //--------------------初始化数据--------------------------------------
    private void loadUserInfo() {
        HttpParams params = new HttpParams();
        // A GET with no parameters; the response describes the current agent.
        ApiClient.get(context, ApiUrls.ApiPaths.AGENT_INFO, context.hashCode(), params, new HttpCallback<ResponseBean<AgentDataEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentDataEntity> entityResponseBean) {
                final AgentDataEntity agentData = entityResponseBean.data;
                final String realname = agentData.getRealname(); // 姓名
                final String mobile = agentData.getMobile(); // 手机号
                final String address = agentData.getAddress(); // 地址
                final String id_card = agentData.getId_card(); // 身份证号
                final String company = agentData.getCompany(); // 公司名称
                final String apply_area = agentData.getApply_area(); // 申请区域
                final int sex = agentData.getSex(); // 性别

                etName.setText(realname);
                etMobile.setText(mobile);
                etSfz.setText(id_card);
                etAddress.setText(address);
                etGsmc.setText(company);
                etArea.setText(apply_area);
                // 1 shows 男 and 2 shows 女. Any other value, such as 0, leaves etSex with its
                // layout text.
                if (sex==1){
                    etSex.setText("男");
                }
                if (sex==2){
                    etSex.setText("女");
                }
            }

            @Override
            public void onError(Response<ResponseBean<AgentDataEntity>> response) {
                super.onError(response);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Opens the quit screen without closing this one. This page closes later, only when the
        // quit succeeds and event 26 arrives.
        openActivity(AgentOutActivity.class);
    }
}
