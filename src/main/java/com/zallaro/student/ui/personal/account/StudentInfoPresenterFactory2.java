/*
 * Dagger factory for StudentInfoPresenter2: every get() constructs a new presenter with a client
 * from apiProvider, then runs the members injector on it before returning it.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StudentInfoPresenterFactory2 implements Factory<StudentInfoPresenter2> {
    private final MembersInjector<StudentInfoPresenter2> membersInjector;
    private final Provider<RetrofitClient> apiProvider;

    public StudentInfoPresenterFactory2(
            MembersInjector<StudentInfoPresenter2> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        // With assertions disabled these checks are skipped, and a null apiProvider is kept until
        // get() tries to call it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public StudentInfoPresenter2 get() {
        // Each presenter gets its own new StudentModel cache. The client instance comes from
        // apiProvider per call, so any reuse is up to that provider.
        return MembersInjectors.injectMembers(membersInjector, new StudentInfoPresenter2(apiProvider.get()));
    }

    /**
     * Static convenience method that returns a new factory built from the same two arguments.
     */
    public static Factory<StudentInfoPresenter2> create(
            MembersInjector<StudentInfoPresenter2> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        return new StudentInfoPresenterFactory2(membersInjector, apiProvider);
    }
}
