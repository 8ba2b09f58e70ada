/*
 * Sets the presenter field of a SearchGradeFragment to a SearchGradePresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.SearchGradePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchGradeFragmentMembersInjector implements MembersInjector<SearchGradeFragment> {

    private final Provider<SearchGradePresenter> provider;

    public SearchGradeFragmentMembersInjector(Provider<SearchGradePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SearchGradeFragment> create(
            Provider<SearchGradePresenter> provider) {
        return new SearchGradeFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(SearchGradeFragment instance) {
        // A null fragment fails with NullPointerException before provider.get() is called, so
        // nothing is requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
