/*
 * Dagger factory for GroupPresenter that creates a new instance on each get(). It reads one
 * RetrofitClient and one Activity from their providers, passes both to the constructor, and then
 * runs the members injector on the result.
 */
package com.zallaro.student.ui.search.presenter;

import android.app.Activity;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupPresenterFactory implements Factory<GroupPresenter> {
  private final MembersInjector<GroupPresenter> membersInjector;
  private final Provider<RetrofitClient> serviceProvider;
  private final Provider<Activity> activityProvider;

  @Override
  public GroupPresenter get() {
    return createPresenter();
  }

  public GroupPresenterFactory(MembersInjector<GroupPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    // Like the two asserts above, this check runs only when assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public GroupPresenter createPresenter() {
    // The providers are called in argument order, the service first and then the activity, each
    // time a presenter is built.
    return MembersInjectors.injectMembers(membersInjector, new GroupPresenter(serviceProvider.get(), activityProvider.get()));
  }

  public static Factory<GroupPresenter> create(
      MembersInjector<GroupPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider,
      Provider<Activity> activityProvider) {
    return new GroupPresenterFactory(membersInjector, serviceProvider, activityProvider);
  }
}
