package com.zallaro.student.di.module;

import com.zallaro.student.http.RetrofitClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for RetrofitClient. createRetrofitClient builds a new client on each call, so every get()
 * yields a distinct instance.
 */
@SuppressWarnings("all")
public final class ApiProvider implements Factory<RetrofitClient> {
    private final AppModule module;

    public ApiProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RetrofitClient get() {
        return provideRetrofitClient();
    }

    public RetrofitClient provideRetrofitClient() {

        return Preconditions.checkNotNull(module.createRetrofitClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RetrofitClient> create(AppModule module) {
        return new ApiProvider(module);
    }
}
