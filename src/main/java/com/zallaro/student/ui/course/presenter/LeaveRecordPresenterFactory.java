/*
 * Supplies LeaveRecordPresenter objects for Dagger by requesting a RetrofitClient, calling the
 * package-private constructor and applying member injection.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LeaveRecordPresenterFactory implements Factory<LeaveRecordPresenter> {
  private final MembersInjector<LeaveRecordPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public LeaveRecordPresenterFactory(
      MembersInjector<LeaveRecordPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // With assertions disabled these lines only store the arguments; with them enabled, a null
    // argument throws AssertionError.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LeaveRecordPresenter get() {
    // A separate presenter is created on every request, each holding its own client reference.
    return MembersInjectors.injectMembers(
        membersInjector, new LeaveRecordPresenter(apiServiceProvider.get()));
  }

  /**
   * Static factory method that creates a new instance on every call.
   */
  public static Factory<LeaveRecordPresenter> create(
      MembersInjector<LeaveRecordPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new LeaveRecordPresenterFactory(membersInjector, apiServiceProvider);
  }
}
