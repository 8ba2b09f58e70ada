/*
 * Dagger factory that creates a new ExamFeeLevelPresenter on each get() call from the provided
 * RetrofitClient and runs the members injector on it before returning it; create() is a static
 * shorthand for the constructor.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ExamFeeLevelPresenterFactory implements Factory<ExamFeeLevelPresenter> {
    /**
     * Applied to each new instance right after construction, inside get().
     */
    private final MembersInjector<ExamFeeLevelPresenter> examFeeLevelPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public ExamFeeLevelPresenterFactory(
            MembersInjector<ExamFeeLevelPresenter> examFeeLevelPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // These asserts take effect only when Java assertions are enabled; otherwise a null is
        // stored unchecked.
        assert examFeeLevelPresenterMembersInjector != null;
        this.examFeeLevelPresenterMembersInjector = examFeeLevelPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ExamFeeLevelPresenter get() {
        // A fresh presenter each time; this factory keeps no instance of its own.
        return MembersInjectors.injectMembers(
                examFeeLevelPresenterMembersInjector, new ExamFeeLevelPresenter(apiServiceProvider.get()));
    }

    public static Factory<ExamFeeLevelPresenter> create(
            MembersInjector<ExamFeeLevelPresenter> examFeeLevelPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        return new ExamFeeLevelPresenterFactory(examFeeLevelPresenterMembersInjector, apiServiceProvider);
    }
}
