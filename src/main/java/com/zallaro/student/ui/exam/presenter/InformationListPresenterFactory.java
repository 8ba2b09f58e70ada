/*
 * Dagger factory for InformationListPresenter. Each get call builds a new presenter from
 * apiProvider's RetrofitClient and then runs membersInjector on it, so separate calls never share
 * a presenter.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InformationListPresenterFactory implements Factory<InformationListPresenter> {
  private final MembersInjector<InformationListPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public InformationListPresenterFactory(
      MembersInjector<InformationListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts reject null arguments only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public InformationListPresenter get() {
    // The client is a constructor argument. injectMembers then fills the other injected members
    // and returns the same InformationListPresenter.
    return MembersInjectors.injectMembers(
        membersInjector, new InformationListPresenter(apiProvider.get()));
  }

  public static Factory<InformationListPresenter> create(
      MembersInjector<InformationListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new InformationListPresenterFactory(membersInjector, apiProvider);
  }
}
