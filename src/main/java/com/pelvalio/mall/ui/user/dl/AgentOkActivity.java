/*
 * Shows a fixed review-success screen; it only supplies its layout and sets the title.
 */
package com.pelvalio.mall.ui.user.dl;

import android.os.Bundle;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

public class AgentOkActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_ok;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("审核成功");

    }

}
