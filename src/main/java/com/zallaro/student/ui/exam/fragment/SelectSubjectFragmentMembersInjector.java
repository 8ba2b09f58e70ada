/*
 * Sets the presenter field of a SelectSubjectFragment to a SponsorPresenter taken from the stored
 * Provider. Dagger's MembersInjector interface lets a component fill a fragment that already
 * exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.SponsorPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectSubjectFragmentMembersInjector implements MembersInjector<SelectSubjectFragment> {

    private final Provider<SponsorPresenter> provider;

    public SelectSubjectFragmentMembersInjector(Provider<SponsorPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelectSubjectFragment> create(Provider<SponsorPresenter> provider) {
        return new SelectSubjectFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelectSubjectFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
