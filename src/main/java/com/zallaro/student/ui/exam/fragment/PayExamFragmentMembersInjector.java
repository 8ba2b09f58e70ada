/*
 * Sets the presenter field of a PayExamFragment to a PayPresenter taken from the stored Provider.
 * Dagger's MembersInjector interface lets a component fill a fragment that already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.PayPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PayExamFragmentMembersInjector implements MembersInjector<PayExamFragment> {

    private final Provider<PayPresenter> provider;

    public PayExamFragmentMembersInjector(Provider<PayPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<PayExamFragment> create(Provider<PayPresenter> provider) {
        return new PayExamFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(PayExamFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
