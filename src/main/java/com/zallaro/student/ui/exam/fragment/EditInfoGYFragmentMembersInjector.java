/*
 * Sets the presenter field of an EditInfoGYFragment to an EditInfoPresenter taken from the stored
 * Provider. Dagger's MembersInjector interface lets a component fill a fragment that already
 * exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditInfoGYFragmentMembersInjector implements MembersInjector<EditInfoGYFragment> {

    private final Provider<EditInfoPresenter> provider;

    public EditInfoGYFragmentMembersInjector(Provider<EditInfoPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, at injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<EditInfoGYFragment> create(Provider<EditInfoPresenter> provider) {
        return new EditInfoGYFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(EditInfoGYFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
