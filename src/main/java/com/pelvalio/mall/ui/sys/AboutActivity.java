/*
 * Fetches the about-us record from the server once and writes its fields into five text views.
 * init sets the title and starts the request. A loading indicator is shown before the post and
 * hidden on both success and error, and the response data is kept in aboutUs.
 */
package com.pelvalio.mall.ui.sys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AboutUsEntity;

/***
 * @des 关于我们
 */

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    /**
     * Holds the data of the last successful response; it stays null until onSuccess runs.
     */
    AboutUsEntity aboutUs;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.about_t1)
    TextView aboutT1;
    @BindView(R.id.about_t2)
    TextView aboutT2;
    @BindView(R.id.about_t3)
    TextView aboutT3;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("关于我们");
        loadAboutUs();
    }

    private void loadAboutUs() {
        HttpParams params = new HttpParams();
        showLoading();
            // The params are empty, because the endpoint takes no arguments from this screen.
            ApiClient.post(mContext, ApiUrls.Urls.aboutUs, mContext.hashCode(), params,
                    new HttpCallback<ResponseBean<AboutUsEntity>>() {
                        @Override
                        public void onSuccess(ResponseBean<AboutUsEntity> bean) {
                            hideLoading();
                            // Requires bean.data to be non-null, since every getter below reads
                            // from it.
                            aboutUs = bean.data;
                            String network=aboutUs.getNetwork();
                            String companyName=aboutUs.getCompany_name();
                            String telephone=aboutUs.getTelephone();
                            String introduce=aboutUs.getIntroduce();
                            String versionAndroid=aboutUs.getVersion_android();
                            // Values are mapped by position, not by view name: the version goes to
                            // tvCurrentVersion and the introduction text to tvCompany. Network,
                            // telephone and company name then go to aboutT1, aboutT2 and aboutT3.
                            tvCurrentVersion.setText(versionAndroid);
                            tvCompany.setText(introduce);
                            aboutT1.setText(network);
                            aboutT2.setText(telephone);
                            aboutT3.setText(companyName);
                        }

                        @Override
                        public void onError(Response<ResponseBean<AboutUsEntity>> response) {
                            // The base callback's error handling runs first, then the indicator
                            // shown in loadAboutUs is cleared.
                            super.onError(response);
                            hideLoading();

                        }
                    });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
