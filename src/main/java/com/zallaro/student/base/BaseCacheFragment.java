/*
 * Fragment base that inflates its root view once and returns that same view on every later
 * onCreateView, so the layout and the initView work survive view recreation. If initData sets a
 * presenter during onCreate, it is attached right after and detached only in onDestroy, which
 * matches the lifetime of the cached view.
 */
package com.zallaro.student.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 复用根布局的Fragment
 */

@SuppressLint("Registered")
public abstract class BaseCacheFragment<T extends Presenter> extends BaseFragment implements BaseView {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }

    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);

        }
        // A cached root can still be attached to its previous container, so it is removed first,
        // because a view may have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * @return fragment布局
     */
    protected abstract int getLayoutId();

    /**
     * 界面初始化
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 数据加载
     */
    protected abstract void initData();
}
