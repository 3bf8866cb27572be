/*
 * Builds every screen's content view in code: a vertical LinearLayout holding a TitleBarLayout,
 * with the subclass's inflated layout filling the rest below it. Butter Knife binding runs after
 * setContentView, so bound fields are ready when init, initView and initData run. Many methods are
 * plain aliases that forward to one method (title bar visibility, the loading dialog, toasts,
 * starting and closing screens), so a change of behaviour belongs in the method they forward to.
 * The loading dialog is made on first use, reused, and dismissed in onDestroy.
 */
package com.pelvalio.mall.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.commonlibrary.widget.TitleBarLayout;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.utils.LoginUtil;

import butterknife.ButterKnife;

/**
 * Every screen: the title bar above the content of getLayoutId(), the bound views, then the hooks
 * initSonic, init, initView and initData in that order (each screen overrides the one it uses).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    protected View titleBar;
    protected TitleBarLayout mTitleBar;
    /**
     * Fetched from UserManager.getInstance() when the activity object is constructed, before
     * onCreate.
     */
    protected UserManager userManager = UserManager.getInstance();
    /**
     * Created by the first showLoading and reused after that.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        mActivity = this;
        // Runs before any view exists, so mTitleBar and the bound views are still null here.
        initSonic();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarLayout(this);
        titleBar = mTitleBar;
        mTitleBar.setOnActionListener(new TitleBarLayout.OnActionListener() {
            @Override
            public void onAction(TitleBarLayout.Action action) {
                onTitleBarAction(action);
            }
        });
        root.addView(mTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflated against root with attachToRoot false. The layout's own params are then replaced
        // by the weight-1 params on the next line.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Zero height with weight 1 makes the content take whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Must follow setContentView, because binding finds the views in the activity's view tree.
        ButterKnife.bind(this);

        init(savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The checkLogin hook fires on every resume, but only while the user is logged in.
        if (LoginUtil.isLogin()) {
            checkLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a showing dialog is not left on the closing window.
        hideLoading();
        super.onDestroy();
    }

    public void initSonic() {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /** Called while a user is logged in, each time the screen comes to the front. */
    public void checkLogin() {
    }

    /** The back control closes the screen. */
    public void onTitleBarAction(TitleBarLayout.Action action) {
        if (action == TitleBarLayout.Action.LEFT) {
            finish();
        }
    }

    public void setTitleText(String title) {
        mTitleBar.setTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleBar is null until onCreate builds it, for example during initSonic; the title
        // still reaches super in that case.
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title == null ? "" : title.toString());
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        // titleBar and mTitleBar are the same view. GONE also frees its space, so the weighted
        // content grows into it.
        titleBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setShowTitleBar(boolean show) {
        setTitleBarEnabled(show);
    }

    public void setTitleBarVisible(boolean visible) {
        setTitleBarEnabled(visible);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Skipped while the activity is finishing, since its window is being torn down.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void loadingShow() {
        showLoading();
    }

    public void loadingHide() {
        hideLoading();
    }

    public void showToast(String message) {
        ToastUtil.show(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Same as showToast: the message appears as a toast and no progress dialog is shown.
     */
    public void showProgress(String message) {
        showToast(message);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Overload of Activity.startActivity taking a class. It forwards to openActivity, which builds
     * an explicit Intent.
     */
    public void startActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /** Brings an open screen of the intent's class to the front with the intent's extras. */
    public void startNewActivity(Intent intent) {
        // With both flags, an instance already in the task has the screens above it finished and
        // gets the intent in onNewIntent instead of being recreated. If there is no such instance,
        // a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The context must be an Activity; the cast throws a ClassCastException for any other Context.
     */
    public void closeActivity(Context context) {
        ((Activity) context).finish();
    }

    public void finishActivity(Activity activity) {
        closeActivity(activity);
    }

    /**
     * Alias of closeActivity, with the same Activity requirement.
     */
    public void goBack(Context context) {
        closeActivity(context);
    }
}
