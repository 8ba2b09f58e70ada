/*
 * Sets the presenter field of a SelectExamStepTwoFragment to an ExamFeeLevelPresenter taken from
 * the stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamFeeLevelPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectExamStepTwoFragmentMembersInjector implements MembersInjector<SelectExamStepTwoFragment> {

    private final Provider<ExamFeeLevelPresenter> provider;

    public SelectExamStepTwoFragmentMembersInjector(Provider<ExamFeeLevelPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelectExamStepTwoFragment> create(
            Provider<ExamFeeLevelPresenter> provider) {
        return new SelectExamStepTwoFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelectExamStepTwoFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called, so no
        // presenter is requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
