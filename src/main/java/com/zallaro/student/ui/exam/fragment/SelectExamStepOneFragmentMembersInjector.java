/*
 * Sets the presenter field of a SelectExamStepOneFragment to a MyExamListPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.MyExamListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectExamStepOneFragmentMembersInjector implements MembersInjector<SelectExamStepOneFragment> {

    private final Provider<MyExamListPresenter> provider;

    public SelectExamStepOneFragmentMembersInjector(Provider<MyExamListPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelectExamStepOneFragment> create(Provider<MyExamListPresenter> provider) {
        return new SelectExamStepOneFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelectExamStepOneFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
