/*
 * Shows a fixed layout with an empty title and loads no data.
 */
package com.pelvalio.mall.ui.user.dl;

import android.os.Bundle;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

public class AgentShActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_sh;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("");
    }


}
