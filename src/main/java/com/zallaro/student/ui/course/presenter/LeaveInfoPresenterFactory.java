/*
 * Hands Dagger a ready LeaveInfoPresenter by combining a provided RetrofitClient with member
 * injection on the new instance.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LeaveInfoPresenterFactory implements Factory<LeaveInfoPresenter> {
  private final MembersInjector<LeaveInfoPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public LeaveInfoPresenterFactory(
      MembersInjector<LeaveInfoPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // Only effective with assertions enabled; otherwise a null injector or provider passes
    // through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LeaveInfoPresenter get() {
    // Builds a new presenter each time and requests the client from the provider anew.
    return MembersInjectors.injectMembers(
        membersInjector, new LeaveInfoPresenter(apiServiceProvider.get()));
  }

  /**
   * Returns a new factory per call with the same wiring as the constructor.
   */
  public static Factory<LeaveInfoPresenter> create(
      MembersInjector<LeaveInfoPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new LeaveInfoPresenterFactory(membersInjector, apiServiceProvider);
  }
}
