/*
 * Builds AttendancePresenter instances for Dagger: it takes a RetrofitClient from the provider,
 * passes it to the package-private constructor and then applies member injection to the new
 * presenter.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AttendancePresenterFactory implements Factory<AttendancePresenter> {
  private final MembersInjector<AttendancePresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public AttendancePresenterFactory(
      MembersInjector<AttendancePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // accepted here and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AttendancePresenter get() {
    // Each call constructs a new presenter with a freshly requested client; injectMembers fills
    // the presenter's injected members and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new AttendancePresenter(apiServiceProvider.get()));
  }

  /**
   * Static entry point that returns a new factory on every call and performs the same argument
   * checks as the constructor.
   */
  public static Factory<AttendancePresenter> create(
      MembersInjector<AttendancePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new AttendancePresenterFactory(membersInjector, apiServiceProvider);
  }
}
