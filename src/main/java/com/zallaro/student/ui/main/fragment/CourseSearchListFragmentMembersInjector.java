/*
 * Dagger members injector for CourseSearchListFragment: each injectMembers call writes whatever
 * the GroupPresenter provider returns into the fragment's presenter field.
 */
package com.zallaro.student.ui.main.fragment;

import com.zallaro.student.ui.search.presenter.GroupPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills CourseSearchListFragment.presenter with a GroupPresenter taken from the provider.
 */
public final class CourseSearchListFragmentMembersInjector implements MembersInjector<CourseSearchListFragment> {

    private final Provider<GroupPresenter> provider;

    public CourseSearchListFragmentMembersInjector(Provider<GroupPresenter> provider) {
        // Java assertions are usually disabled, so a null provider can get past this check and
        // fail later in injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CourseSearchListFragment> create(Provider<GroupPresenter> provider) {
        return new CourseSearchListFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(CourseSearchListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written directly, so it must stay non-private.
        instance.presenter = provider.get();
    }
}
