/*
 * Dagger factory for ApplyListPresenter. Each get call draws a RetrofitClient from apiProvider,
 * builds a new presenter around it and runs membersInjector on that instance.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyListPresenterFactory implements Factory<ApplyListPresenter> {
  private final MembersInjector<ApplyListPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ApplyListPresenterFactory(
      MembersInjector<ApplyListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts reject null only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApplyListPresenter get() {
    // The client must go through the constructor because the presenter only takes it there.
    // injectMembers then fills the other injected members and returns the same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new ApplyListPresenter(apiProvider.get()));
  }

  public static Factory<ApplyListPresenter> create(
      MembersInjector<ApplyListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ApplyListPresenterFactory(membersInjector, apiProvider);
  }
}
