/*
 * Sets the presenter field of an EditInfoYYNextFragment to an EditInfoPresenter taken from the
 * stored Provider. Through Dagger's MembersInjector interface, a component can inject a fragment
 * that was built elsewhere.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditInfoYYNextFragmentMembersInjector implements MembersInjector<EditInfoYYNextFragment> {

    private final Provider<EditInfoPresenter> provider;

    public EditInfoYYNextFragmentMembersInjector(Provider<EditInfoPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<EditInfoYYNextFragment> create(Provider<EditInfoPresenter> provider) {
        return new EditInfoYYNextFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(EditInfoYYNextFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
