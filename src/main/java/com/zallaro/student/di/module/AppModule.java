/*
 * Dagger module that supplies the application instance as a singleton binding, plus a
 * RetrofitClient. The client binding is unscoped, so each request builds a new client.
 */
package com.zallaro.student.di.module;

import com.zallaro.student.MyApp;
import com.zallaro.student.http.RetrofitClient;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final MyApp app;

    public AppModule(MyApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    MyApp getApp(){
        return this.app;
    }

    @Provides
    RetrofitClient createRetrofitClient(){
        return new RetrofitClient();
    }

}
