/*
 * Sets the presenter field of a SignContractFragment to an SmsLoginPresenter taken from the stored
 * Provider. Dagger's MembersInjector interface lets a component fill a fragment that already
 * exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.SmsLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SignContractFragmentMembersInjector implements MembersInjector<SignContractFragment> {

    private final Provider<SmsLoginPresenter> provider;

    public SignContractFragmentMembersInjector(Provider<SmsLoginPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SignContractFragment> create(Provider<SmsLoginPresenter> provider) {
        return new SignContractFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SignContractFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
