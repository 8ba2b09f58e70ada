/*
 * Dagger module providing the host activity of the given fragment, read on each request, so it is
 * null before attachment.
 */
package com.zallaro.student.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public Activity getActivity() {
        return fragment.getActivity();
    }
}
