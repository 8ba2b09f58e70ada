/*
 * Builds CodeLoginPresenter instances for Dagger. Each get() takes a RetrofitClient from the
 * provider, constructs a new presenter with it, then runs the members injector on that instance
 * before returning it, so every call yields a fresh presenter. The asserts reject null arguments
 * only when JVM assertions are enabled; otherwise nulls are stored as given.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CodeLoginPresenterFactory implements Factory<CodeLoginPresenter> {
    private final MembersInjector<CodeLoginPresenter> membersInjector;

    private final Provider<RetrofitClient> apiServiceProvider;

    public CodeLoginPresenterFactory(
            MembersInjector<CodeLoginPresenter> membersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CodeLoginPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new CodeLoginPresenter(apiServiceProvider.get()));
    }

    /**
     * Static entry point; it simply wraps the constructor with the same arguments.
     */
    public static Factory<CodeLoginPresenter> create(
            MembersInjector<CodeLoginPresenter> membersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        return new CodeLoginPresenterFactory(membersInjector, apiServiceProvider);
    }
}
