/*
 * Base for the app's fragments: onAttach keeps the host context, onCreateView inflates the
 * subclass's layout, binds its annotated views with ButterKnife and only then calls initView, and
 * onDestroyView releases that binding. The other methods are helpers that subclasses call after
 * that. They start screens with the stored context and ask a BaseActivity host to show or hide its
 * loading indicator.
 */
package com.pelvalio.mall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every tab and page: the layout of getLayoutId(), the bound views, then initView. The views are
 * unbound when the fragment's view goes.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Both fields hold the same context and are set together in onAttach; they are null until the
     * fragment is attached.
     */
    protected Context context;
    protected Context mContext;
    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. rootView is kept for setupBaseView, so that method only works after
        // this one has run.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView, so the subclass finds its bound views already set.
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView, so they do not outlive the destroyed
        // view.
        unbinder.unbind();
    }

    protected void initListeners() {
    }

    /** The page takes the taps that land on it, so a page below it never gets them. */
    public void setupBaseView() {
        rootView.setClickable(true);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void startActivity(Class<?> cls) {
        openActivity(cls);
    }

    /** The bundle becomes the started screen's extras. */
    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(context, cls).putExtras(extras));
    }

    public void showLoading() {
        // getActivity() is null once the fragment is detached, and null fails the instanceof test,
        // so the call does nothing; a host that is not a BaseActivity is skipped the same way.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
