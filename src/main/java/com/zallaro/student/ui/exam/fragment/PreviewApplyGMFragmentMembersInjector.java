/*
 * Sets the presenter field of a PreviewApplyGMFragment to an ExamApplyPresenter taken from the
 * stored Provider. Through Dagger's MembersInjector interface, a component can inject a fragment
 * that was built elsewhere.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreviewApplyGMFragmentMembersInjector implements MembersInjector<PreviewApplyGMFragment> {

    private final Provider<ExamApplyPresenter> provider;

    public PreviewApplyGMFragmentMembersInjector(Provider<ExamApplyPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<PreviewApplyGMFragment> create(Provider<ExamApplyPresenter> provider) {
        return new PreviewApplyGMFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(PreviewApplyGMFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
