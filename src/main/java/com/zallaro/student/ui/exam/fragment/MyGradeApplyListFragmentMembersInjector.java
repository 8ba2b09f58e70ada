/*
 * Sets the presenter field of a MyGradeApplyListFragment to an ApplyListPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ApplyListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyGradeApplyListFragmentMembersInjector implements MembersInjector<MyGradeApplyListFragment> {

    private final Provider<ApplyListPresenter> provider;

    public MyGradeApplyListFragmentMembersInjector(Provider<ApplyListPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MyGradeApplyListFragment> create(
            Provider<ApplyListPresenter> provider) {
        return new MyGradeApplyListFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(MyGradeApplyListFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called, so
        // nothing is requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
