/*
 * Dagger members injector for HomeFragment: injectMembers assigns the result of provider.get() to
 * the fragment's presenter field on each call.
 */
package com.zallaro.student.ui.main.fragment;

import com.zallaro.student.ui.main.presenter.HomePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills HomeFragment.presenter with a HomePresenter taken from the provider.
 */
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {

    private final Provider<HomePresenter> provider;

    public HomeFragmentMembersInjector(Provider<HomePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<HomeFragment> create(Provider<HomePresenter> provider) {
        return new HomeFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // A null fragment gets an explicit NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field write; presenter must not be private for this to compile.
        instance.presenter = provider.get();
    }
}
