/*
 * Dagger factory for PayPresenter. Each get call creates a fresh presenter around apiProvider's
 * RetrofitClient and runs membersInjector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPresenterFactory implements Factory<PayPresenter> {
  private final MembersInjector<PayPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public PayPresenterFactory(
      MembersInjector<PayPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The null checks apply only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public PayPresenter get() {
    // The client enters through the constructor. injectMembers handles the rest and returns the
    // same PayPresenter.
    return MembersInjectors.injectMembers(
        membersInjector, new PayPresenter(apiProvider.get()));
  }

  public static Factory<PayPresenter> create(
      MembersInjector<PayPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new PayPresenterFactory(membersInjector, apiProvider);
  }
}
