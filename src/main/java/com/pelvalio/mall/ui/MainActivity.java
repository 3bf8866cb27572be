/*
 * Hosts the app's main screen, where a bottom navigation fragment swaps content fragments, and
 * does the start-up work once the layout is ready. initData sets up navigation first. It then
 * fires independent network requests for the latest version and the customer-service config, and,
 * for logged-in users, the cart count and new-comer gift. Their callbacks update navFragment, the
 * stored service ID or a dialog. An EventBus subscription, registered in initNavigation and
 * removed in onDestroy, lets other screens drive this one by numeric code. An update download
 * starts only after the storage permission check in downloadApk.
 */
package com.pelvalio.mall.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.commonlibrary.utils.DeviceUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.TitleBarLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.dialog.NewComerDialog;
import com.pelvalio.mall.dialog.VersionUpdateDialog;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.push.PushManager;
import com.pelvalio.mall.listener.Refreshable;
import com.pelvalio.mall.entity.BaseConfigEntity;
import com.pelvalio.mall.entity.NewComerEntity;
import com.pelvalio.mall.entity.ShopCarEntity;
import com.pelvalio.mall.entity.VersionEntity;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.utils.ChatManager;
import com.pelvalio.mall.utils.LoginUtil;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.service.UpdateService;
import com.pelvalio.mall.ui.main.NavFragment;
import com.pelvalio.mall.ui.user.LoginActivity;
import com.pelvalio.mall.widget.NavigationButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements NavFragment.OnNavListener, EasyPermissions.PermissionCallbacks {

    public static final String MSG_DATA = "msgData";
    /**
     * Request code handed to EasyPermissions so the storage permission result comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 2;
    /**
     * Version info from the server, set in checkVersion's success callback and read by
     * showUpdateDialog and downloadApk; downloadApk returns early while it is still null.
     */
    VersionEntity versionEntity;
    /**
     * Installed app version code; stays 0 until initData reads it, and a value of 0 suppresses the
     * update prompt.
     */
    int versionCode = 0;
    private NavFragment navFragment;
    /**
     * Created on the first gift response and reused afterwards, so receiveCoupon dismisses the
     * same instance that was shown.
     */
    private NewComerDialog newComerDialog;
    /**
     * Tab index from the latest intent's "index" extra, 0 when the extra is absent.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        versionCode = DeviceUtils.getVersionCode(App.getInstance());
        // Must run before the cart callback and event handlers below, which dereference
        // navFragment.
        initNavigation();
        checkVersion();
        loadKefuConfig();
        if (LoginUtil.isLogin()) {
            CartManager.getInstance().loadCart(context, new CartManager.CartLoadCallback() {
                @Override
                public void onLoad(List<ShopCarEntity.ListBean> validList, List<ShopCarEntity.ListBean> invalidList, int shopCount) {
                    // shopCount becomes the cart badge on the navigation bar; the valid and
                    // invalid item lists are not used here.
                    navFragment.setCartCount(shopCount);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        // Push binding depends on a stored token, while the alias and gift request below depend on
        // LoginUtil, so the two checks are kept separate.
        if (!TextUtils.isEmpty(userManager.getToken())) {
            PushManager.bind(context);
        }
        if (LoginUtil.isLogin()) {
            // The alias is the user ID converted to a string; 1 is the sequence number passed to
            // JPush.
            JPushInterface.setAlias(MainActivity.this, 1, LoginUtil.getUserId() + "");
            requestNewComerGift();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reselects the tab when the activity is handed a new intent instead of being recreated; a
        // missing extra selects tab 0.
        selectedIndex = intent.getIntExtra("index", 0);
        if (navFragment != null)
            navFragment.selectTab(selectedIndex);
    }

    private void initNavigation() {
        setTitleBarEnabled(false);
        titleBar.setVisibility(View.GONE);
        // From here until onDestroy this activity receives bus events in onEventMainThread.
        EventBusUtil.register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The navigation fragment is declared in the layout, so it is looked up by ID rather than
        // added; setup gives it main_container to host tab fragments and this activity as its
        // OnNavListener.
        navFragment = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        navFragment.setup(this, fragmentManager, R.id.main_container, this);
    }

    private void requestNewComerGift() {
        HttpParams httpParams = new HttpParams();
        ApiClient.get(context,
                ApiUrls.UserApiUrls.GET_NEW_COMER_GIFT, context.hashCode(), httpParams, new HttpCallback<ResponseBean<NewComerEntity>>() {
                    @Override
                    public void onSuccess(ResponseBean<NewComerEntity> response) {
                        NewComerEntity entity = response.data;
                        if (newComerDialog == null) {
                            newComerDialog = new NewComerDialog(context);
                        }
                        // The dialog always receives the data but is shown only when is_receive is
                        // not 1: a value of 0 shows it, while 1 keeps it hidden.
                        newComerDialog.setData(entity);
                        if (entity.getIs_receive() != 1) {
                            newComerDialog.show();
                        }

                        // The listener is attached on each response after the show check; tapping
                        // a coupon forwards its id to receiveCoupon.
                        newComerDialog.setOnCouponListener(new NewComerDialog.OnCouponListener() {
                            @Override
                            public void onReceive(int id) {
                                receiveCoupon(id);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<ResponseBean<NewComerEntity>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onNavButtonSelected(NavigationButton button) {
        Fragment fragment = button.getFragment();
        // Only fragments implementing Refreshable are refreshed when their button is selected; a
        // null fragment or any other type is left alone.
        if (fragment != null && fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    private void receiveCoupon(int id) {
        HttpParams httpParams = new HttpParams();
        // The coupon id chosen in the dialog is sent as coupon_id.
        httpParams.put("coupon_id", id);
        ApiClient.post(context,
                ApiUrls.UserApiUrls.RECEIVE_COUPON, context.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(ResponseBean<Void> response) {
                        ToastUtil.show("领取成功");
                        // Broadcasts code 20 to other subscribers; this class's own switch has no
                        // case for 20, so it ignores the event.
                        EventBusUtil.post(new EventMessage(20));
                        if (newComerDialog != null) {
                            newComerDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        // Shows the message text only when a response object exists; the dialog is
                        // closed afterwards whether or not it does.
                        if (response != null) {
                            ToastUtil.show(response.message());
                        }

                        if (newComerDialog != null) {
                            newComerDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onTitleBarAction(TitleBarLayout.Action action) {
        super.onTitleBarAction(action);
    }

    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        ToastUtil.show("再按一次退出程序");

        // Presses at 0 ms and 1500 ms exit the screen, while presses at 0 ms and 2500 ms show the
        // toast twice because the flag has already been reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Subscribe
    public void onEventMainThread(EventMessage msg) {
        // Each listed code maps to one action; any other code reaches default and is ignored.
        switch (msg.getCode()) {
            case 5:
                PushManager.bind(context);
                break;
            case 6:
                navFragment.setCartCount(0);
                break;
            case 7:
                LoginUtil.logout(context);
                openActivity(LoginActivity.class);
                break;
            case 23:
                // The payload is cast to int, so code 23 events must carry an Integer.
                int shopcarCount = (int) msg.getData();
                navFragment.setCartCount(shopcarCount);
                break;
            case 24:
                // Finishing first and then opening a fresh MainActivity rebuilds the screen, which
                // reruns initData and all its requests.
                finish();
                openActivity(MainActivity.class);
                break;
            case 27:
                // Tab switches are skipped if navigation has not been set up yet.
                if (navFragment != null)
                    navFragment.selectTab(2);
                break;
            case 30:
                if (navFragment != null)
                    navFragment.selectTab(0);
                break;
            case 31:
                HttpParams httpParams = new HttpParams();
                // Code 31 sends a GET to PUSH_URL and shows the server's message on success or
                // failure.
                ApiClient.get(context, ApiUrls.OrderApiUrls.PUSH_URL, context.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(ResponseBean<Void> response) {
                        ToastUtil.show(response.msg);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        // On error the message is read from the body and shown only when a body
                        // exists.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity;
        // push and chat resources are released together with it.
        EventBusUtil.unregister(this);
        PushManager.release(true);
        ChatManager.getInstance().release();
        super.onDestroy();
    }

    private void checkVersion() {
        HttpParams httpParams = new HttpParams();
        ApiClient.get(context,
                ApiUrls.ConfigApiUrls.VERSION_URL, context.hashCode(), httpParams, new HttpCallback<ResponseBean<VersionEntity>>() {
                    @Override
                    public void onSuccess(ResponseBean<VersionEntity> response) {
                        versionEntity = response.data;
                        // Prompts only when the server version is higher and the local code is
                        // known: server 12 with local 11 prompts, and local 0 never prompts.
                        if (versionEntity.getVersion_android() > versionCode && versionCode > 0) {
                            showUpdateDialog();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<VersionEntity>> response) {
                        super.onError(response);
                    }
                });

    }

    private void showUpdateDialog() {
        // The dialog gets the download URL and release notes; choosing update runs downloadApk and
        // then closes the dialog.
        VersionUpdateDialog dialog = new VersionUpdateDialog(context, versionEntity);
        dialog.setUpdateInfo(versionEntity.getAndroid_url(), versionEntity.getAndroid_explain());
        dialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate(VersionEntity info) {
                downloadApk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取客服配置并保存客服ID
     */
    private void loadKefuConfig() {
        HttpParams httpParams = new HttpParams();
        ApiClient.post(context,
                ApiUrls.ShopApiUrls.KEFU_CONFIG_URL, context.hashCode(), httpParams, new HttpCallback<ResponseBean<BaseConfigEntity>>() {
                    @Override
                    public void onSuccess(ResponseBean<BaseConfigEntity> response) {
                        // Only the service ID is kept from this response, stored on userManager.
                        String kefuId = response.data.getIm_kefu_id();
                        userManager.setKefuId(kefuId);
                    }

                    @Override
                    public void onError(Response<ResponseBean<BaseConfigEntity>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 下载最新版本
     */
    private void downloadApk() {
        // Does nothing until checkVersion has stored version info.
        if (versionEntity == null) return;
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Check for permissions
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, download the new version
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Stops before downloading when external storage is not mounted, even though
                // permission is granted.
                Toast.makeText(this, "没有外部存储!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (App.isDownloading) { //  是否正在下载
                // App.isDownloading is shared app-wide, so a repeated request only shows progress
                // and does not start a second UpdateService.
                showProgress(getString(R.string.app_name) + "正在下载中...");
            } else {
                showProgress(getString(R.string.app_name) + "准备开始下载...");
                // The service receives the APK URL from the stored version info.
                UpdateService.start(context, versionEntity.getAndroid_url());
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "请授予保存文件权限",
                    REQUEST_CODE_STORAGE_PERMISSION, perms);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denied request shows the toast; when a permission is permanently denied, the app
        // settings dialog is opened instead of relying on the system prompt.
        Toast.makeText(this, "没有外部存储权限!", Toast.LENGTH_SHORT).show();

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
