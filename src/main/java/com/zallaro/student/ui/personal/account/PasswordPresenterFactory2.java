package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for PasswordPresenter2: each get() makes a new presenter from a client supplied
 * by apiProvider and passes it through the members injector before returning it.
 */
public final class PasswordPresenterFactory2 implements Factory<PasswordPresenter2> {
    private final MembersInjector<PasswordPresenter2> membersInjector;
    private final Provider<RetrofitClient> apiProvider;

    public PasswordPresenterFactory2(
            MembersInjector<PasswordPresenter2> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        // The asserts take effect only when assertions are enabled, so otherwise a null provider
        // is stored and only fails once get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public PasswordPresenter2 get() {
        // A client is requested from apiProvider on every call, so that provider decides whether
        // presenters share one.
        return MembersInjectors.injectMembers(membersInjector, new PasswordPresenter2(apiProvider.get()));
    }

    /**
     * Static method that does the same as calling the constructor.
     */
    public static Factory<PasswordPresenter2> create(
            MembersInjector<PasswordPresenter2> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        return new PasswordPresenterFactory2(membersInjector, apiProvider);
    }
}
