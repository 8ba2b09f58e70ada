/*
 * Dagger module that provides the Activity given to its constructor, unchanged, for injection.
 */
package com.zallaro.student.di.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity getActivity() {
        return activity;
    }
}
