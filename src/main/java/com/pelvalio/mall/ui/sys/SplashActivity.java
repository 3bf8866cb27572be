/*
 * Runs the launch screen. It asks for the two location permissions and, once they are held,
 * fetches the open-screen banner, shows either that banner or the logo, and counts down to
 * MainActivity. With a banner, SplashHandler ticks once a second through updateCountdown until the
 * count reaches zero; without one, a single delayed runnable jumps after welcomeDelayMs. The skip
 * label, a banner tap and a permission denial each leave the page early, and jumpToMain's
 * finishing check stops a late timer from opening MainActivity again. skipped is shared by the
 * click handler and the handler, which drops ticks once it is set.
 */
package com.pelvalio.mall.ui.sys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.BannerEntity;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.theme.SpecialEventActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/***
 * 启动广告
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.image_welcome)
    ImageView imageWelcome;
    @BindView(R.id.jump_tv)
    TextView jumpTv;
    @BindView(R.id.image_welcome_match)
    GlideImageView
            imageMatch;

    private SplashHandler handler;

    /**
     * 2000 ms is both the delay for the logo-only case and, divided by 1000, the starting count of
     * 2.
     */
    private final int welcomeDelayMs = 2 * 1000;
    private final int splashTimeoutMs = 5 * 1000;
    private int countdownSeconds = welcomeDelayMs / 1000;
    private boolean skipped = false;
    private BannerEntity banner;
    private final int permissionRequestCode = 111;

    /**
     * Bound to the main looper, so ticks run on the UI thread where the label is changed.
     */
    private class SplashHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public SplashHandler(Looper looper, Activity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = ((SplashActivity) activityRef.get());
            // Only message 1 is a tick. Once skipped is set, queued ticks are dropped and the
            // countdown stops without jumping.
            if (!skipped && msg.what == 1) {
                activity.updateCountdown();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        // Created once and reused; onDestroy clears its queue.
        if (handler == null) {
            handler = new SplashHandler(mActivity.getMainLooper(), this);
        }
        // The banner is fetched only after the location permissions are held. Both callbacks of
        // that request start the countdown.
        callForPermission();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and callback in this handler. The
            // runnable posted on imageWelcome is not in this queue; jumpToMain's isFinishing check
            // covers it.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void startCountdown() {
        //是否有广告
        if (imageMatch.getVisibility() == View.VISIBLE) {
            jumpTv.setText(getString(R.string.pass) + countdownSeconds);
            // Trace with countdownSeconds 2: this shows 2 and ticks at 1 s. updateCountdown then
            // shows 2 and sets 1, shows 1 and sets 0, and on the third tick shows 0 and jumps,
            // about three seconds after the banner appears.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            imageWelcome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            }, welcomeDelayMs);
        }
    }

    private void updateCountdown() {
        if (countdownSeconds > 0) {
            jumpTv.setText(String.format("%s%d", getString(R.string.pass), countdownSeconds));
            countdownSeconds--;
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            jumpTv.setText(String.format("%s%d", getString(R.string.pass), countdownSeconds));
            jumpToMain();
        }
    }

    private void jumpToMain() {
        // A skip, an ad tap or a denial may already have closed the splash.
        if (isFinishing()) return;
        startActivity(new Intent(mActivity, MainActivity.class));
        closeActivity(mActivity);
    }

    @OnClick({R.id.image_welcome, R.id.jump_tv, R.id.image_welcome_match})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_welcome:
                // Tapping the logo only sets skipped and does not leave the page; the logo-only
                // delay posted on imageWelcome still runs to jumpToMain.
                skipped = true;
                break;
            case R.id.image_welcome_match:
                // Needs a banner whose first entry is not null; otherwise the tap is ignored and
                // the countdown goes on.
                if (banner == null || banner.getList() == null || banner.getList().size() <= 0 || banner.getList().get(0) == null)
                    return;
                //删除消息，跳转到主页
                handler.removeMessages(1);
                closeActivity(mActivity);
                openActivity(MainActivity.class);
                // link_type picks the page opened after MainActivity. For category and goods,
                // link_url must be a decimal integer, since Integer.valueOf throws
                // NumberFormatException otherwise. An unknown type opens MainActivity alone.
                switch (banner.getList().get(0).getLink_type()) {
                    case "feature":
                        SpecialEventActivity.start(mActivity, banner.getList().get(0).getLink_url(), false);
                        break;
                    case "category":
                        GoodSortActivity.start(mActivity, Integer.valueOf(banner.getList().get(0).getLink_url()), banner.getList().get(0).getName());
                        break;
                    case "goods":
                        GoodDetailActivity.start(mActivity, Integer.valueOf(banner.getList().get(0).getLink_url()));
                        break;
                    case "link":

                        BrowserActivity.start(mActivity, banner.getList().get(0).getName(), banner.getList().get(0).getLink_url());
                        break;
                }

                break;
            case R.id.jump_tv:
                // Setting skipped first drops any queued tick, and jumpToMain's isFinishing check
                // keeps a later timer from jumping again.
                skipped = true;
                jumpToMain();
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once every requested permission is granted, so getAd
     * runs from here both on an immediate grant and a later one. That is why onPermissionsGranted
     * can stay empty.
     */
    @AfterPermissionGranted(permissionRequestCode)
    private void callForPermission() {
        String[] shouldPer = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, shouldPer)) {
            getAd();
        } else {
            EasyPermissions.requestPermissions(this, "请授予相应权限", permissionRequestCode, shouldPer);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtil.show("没有相应权限");
        // A denial of either permission closes the splash without opening MainActivity; a
        // permanent denial also offers the app settings dialog.
        closeActivity(mActivity);
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == permissionRequestCode) {
                new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("请授予相应权限").build().show();
            } else {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Hands the result to EasyPermissions, which dispatches to the granted or denied
            // callbacks and the annotated method. Exceptions thrown from those are printed and
            // swallowed.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告内容
     */
    private void getAd() {
        HttpParams params = new HttpParams();
        // Asks for the banner list under the "open-screen" code; only the first entry is shown or
        // linked.
        params.put("code", "open-screen");
        ApiClient.get(mActivity, ApiUrls.Banner.LIST, mActivity.hashCode(), params, new HttpCallback<ResponseBean<BannerEntity>>() {
            @Override
            public void onResult(ResponseBean<BannerEntity> data) {
                // The entity is kept for the click handler even when its list is empty; that
                // handler checks the list again.
                banner = data.data;
                List<BannerEntity.ListBean> list = data.data.getList();
                if (list != null && list.size() > 0) {
                    imageMatch.setVisibility(View.VISIBLE);
                    imageWelcome.setVisibility(View.GONE);
                    imageMatch.setImageUrl(list.get(0).getBanner());
                } else {
                    imageWelcome.setVisibility(View.VISIBLE);
                    imageMatch.setVisibility(View.GONE);
                    imageWelcome.setImageDrawable(getResources().getDrawable(R.mipmap.logo1));
                }
                // Called only after the visibility is set, since startCountdown reads it to choose
                // its mode.
                startCountdown();
            }

            @Override
            public void onError(Response<ResponseBean<BannerEntity>> response) {
                super.onError(response);
                // On failure neither image's visibility is changed, so the mode follows whatever
                // visibility the layout gives the banner view.
                startCountdown();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
