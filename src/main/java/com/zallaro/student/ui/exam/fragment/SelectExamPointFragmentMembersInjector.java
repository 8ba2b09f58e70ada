/*
 * Sets the presenter field of a SelectExamPointFragment to an AreaListPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.AreaListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectExamPointFragmentMembersInjector implements MembersInjector<SelectExamPointFragment> {

    private final Provider<AreaListPresenter> provider;

    public SelectExamPointFragmentMembersInjector(Provider<AreaListPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelectExamPointFragment> create(Provider<AreaListPresenter> provider) {
        return new SelectExamPointFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelectExamPointFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
