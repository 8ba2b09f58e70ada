/*
 * Sets the presenter field of a PreviewApplyGYFragment to an ExamApplyPresenter taken from the
 * stored Provider. Through Dagger's MembersInjector interface, a component can inject a fragment
 * that was built elsewhere.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreviewApplyGYFragmentMembersInjector implements MembersInjector<PreviewApplyGYFragment> {

    private final Provider<ExamApplyPresenter> provider;

    public PreviewApplyGYFragmentMembersInjector(Provider<ExamApplyPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<PreviewApplyGYFragment> create(Provider<ExamApplyPresenter> provider) {
        return new PreviewApplyGYFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(PreviewApplyGYFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
