/*
 * Sets the presenter field of a PreviewApplyFragment to an ExamApplyPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreviewApplyFragmentMembersInjector implements MembersInjector<PreviewApplyFragment> {

    private final Provider<ExamApplyPresenter> provider;

    public PreviewApplyFragmentMembersInjector(Provider<ExamApplyPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<PreviewApplyFragment> create(Provider<ExamApplyPresenter> provider) {
        return new PreviewApplyFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(PreviewApplyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
