/*
 * Dagger members injector for WebViewFragment: each injectMembers call stores the
 * SavePicturePresenter returned by the provider in the fragment's presenter field.
 */
package com.zallaro.student.ui.main.fragment;

import com.zallaro.student.ui.main.presenter.SavePicturePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills WebViewFragment.presenter with a SavePicturePresenter taken from the provider.
 */
public final class WebViewFragmentMembersInjector implements MembersInjector<WebViewFragment> {

    private final Provider<SavePicturePresenter> provider;

    public WebViewFragmentMembersInjector(Provider<SavePicturePresenter> provider) {
        // Only checked when assertions are enabled; otherwise a null provider fails with a
        // NullPointerException at the first injection.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<WebViewFragment> create(Provider<SavePicturePresenter> provider) {
        return new WebViewFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(WebViewFragment instance) {
        // Rejects a null fragment with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
