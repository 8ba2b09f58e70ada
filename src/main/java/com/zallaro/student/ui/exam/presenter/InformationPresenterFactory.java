/*
 * Dagger factory for InformationPresenter. Each get call draws a RetrofitClient from apiProvider,
 * creates a new presenter with it and lets membersInjector complete the instance.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InformationPresenterFactory implements Factory<InformationPresenter> {
  private final MembersInjector<InformationPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public InformationPresenterFactory(
      MembersInjector<InformationPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The null checks are active only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public InformationPresenter get() {
    // The constructor takes the client. injectMembers runs the injector and returns the same
    // InformationPresenter.
    return MembersInjectors.injectMembers(
        membersInjector, new InformationPresenter(apiProvider.get()));
  }

  public static Factory<InformationPresenter> create(
      MembersInjector<InformationPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new InformationPresenterFactory(membersInjector, apiProvider);
  }
}
