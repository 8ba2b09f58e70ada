/*
 * Dagger members injector that sets the fragment's presenter field from a Provider. Each
 * injectMembers call takes a new get() from the provider, and a null target throws
 * NullPointerException instead of being skipped.
 */
package com.zallaro.student.ui.group.fragment;

import com.zallaro.student.ui.group.presenter.GroupPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnjoinedGroupSynopsisFragmentMembersInjector implements MembersInjector<UnjoinedGroupSynopsisFragment> {
    private final Provider<GroupPresenter> presenterProvider;

    public UnjoinedGroupSynopsisFragmentMembersInjector(
            Provider<GroupPresenter> presenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored
        // and fails later at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UnjoinedGroupSynopsisFragment> create(
            Provider<GroupPresenter> presenterProvider) {
        return new UnjoinedGroupSynopsisFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UnjoinedGroupSynopsisFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
