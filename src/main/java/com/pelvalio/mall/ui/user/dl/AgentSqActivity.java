/*
 * Runs the application form: on start it fetches the existing agent record and pre-fills the text
 * fields, the sex icons, the area text and the province and city codes. Tapping the area row loads
 * the province, city and district lists from an asset JSON on an IO thread the first time, then
 * shows a two-level picker whose choice updates the area text and codes. Submit checks the fields
 * in a fixed order and posts them. On success it shows a toast, posts event 26 on the event bus,
 * opens AgentShActivity and closes the form. The lists and the selected codes are shared between
 * the loading, picking and submitting paths, and onDestroy disposes any pending asset load.
 */
package com.pelvalio.mall.ui.user.dl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.AssetsUtils;
import com.commonlibrary.utils.JsonUtils;
import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ProvinceCityDistEntity;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.picker.builder.OptionPickerBuilder;
import com.commonlibrary.widget.picker.listener.OnOptionSelectListener;
import com.commonlibrary.widget.picker.view.OptionPicker;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AgentDataEntity;
import com.pelvalio.mall.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请
 */
public class AgentSqActivity extends BaseActivity {


    @BindView(R.id.tv_submit)
    StateTextView tvSubmit;
    @BindView(R.id.sex_boy_img)
    ImageView sexBoyImg;
    @BindView(R.id.sex_boy)
    LinearLayout sexBoy;
    @BindView(R.id.sex_girl_img)
    ImageView sexGirlImg;
    @BindView(R.id.sex_girl)
    LinearLayout sexGirl;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_sfz)
    EditText etSfz;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_gsmc)
    EditText etGsmc;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    //性别 默认为男 1为男 2为女
    private int sex = 1;
    /**
     * Copied from the inputs during submit validation, one field at a time, and read by
     * submitApplication, so they hold the form's values only after every check has passed.
     */
    private String name;
    private String mobile;
    private String idCard;
    private String address;
    private String company;
    private String applyArea;
    //选择的省市区
    private String province = "";
    /**
     * Overwritten by the server record in loadAgentInfo and again by each picker selection, and
     * sent as-is on submit.
     */
    private String city = "";
    private String district = "";
    //所选的省市区id
    private String provinceCode = "";
    private String cityCode = "";
    private String areaCode = "0";
    //省市区选择器
    private OptionPicker areaPicker;
    /**
     * 省市区数据
     */
    private ArrayList<ProvinceCityDistEntity> provinces = new ArrayList<>();
    /**
     * Parallel to provinces: cityNames[i] lists the city names of provinces[i], and
     * districtNames[i][j] lists the districts of city j, with a single empty string when a city
     * has none.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Holds the asset-load observer so onDestroy can cancel it and stop results reaching a
     * destroyed activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("");
        loadAgentInfo();
    }

    private void loadAgentInfo() {
        HttpParams params = new HttpParams();
        ApiClient.get(context, ApiUrls.ApiPaths.AGENT_INFO, this.context.hashCode(), params, new HttpCallback<ResponseBean<AgentDataEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentDataEntity> baseBean) {
                AgentDataEntity agentDataEntity = baseBean.data;
                String realname = agentDataEntity.getRealname();
                String mobile = agentDataEntity.getMobile();
                String address = agentDataEntity.getAddress();
                String id_card = agentDataEntity.getId_card();
                String company = agentDataEntity.getCompany();
                String apply_area = agentDataEntity.getApply_area();
                // A sex of 0 from the server keeps the current value, so one option always stays
                // selected.
                if(agentDataEntity.getSex() != 0) {
                    sex = agentDataEntity.getSex();
                }
                // Taking the stored codes lets a resubmit without opening the picker send the
                // saved province and city.
                provinceCode = agentDataEntity.getProvince_code();
                cityCode = agentDataEntity.getCity_code();

                etName.setText(realname);
                etMobile.setText(mobile);
                etSfz.setText(id_card);
                etAddress.setText(address);
                etGsmc.setText(company);
                mTvArea.setText(apply_area);

                // Any other sex value leaves both icons as the layout draws them.
                if(sex == 1) {
                    sexBoyImg.setImageResource(R.mipmap.pub_xuanzhong);
                    sexGirlImg.setImageResource(R.mipmap.pub_weixuanzhong);
                } else if(sex == 2) {
                    sexBoyImg.setImageResource(R.mipmap.pub_weixuanzhong);
                    sexGirlImg.setImageResource(R.mipmap.pub_xuanzhong);
                }

            }

            @Override
            public void onError(Response<ResponseBean<AgentDataEntity>> response) {
                super.onError(response);
            }
        });
    }

    private void submitApplication() {
        HttpParams params = new HttpParams();
        // The empty boolean array fills OkGo's varargs replace flag, so its default applies.
        params.put("realname", name, new boolean[0]);  //真实姓名
        params.put("mobile", mobile, new boolean[0]);  //手机号
        params.put("id_card", idCard, new boolean[0]);  //身份证号
        // Sent as the int 1 or 2 chosen by the icons or loaded from the server.
        params.put("sex", sex, new boolean[0]);    //性别
        params.put("address", address, new boolean[0]);  //住址
        params.put("company", company, new boolean[0]);  //公司
        params.put("apply_area", applyArea, new boolean[0]); //申请区域
        params.put("province_code", provinceCode, new boolean[0]);  //省标识
        params.put("city_code", cityCode, new boolean[0]);        //市标识
        ApiClient.post(context, ApiUrls.ApiPaths.AGENT_APPLY, this.context.hashCode(), params, new HttpCallback<ResponseBean<AgentDataEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentDataEntity> baseBean) {
                showToast("资料提交成功");
                // The event carries only the code 26, which other subscribers on the bus react to.
                EventBusUtil.post(new EventMessage(26));
                openActivity(AgentShActivity.class);
                // Closing the form means back from the review screen does not return to it.
                closeActivity(context);
            }

            @Override
            public void onError(Response<ResponseBean<AgentDataEntity>> response) {
                super.onError(response);
                // The server's msg is shown only when the failed response carried a body.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    @OnClick({R.id.sex_boy, R.id.sex_girl, R.id.tv_submit, R.id.tv_area})
    public void onViewClicked(View view) {
        // One handler serves the four bound views, told apart by id.
        switch (view.getId()) {
            case R.id.sex_boy:
                sex = 1;
                sexBoyImg.setImageResource(R.mipmap.pub_xuanzhong);
                sexGirlImg.setImageResource(R.mipmap.pub_weixuanzhong);
                break;
            case R.id.sex_girl:
                sex = 2;
                sexBoyImg.setImageResource(R.mipmap.pub_weixuanzhong);
                sexGirlImg.setImageResource(R.mipmap.pub_xuanzhong);
                break;
            case R.id.tv_submit:

                // Checks stop at the first empty field: for example, with a name but an empty
                // mobile, the toast asks for the mobile, idCard is not read, and no request is
                // sent.
                name = etName.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    showToast("请输入您的真实姓名");
                    return;
                }
                mobile = etMobile.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入您的手机号码");
                    return;
                }
                idCard = etSfz.getText().toString();
                if (StringUtils.isEmpty(idCard)) {
                    showToast("请输入您的身份证号码");
                    return;
                }
                if (sex == 0) {
                    showToast("请输入您的性别");
                    return;
                }
                address = etAddress.getText().toString();
                if (StringUtils.isEmpty(address)) {
                    showToast("请输入您的常用地址");
                    return;
                }
                company = etGsmc.getText().toString();
                if (StringUtils.isEmpty(company)) {
                    showToast("请输入您的公司名称");
                    return;
                }
                // The area text comes either from the server's apply_area or from the picker's
                // "province city" string.
                applyArea = mTvArea.getText().toString();
                if (StringUtils.isEmpty(applyArea)) {
                    showToast("请选择申请区域");
                    return;
                }
                submitApplication();
                break;
            case R.id.tv_area:
                //判断是否已经加载过省市区数据
                if (provinces.size() == 0) {
                    // The first tap shows the picker only once loading completes, and later taps
                    // reuse the lists already built.
                    loadProvinceCityData();
                } else {
                    showAreaPicker();
                }
                break;
        }
    }

    /**
     * 加载省市区数据
     */
    private void loadProvinceCityData() {
        //数据加载采用RxJava
        Observable<List<ProvinceCityDistEntity>> observable = Observable.create(new ObservableOnSubscribe<List<ProvinceCityDistEntity>>() {
                    // Runs on an IO scheduler because of subscribeOn below, so reading and parsing
                    // the asset stays off the main thread.
                    @Override
                    public void subscribe(ObservableEmitter<List<ProvinceCityDistEntity>> emitter) throws Exception {
                        //获取省市区json数据
                        String provinceCityJson = AssetsUtils.getInstance().readJson(context);
                        //判断json是否为空
                        if (!TextUtils.isEmpty(provinceCityJson)) {
                            //解析json数据
                            ArrayList<ProvinceCityDistEntity> privinceList =
                                    JsonUtils.parseList(provinceCityJson, ProvinceCityDistEntity.class);
                            // An empty file or a null parse result emits nothing, and the stream
                            // only completes.
                            if (privinceList != null) {
                                emitter.onNext(privinceList);
                            }
                        }
                        // Completion is signalled whether or not a list was emitted, and that is
                        // what opens the picker.
                        emitter.onComplete();
                    }
                });
        DisposableObserver<List<ProvinceCityDistEntity>> observer = new DisposableObserver<List<ProvinceCityDistEntity>>() {
            @Override
            protected void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(List<ProvinceCityDistEntity> provinceCityDistEntity) {
                handleProvinceCityData(provinceCityDistEntity);
            }

            private void handleProvinceCityData(List<ProvinceCityDistEntity> provinceCityDistEntities) {
                // An empty or null list leaves provinces empty, so the next area tap loads again.
                if (provinceCityDistEntities != null && provinceCityDistEntities.size() > 0) {
                    // The list is cleared and refilled, so index i lines up with the entries
                    // appended to cityNames and districtNames below.
                    provinces.clear();
                    //添加省份数据
                    provinces.addAll(provinceCityDistEntities);
                    //遍历省份数据
                    for (int i = 0; i < provinces.size(); i++) {
                        ArrayList<String> cityStringList = new ArrayList<String>();
                        ArrayList<ArrayList<String>> districtStringList=new ArrayList<ArrayList<String>>();
                        // For a province whose first city has districts A and B and whose second
                        // has none, this gives cities [c1, c2] and districts [[A, B], [""]].
                        for (int j = 0; j < provinces.get(i).getCities().size(); j++) { //该省的城市列表（第二级）
                            ProvinceCityDistEntity.CitiesBean itemCityBean = provinces.get(i).getCities().get(j);
                            cityStringList.add(itemCityBean.getCity());//添加城市

                            ArrayList<String> cities_AreaList = new ArrayList<>();

                            if (provinces.get(i).getCities().get(j).getDistrict() == null
                                    || provinces.get(i).getCities().get(j).getDistrict().size() == 0) {
                                // The placeholder keeps one district list per city, so the two
                                // levels stay index-aligned.
                                cities_AreaList.add("");
                            } else {
                                for (int k = 0; k < provinces.get(i).getCities().get(j).getDistrict().size(); k++) { //该城市的地区列表
                                    cities_AreaList.add(provinces.get(i).getCities().get(j).getDistrict().get(k).getArea());
                                }
                            }

                            districtStringList.add(cities_AreaList);
                        }
                        cityNames.add(cityStringList);
                        districtNames.add(districtStringList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator is hidden and no picker is shown; provinces
                // stays empty, so another tap retries.
                hideLoading();
            }

            @Override
            public void onComplete() {
                //加载完毕显示选择器
                showAreaPicker();
                // Hidden after the picker is shown, on the main thread because of observeOn.
                hideLoading();
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added to the composite so onDestroy can dispose it while the load is still running.
        disposable.add(observer);
    }

    private void showAreaPicker() {
        // Built once and then reused; it shows the list objects passed to setData below.
        if (areaPicker == null) {
            OnOptionSelectListener optionsListener = new OnOptionSelectListener() {
                @Override
                public void onOptionSelect(int options1, int option2, int options3, View v) {
                    // options1 and option2 index provinces and its cities in the same order as the
                    // name lists the picker displays.
                    province = provinces.get(options1).getPickerViewText();
                    city = provinces.get(options1).getCities().get(option2).getCity();

                    //记录省市县的id
                    provinceCode = provinces.get(options1).getProvinceid();
                    cityCode = provinces.get(options1).getCities().get(option2).getCityid();
                    // A city may have no districts; the picker shows two levels, so options3 is 0.
                    List<ProvinceCityDistEntity.CitiesBean.DistrictBean> districts = provinces.get(options1).getCities().get(option2).getDistrict();
                    if (districts != null && districts.size() > options3) {
                        district = districts.get(options3).getArea();
                        areaCode = districts.get(options3).getAreaid();
                    }

                    // Only province and city are shown, and this text becomes applyArea on submit.
                    mTvArea.setText(province + " " + city);
                }
            };

            areaPicker = new OptionPickerBuilder(this, optionsListener)
                    .setTitle("")
                    .setConfirmColor(getResources().getColor(R.color.theme_color))
                    .setTitleSize(16)
                    .setCancelSize(15)
                    .setBackgroundColor(getResources().getColor(R.color.white))
                    .setDividerColor(getResources().getColor(R.color.line_color))
                    .setCancelColor(getResources().getColor(R.color.line_color))
                    .setTextColor(Color.BLACK)
                    .setTextSize(18)
                    .build();
            // Only the province and city levels are passed, so the picker has two columns.
            areaPicker.setData(provinces, cityNames);

        }
        areaPicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels an asset load still in progress, so no callback runs after the
        // activity is destroyed.
        disposable.dispose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_sq;
    }
}
