package com.zallaro.student.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.ButterKnife;

@SuppressLint("Registered")
public abstract class BasePresenterActivity<T extends Presenter> extends BaseActivity implements BaseView {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int from getLayoutId() is passed to setContentView, so it must be a layout resource
        // ID.
        setContentView(getLayoutId());
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        initInjector();
        // presenter must be set by the end of initInjector() to be attached here. It is attached
        // before initData so initData can use it.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initInjector();

    protected abstract void initData();
}
