/*
 * Dagger factory that returns a new SponsorPresenter from each get() call, built from the provided
 * RetrofitClient and run through the members injector first.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SponsorPresenterFactory implements Factory<SponsorPresenter> {
    private final MembersInjector<SponsorPresenter> sponsorPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public SponsorPresenterFactory(
            MembersInjector<SponsorPresenter> sponsorPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Active only when Java assertions are enabled; otherwise a null argument is stored.
        assert sponsorPresenterMembersInjector != null;
        this.sponsorPresenterMembersInjector = sponsorPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SponsorPresenter get() {
        // A fresh presenter per call; the provider is consulted each time.
        return MembersInjectors.injectMembers(
                sponsorPresenterMembersInjector, new SponsorPresenter(apiServiceProvider.get()));
    }

    public static Factory<SponsorPresenter> create(
            MembersInjector<SponsorPresenter> sponsorPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Does the same as the public constructor.
        return new SponsorPresenterFactory(sponsorPresenterMembersInjector, apiServiceProvider);
    }
}
