/*
 * Dagger Factory that builds a GroupPresenter for each get call. It passes in the RetrofitClient
 * from its provider, then runs the members injector on the new presenter. create is the static
 * entry point that wires the two dependencies.
 */
package com.zallaro.student.ui.group.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupPresenterFactory implements Factory<GroupPresenter> {
  private final MembersInjector<GroupPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public GroupPresenterFactory(
      MembersInjector<GroupPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupPresenter get() {
    // Each call makes a new presenter and calls apiProvider.get again, so there is no caching
    // here.
    return MembersInjectors.injectMembers(
        membersInjector, new GroupPresenter(apiProvider.get()));
  }

  public static Factory<GroupPresenter> create(
      MembersInjector<GroupPresenter> membersInjector,
      Provider<RetrofitClient> apiProvider) {
    return new GroupPresenterFactory(membersInjector, apiProvider);
  }
}
