/*
 * Lets the user add a payout account, or edit one passed in through setListBean, by posting the
 * account and real-name fields to the save-account endpoint. setListBean must run before the view
 * is built, because initView prefills the third and fourth text fields only when listBean is
 * already set. On a click, both trimmed inputs are checked, an id is added only in edit mode, and
 * a successful save shows the server message and posts event 28 on the event bus.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.ZhListEntity;
import com.pelvalio.mall.util.ToastUtil;

public class AddZhFragment extends BaseFragment {
    @BindView(R.id.add_zh_et1)
    EditText addZhEt1;
    @BindView(R.id.add_zh_et2)
    EditText addZhEt2;
    @BindView(R.id.add_zh_bt)
    StateTextView addZhBt;
    @BindView(R.id.add_zh_et3)
    EditText addZhEt3;
    @BindView(R.id.add_zh_et4)
    EditText addZhEt4;
    @BindView(R.id.add_zh_item1)
    LinearLayout addZhItem1;
    @BindView(R.id.add_zh_item2)
    LinearLayout addZhItem2;
    private String alipayAccount;
    private String alipayRealName;
    /**
     * Null means add mode; when set, its code and person fill the form and its id turns the save
     * into an edit.
     */
    private ZhListEntity.ListBean listBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_zh;
    }


    @Override
    protected void initView(View view) {
        // Runs when the view is created, so a bean set after that is not shown in the form, though
        // its id is still sent on save.
        if (listBean!=null){
            String bank_code = listBean.getBank_code();
            String bank_person = listBean.getBank_person();
            addZhEt3.setText(bank_code);
            addZhEt4.setText(bank_person);

        }
    }

    @OnClick(R.id.add_zh_bt)
    public void onViewClicked() {

        // Trimming makes an input of only spaces count as empty, so "   " shows the prompt and no
        // request is sent.
        alipayAccount = addZhEt3.getText().toString().trim();
        if (alipayAccount.equals("")){
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        alipayRealName = addZhEt4.getText().toString().trim();
        if (alipayRealName.equals("")){
            ToastUtil.show("请输入支付宝实名");
            return;
        }
        HttpParams httpParams = new HttpParams();
        // Type is always "1" from this form, with the account sent as bank_code and the real name
        // as bank_person.
        httpParams.put("type","1");
        httpParams.put("bank_person",alipayRealName);
        httpParams.put("bank_code",alipayAccount);
        if (listBean!=null){
            httpParams.put("id",listBean.getId()); //修改必须参数
        }
        // The context's hash code is passed as the request tag; the result branch shows the server
        // message before posting the event.
        ApiClient.post(context, ApiUrls.User.SAVE_ACCOUNT,context.hashCode(),httpParams,new HttpCallback<ResponseBean<ZhListEntity>>(){
            @Override
            public void onResult(ResponseBean<ZhListEntity> response) {
                ToastUtil.show(response.msg);
                //通知账号已保存
                EventBusUtil.post(new EventMessage(28));
            }

            @Override
            public void onError(Response<ResponseBean<ZhListEntity>> response) {
                // The parent handles the error first; the server message is shown only when a body
                // was parsed.
                super.onError(response);
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    public void setListBean(ZhListEntity.ListBean listBean) {
        this.listBean=listBean;

    }
}
