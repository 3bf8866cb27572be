/*
 * Shows and edits the signed-in user's profile. initData loads the profile once and subscribes to
 * the event bus, and onDestroy unsubscribes. The avatar goes through three steps in order: the
 * picker returns through onActivityResult, uploadAvatar posts the file, and the returned URL goes
 * to saveInfo. The nickname goes straight to saveInfo. The phone row opens another screen, whose
 * result comes back as an event.
 */
package com.pelvalio.mall.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.FileEntity;
import com.pelvalio.mall.entity.UserEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.utils.ImageSelector;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * The user's own data: the avatar (picked with the system's picker, uploaded, then saved; event
 * 21), the nickname (event 8) and the phone number, which ChangePhoneActivity changes (event 10).
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to know the result is the picked image.
     */
    private static final int PICK_AVATAR = 1;

    private GlideImageView ivAvatar;
    private EditText etNickname;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("个人资料");
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.tv_save_nickname).setOnClickListener(this);
        findViewById(R.id.layout_phone).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so events reach onEvent only while this
        // screen exists.
        EventBusUtil.register(this);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                // Asks any app that offers image content; the choice comes back to
                // onActivityResult with PICK_AVATAR.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR);
                break;
            case R.id.tv_save_nickname:
                // The nickname is trimmed, but no empty check is made, so an empty one is still
                // sent.
                saveInfo("username", etNickname.getText().toString().trim());
                break;
            case R.id.layout_phone:
                openActivity(ChangePhoneActivity.class);
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Only event 10 is handled; its data must be a String or the cast fails.
        if (event.getCode() == 10) {
            tvPhone.setText((String) event.getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, uploads nothing.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    private void loadUserInfo() {
        // No spinner is shown for this load; on failure the fields stay empty and only the
        // message, if any, appears.
        ApiClient.request(mContext, ApiUrls.User.PERSONAL_INFO, mContext.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onResult(ResponseBean<UserEntity> responseBean) {
                ivAvatar.setAvatarUrl(responseBean.data.getAvatar());
                etNickname.setText(responseBean.data.getUsername());
                tvPhone.setText(responseBean.data.getMobile());
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /** The picked picture is uploaded, then saved by its URL. */
    private void uploadAvatar(Uri uri) {
        // The content URI is turned into a File before it is added to the params.
        File file = ImageSelector.toFile(this, uri.toString());
        HttpParams httpParams = new HttpParams();
        // Sent under the key files[0], a one-element list.
        httpParams.put("files[0]", file);
        // On success this spinner is not hidden here: saveInfo shows it again and hides it when
        // the save ends, so it covers both requests. On upload failure it is hidden in onError.
        showLoading();
        ApiClient.post(mContext, ApiUrls.Order.UPLOAD_FILES, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<FileEntity>>() {
            @Override
            public void onResult(ResponseBean<FileEntity> responseBean) {
                // Only the first returned URL is used, which matches the single file sent.
                saveInfo("avatar", responseBean.data.getList().get(0).getUrl());
            }

            @Override
            public void onError(Response<ResponseBean<FileEntity>> response) {
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /** Saves the nickname ("username") or the avatar; the me tab hears of it by event 8 or 21. */
    private void saveInfo(final String key, final String value) {
        HttpParams httpParams = new HttpParams();
        httpParams.put(key, value);
        showLoading();
        ApiClient.post(mContext, ApiUrls.User.SAVE_INFO, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> responseBean) {
                hideLoading();
                ToastUtil.show(responseBean.msg);
                if ("avatar".equals(key)) {
                    // The avatar view changes only after the save succeeds, so a failed save
                    // leaves the old picture.
                    ivAvatar.setAvatarUrl(value);
                    EventBusUtil.post(new EventMessage<>(21, value));
                } else {
                    // Any key other than avatar counts as the nickname; event 8 carries the saved
                    // text.
                    EventBusUtil.post(new EventMessage<>(8, value));
                }
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
