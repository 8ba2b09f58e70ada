/*
 * Dagger factory for NoticePresenter: each get() builds a new presenter around a client taken from
 * the provider, then passes it through the members injector before returning it.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NoticePresenterFactory implements Factory<NoticePresenter> {
    private final MembersInjector<NoticePresenter> membersInjector;
    private final Provider<RetrofitClient> apiProvider;

    public NoticePresenterFactory(
            MembersInjector<NoticePresenter> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        // These asserts run only when Java assertions are enabled, so otherwise a null apiProvider
        // is stored and only fails once get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public NoticePresenter get() {
        // The client is requested from apiProvider on every call, so whether presenters share one
        // client depends on that provider.
        return MembersInjectors.injectMembers(membersInjector, new NoticePresenter(apiProvider.get()));
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<NoticePresenter> create(
            MembersInjector<NoticePresenter> membersInjector,
            Provider<RetrofitClient> apiProvider) {
        return new NoticePresenterFactory(membersInjector, apiProvider);
    }
}
