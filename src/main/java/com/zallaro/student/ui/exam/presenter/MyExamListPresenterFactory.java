/*
 * Dagger factory that constructs a MyExamListPresenter with the provided RetrofitClient on each
 * get() call and runs the members injector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MyExamListPresenterFactory implements Factory<MyExamListPresenter> {
    private final MembersInjector<MyExamListPresenter> myExamListPresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public MyExamListPresenterFactory(
            MembersInjector<MyExamListPresenter> myExamListPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Checked only when Java assertions are enabled; otherwise nulls pass through to the
        // fields.
        assert myExamListPresenterMembersInjector != null;
        this.myExamListPresenterMembersInjector = myExamListPresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public MyExamListPresenter get() {
        // A new presenter per call; the provider is consulted each time.
        return MembersInjectors.injectMembers(
                myExamListPresenterMembersInjector,
                new MyExamListPresenter(apiServiceProvider.get()));
    }

    public static Factory<MyExamListPresenter> create(
            MembersInjector<MyExamListPresenter> myExamListPresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Same as calling the public constructor.
        return new MyExamListPresenterFactory(myExamListPresenterMembersInjector, apiServiceProvider);
    }
}
