/*
 * Sets the presenter field of an existing ApplyEnterPointFragment to an ExamSubmitPresenter. The
 * presenter comes from the Provider given to the constructor or to the static create factory,
 * under Dagger's MembersInjector contract.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamSubmitPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApplyEnterPointFragmentMembersInjector implements MembersInjector<ApplyEnterPointFragment> {

    private final Provider<ExamSubmitPresenter> provider;

    public ApplyEnterPointFragmentMembersInjector(Provider<ExamSubmitPresenter> provider) {
        // This assert only runs when the JVM has assertions enabled; otherwise a null provider
        // goes unnoticed until injectMembers calls get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ApplyEnterPointFragment> create(Provider<ExamSubmitPresenter> provider) {
        return new ApplyEnterPointFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ApplyEnterPointFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
