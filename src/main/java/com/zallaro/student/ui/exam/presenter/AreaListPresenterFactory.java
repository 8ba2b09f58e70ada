/*
 * Dagger factory that builds a new AreaListPresenter on each get() call, passes it the
 * RetrofitClient from the provider, and runs the members injector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AreaListPresenterFactory implements Factory<AreaListPresenter> {
    private final MembersInjector<AreaListPresenter> areaListPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public AreaListPresenterFactory(
            MembersInjector<AreaListPresenter> areaListPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Java asserts are checked only when assertions are enabled, so otherwise a null argument
        // is stored without complaint.
        assert areaListPresenterMembersInjector != null;
        this.areaListPresenterMembersInjector = areaListPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AreaListPresenter get() {
        // The provider is queried on every call, and injectMembers returns the same instance after
        // injecting it; nothing is cached.
        return MembersInjectors.injectMembers(
                areaListPresenterMembersInjector, new AreaListPresenter(apiServiceProvider.get()));
    }

    public static Factory<AreaListPresenter> create(
            MembersInjector<AreaListPresenter> areaListPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Static entry point that does the same as the public constructor.
        return new AreaListPresenterFactory(areaListPresenterMembersInjector, apiServiceProvider);
    }
}
