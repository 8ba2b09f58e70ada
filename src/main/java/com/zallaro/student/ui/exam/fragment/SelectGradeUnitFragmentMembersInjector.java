/*
 * Sets the presenter field of a SelectGradeUnitFragment to a GradeUnitPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.GradeUnitPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectGradeUnitFragmentMembersInjector implements MembersInjector<SelectGradeUnitFragment> {

    private final Provider<GradeUnitPresenter> provider;

    public SelectGradeUnitFragmentMembersInjector(Provider<GradeUnitPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SelectGradeUnitFragment> create(Provider<GradeUnitPresenter> provider) {
        return new SelectGradeUnitFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SelectGradeUnitFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
