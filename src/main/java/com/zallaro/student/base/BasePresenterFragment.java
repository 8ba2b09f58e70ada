/*
 * Presenter-backed fragment that inflates and binds its layout, attaches the presenter once the
 * view exists and detaches it along with the view. It runs initData once per creation, at a point
 * chosen by whether state is being restored. Page timing comes from StatisticsFragment.
 */
package com.zallaro.student.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasePresenterFragment<T extends Presenter> extends StatisticsFragment implements BaseView {

    public T presenter;
    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Listeners are set up right after binding, before onViewCreated calls initView.
        initListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // presenter must be assigned by the end of initView to be attached here; it is attached
        // again each time the view is recreated.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // For the same bundle this condition and the one in onLazyInitView are exclusive, so initData runs
        // from only one of them.
        if (savedInstanceState == null) {
            // On a fresh start, data loads after the enter animation, and only if the fragment is
            // still added.
            if (isAdded()) {
                initData();
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (savedInstanceState != null) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void initListener();

    protected abstract void initData();

}
