/*
 * Builds SubjectAreaPresenter instances for Dagger. Each get() takes a RetrofitClient from the
 * provider, constructs a new presenter, then runs the members injector on it before returning, so
 * each call yields a separate instance. The asserts on the two constructor arguments fire only
 * when JVM assertions are enabled. create is the static entry point and simply calls the
 * constructor.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SubjectAreaPresenterFactory implements Factory<SubjectAreaPresenter> {
    private final MembersInjector<SubjectAreaPresenter> membersInjector;

    private final Provider<RetrofitClient> apiServiceProvider;

    public SubjectAreaPresenterFactory(
            MembersInjector<SubjectAreaPresenter> membersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SubjectAreaPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new SubjectAreaPresenter(apiServiceProvider.get()));
    }

    public static Factory<SubjectAreaPresenter> create(
            MembersInjector<SubjectAreaPresenter> membersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        return new SubjectAreaPresenterFactory(membersInjector, apiServiceProvider);
    }
}
