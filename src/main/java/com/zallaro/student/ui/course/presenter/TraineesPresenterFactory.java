/*
 * Produces TraineesPresenter instances for Dagger by asking the provider for a RetrofitClient,
 * building the presenter and running member injection on it.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TraineesPresenterFactory implements Factory<TraineesPresenter> {
  private final MembersInjector<TraineesPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public TraineesPresenterFactory(
      MembersInjector<TraineesPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // Active only when assertions are enabled; a null argument is otherwise found only when get()
    // runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TraineesPresenter get() {
    // Returns a new, member-injected presenter each time, built with a client fetched on this
    // call.
    return MembersInjectors.injectMembers(
        membersInjector, new TraineesPresenter(apiServiceProvider.get()));
  }

  /**
   * Static creator that returns a new factory with the given injector and provider.
   */
  public static Factory<TraineesPresenter> create(
      MembersInjector<TraineesPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new TraineesPresenterFactory(membersInjector, apiServiceProvider);
  }
}
