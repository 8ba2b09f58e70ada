/*
 * Provides LeaveDetailPresenter instances to Dagger: it requests a RetrofitClient, builds the
 * presenter with it and then injects the presenter's members.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LeaveDetailPresenterFactory implements Factory<LeaveDetailPresenter> {
  private final MembersInjector<LeaveDetailPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public LeaveDetailPresenterFactory(
      MembersInjector<LeaveDetailPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // These checks depend on assertions being enabled; in a run without -ea, null arguments are
    // stored silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LeaveDetailPresenter get() {
    // Each get() yields a different presenter, so two screens never share one through this
    // factory.
    return MembersInjectors.injectMembers(
        membersInjector, new LeaveDetailPresenter(apiServiceProvider.get()));
  }

  /**
   * Static creator used in place of the public constructor; it returns a new factory on each call.
   */
  public static Factory<LeaveDetailPresenter> create(
      MembersInjector<LeaveDetailPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new LeaveDetailPresenterFactory(membersInjector, apiServiceProvider);
  }
}
