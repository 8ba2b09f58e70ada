/*
 * Dagger factory that makes a new SearchGradePresenter on each get() call from the provided
 * RetrofitClient and runs the members injector on it before handing it back.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SearchGradePresenterFactory implements Factory<SearchGradePresenter> {
    private final MembersInjector<SearchGradePresenter> searchGradePresenterMembersInjector;
    private final Provider<RetrofitClient> apiServiceProvider;

    public SearchGradePresenterFactory(
            MembersInjector<SearchGradePresenter> searchGradePresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Checked only when Java assertions are enabled; otherwise a null argument is stored.
        assert searchGradePresenterMembersInjector != null;
        this.searchGradePresenterMembersInjector = searchGradePresenterMembersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SearchGradePresenter get() {
        // injectMembers returns the same instance it injects, so no other object is returned.
        return MembersInjectors.injectMembers(
                searchGradePresenterMembersInjector,
                new SearchGradePresenter(apiServiceProvider.get()));
    }

    public static Factory<SearchGradePresenter> create(
            MembersInjector<SearchGradePresenter> searchGradePresenterMembersInjector,
            Provider<RetrofitClient> apiServiceProvider) {
        // Static shorthand for the public constructor, typed as the Factory interface.
        return new SearchGradePresenterFactory(
                searchGradePresenterMembersInjector, apiServiceProvider);
    }
}
