/*
 * Sets the presenter field of an EditInfoXHFragment to an EditInfoPresenter taken from the stored
 * Provider. Dagger's MembersInjector interface lets a component fill a fragment that already
 * exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.EditInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditInfoXHFragmentMembersInjector implements MembersInjector<EditInfoXHFragment> {

    private final Provider<EditInfoPresenter> provider;

    public EditInfoXHFragmentMembersInjector(Provider<EditInfoPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<EditInfoXHFragment> create(Provider<EditInfoPresenter> provider) {
        return new EditInfoXHFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(EditInfoXHFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
