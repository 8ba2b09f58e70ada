/*
 * Dagger factory that returns AppModule's application object on every get(). A null is rejected
 * with a NullPointerException carrying the quoted message, and the static create method is the
 * entry point for building one.
 */
package com.zallaro.student.di.module;

import com.zallaro.student.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class AppProvider implements Factory<MyApp> {
    private final AppModule module;

    public AppProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MyApp get() {
        return provideApp();
    }

    public MyApp provideApp() {

        return Preconditions.checkNotNull(module.getApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyApp> create(AppModule module) {
        return new AppProvider(module);
    }
}
