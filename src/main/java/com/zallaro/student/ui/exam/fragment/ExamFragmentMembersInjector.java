/*
 * Sets the presenter field of an ExamFragment to an ExamPointPresenter taken from the stored
 * Provider. Dagger's MembersInjector interface lets a component fill a fragment that already
 * exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamPointPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExamFragmentMembersInjector implements MembersInjector<ExamFragment> {

    private final Provider<ExamPointPresenter> provider;

    public ExamFragmentMembersInjector(Provider<ExamPointPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ExamFragment> create(Provider<ExamPointPresenter> provider) {
        return new ExamFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ExamFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
