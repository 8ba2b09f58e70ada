package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.SponsorPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills SureExamPointFragment.presenter. initView triggers it before initData uses the presenter.
 */
public final class SureExamPointFragmentMembersInjector implements MembersInjector<SureExamPointFragment> {

    private final Provider<SponsorPresenter> provider;

    public SureExamPointFragmentMembersInjector(Provider<SponsorPresenter> provider) {
        // This null check runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SureExamPointFragment> create(Provider<SponsorPresenter> provider) {
        return new SureExamPointFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SureExamPointFragment instance) {
        // A null fragment throws before provider.get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
