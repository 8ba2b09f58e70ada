/*
 * Dagger factory that returns a new GradeUnitPresenter on every get() call, built from the
 * provided RetrofitClient and run through the members injector before it is returned.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class GradeUnitPresenterFactory implements Factory<GradeUnitPresenter> {
    private final MembersInjector<GradeUnitPresenter> gradeUnitPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public GradeUnitPresenterFactory(
            MembersInjector<GradeUnitPresenter> gradeUnitPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Active only when Java assertions are enabled; without them a null argument is stored.
        assert gradeUnitPresenterMembersInjector != null;
        this.gradeUnitPresenterMembersInjector = gradeUnitPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public GradeUnitPresenter get() {
        // injectMembers returns the instance it was given after injecting its members.
        return MembersInjectors.injectMembers(
                gradeUnitPresenterMembersInjector, new GradeUnitPresenter(apiServiceProvider.get()));
    }

    public static Factory<GradeUnitPresenter> create(
            MembersInjector<GradeUnitPresenter> gradeUnitPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Static equivalent of the constructor, typed as the Factory interface.
        return new GradeUnitPresenterFactory(gradeUnitPresenterMembersInjector, apiServiceProvider);
    }
}
