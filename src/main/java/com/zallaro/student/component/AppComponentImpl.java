/*
 * Root component that turns an AppModule into a memoized RetrofitClient and exposes it through
 * HttpClientProvider to child components such as ActivityComponentImpl. The builder must receive
 * the module before build(), which runs initialize() once. After that, provideHttpClient() only
 * reads the cached provider.
 */
package com.zallaro.student.component;

import com.zallaro.student.MyApp;
import com.zallaro.student.di.module.ApiProvider;
import com.zallaro.student.di.module.AppModule;
import com.zallaro.student.di.module.AppProvider;
import com.zallaro.student.http.RetrofitClient;

public final class AppComponentImpl implements HttpClientProvider {

    private javax.inject.Provider<MyApp> appProvider;

    private javax.inject.Provider<RetrofitClient> httpClientProvider;

    private AppComponentImpl(AppComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    private void initialize(final AppComponentBuilder builder) {
        this.appProvider = dagger.internal.DoubleCheck.provider(AppProvider.create(builder.appModule));
        // DoubleCheck keeps the first client that ApiProvider creates, so each provideHttpClient()
        // call on one component instance returns that same object, even across threads.
        this.httpClientProvider = dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));
    }

    @Override
    public RetrofitClient provideHttpClient() {
        return httpClientProvider.get();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private AppComponentBuilder() {
        }

        public HttpClientProvider build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }

            return new AppComponentImpl(this);
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
