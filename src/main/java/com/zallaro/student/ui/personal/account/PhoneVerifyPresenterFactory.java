/*
 * Dagger factory for PhoneVerifyPresenter: get() creates a fresh presenter with a client from
 * apiProvider and returns it after the members injector has run on it.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhoneVerifyPresenterFactory implements Factory<PhoneVerifyPresenter> {
    private final MembersInjector<PhoneVerifyPresenter> membersInjector;
    private final Provider<RetrofitClient> apiProvider;

    public PhoneVerifyPresenterFactory(
            MembersInjector<PhoneVerifyPresenter> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        // These checks apply only with assertions enabled, so otherwise a null provider is
        // accepted here and fails later inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public PhoneVerifyPresenter get() {
        // apiProvider is queried on each get(), so sharing of the client between presenters is
        // decided by that provider, not here.
        return MembersInjectors.injectMembers(membersInjector, new PhoneVerifyPresenter(apiProvider.get()));
    }

    /**
     * Static factory method that simply forwards to the constructor.
     */
    public static Factory<PhoneVerifyPresenter> create(
            MembersInjector<PhoneVerifyPresenter> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        return new PhoneVerifyPresenterFactory(membersInjector, apiProvider);
    }
}
