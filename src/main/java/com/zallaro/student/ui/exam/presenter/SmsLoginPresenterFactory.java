/*
 * Dagger factory that builds a new SmsLoginPresenter on each get() call from the provided
 * RetrofitClient and runs the members injector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SmsLoginPresenterFactory implements Factory<SmsLoginPresenter> {
    private final MembersInjector<SmsLoginPresenter> smsLoginPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public SmsLoginPresenterFactory(
            MembersInjector<SmsLoginPresenter> smsLoginPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Checked only when Java assertions are enabled; otherwise nulls are stored.
        assert smsLoginPresenterMembersInjector != null;
        this.smsLoginPresenterMembersInjector = smsLoginPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SmsLoginPresenter get() {
        // The provider is asked for a client on every call; no instance is cached.
        return MembersInjectors.injectMembers(smsLoginPresenterMembersInjector, new SmsLoginPresenter(apiServiceProvider.get()));
    }

    public static Factory<SmsLoginPresenter> create(
            MembersInjector<SmsLoginPresenter> smsLoginPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Static equivalent of the public constructor.
        return new SmsLoginPresenterFactory(smsLoginPresenterMembersInjector, apiServiceProvider);
    }
}
