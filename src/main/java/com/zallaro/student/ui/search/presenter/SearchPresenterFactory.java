/*
 * Dagger factory for SearchPresenter. get() delegates to createPresenter, which builds a new
 * presenter from the RetrofitClient and Activity providers and then applies the members injector
 * before returning it.
 */
package com.zallaro.student.ui.search.presenter;

import android.app.Activity;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;
  private final Provider<RetrofitClient> serviceProvider;
  private final Provider<Activity> activityProvider;

  @Override
  public SearchPresenter get() {
    return createPresenter();
  }

  public SearchPresenterFactory(MembersInjector<SearchPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider, Provider<Activity> activityProvider) {
    // Java asserts are evaluated only when assertions are enabled, so at run time these null
    // checks may not execute.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public SearchPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(serviceProvider.get(), activityProvider.get()));
  }

  /**
   * Static entry point that takes the same arguments as the constructor and returns the factory
   * typed as Factory<SearchPresenter>.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider,
      Provider<Activity> activityProvider) {
    return new SearchPresenterFactory(membersInjector, serviceProvider, activityProvider);
  }
}
