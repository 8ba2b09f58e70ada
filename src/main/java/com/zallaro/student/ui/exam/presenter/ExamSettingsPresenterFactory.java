/*
 * Dagger factory whose product is ExamOutlinePresenter: each get() constructs one from the
 * provided RetrofitClient and passes it through the members injector before returning it. create()
 * returns the factory typed as the Factory interface.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ExamSettingsPresenterFactory implements Factory<ExamOutlinePresenter> {
    private final MembersInjector<ExamOutlinePresenter> examOutlinePresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public ExamSettingsPresenterFactory(
            MembersInjector<ExamOutlinePresenter> examOutlinePresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Checked only when Java assertions are enabled; otherwise a null injector or provider is
        // kept as given.
        assert examOutlinePresenterMembersInjector != null;
        this.examOutlinePresenterMembersInjector = examOutlinePresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ExamOutlinePresenter get() {
        // The provider is asked for a client on every call, so each presenter gets whatever
        // instance the provider supplies at that moment.
        return MembersInjectors.injectMembers(
                examOutlinePresenterMembersInjector,
                new ExamOutlinePresenter(apiServiceProvider.get()));
    }

    public static Factory<ExamOutlinePresenter> create(
            MembersInjector<ExamOutlinePresenter> examOutlinePresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Does the same as the public constructor.
        return new ExamSettingsPresenterFactory(
                examOutlinePresenterMembersInjector, apiServiceProvider);
    }
}
