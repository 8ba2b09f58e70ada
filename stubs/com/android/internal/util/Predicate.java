/*
 * Stand-in for the platform's hidden interface com.android.internal.util.Predicate. Fresco 0.12
 * filters its memory caches with it; devices of that time ship it, but the Android 15 framework
 * that Robolectric hosts the app on no longer has it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
