package com.pelvalio.mall.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

/**
 * Screen for changing the phone number. Its views and click handlers are bound by
 * ChangePhoneActivity_ViewBinding.
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.editText1)
    EditText editText1;
    @BindView(R.id.tv_loginout)
    StateTextView tvLoginout;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("更换手机号码");
    }

    /**
     * tv_loginout and textView both route here and are told apart by view id.
     */
    @OnClick({R.id.tv_loginout, R.id.textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginout:
                break;
            case R.id.textView:
                break;
        }
    }
}
