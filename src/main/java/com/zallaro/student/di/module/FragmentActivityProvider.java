/*
 * Dagger factory that returns FragmentModule's activity on every get(). That activity is read from
 * the fragment at call time, so get() throws a NullPointerException whenever the fragment is not
 * attached to an activity.
 */
package com.zallaro.student.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityProvider implements Factory<Activity> {
    private final FragmentModule module;

    public FragmentActivityProvider(FragmentModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(FragmentModule module) {
        return new FragmentActivityProvider(module);
    }
}
