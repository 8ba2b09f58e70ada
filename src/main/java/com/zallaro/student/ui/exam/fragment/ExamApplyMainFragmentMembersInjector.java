/*
 * Sets the presenter field of an ExamApplyMainFragment to a SearchGradePresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.SearchGradePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExamApplyMainFragmentMembersInjector implements MembersInjector<ExamApplyMainFragment> {

    private final Provider<SearchGradePresenter> provider;

    public ExamApplyMainFragmentMembersInjector(Provider<SearchGradePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ExamApplyMainFragment> create(Provider<SearchGradePresenter> provider) {
        return new ExamApplyMainFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ExamApplyMainFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
