package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for SmsLoginPresenter. Each get() call builds a new presenter with a client taken
 * from the provider at that moment, then runs member injection on it.
 */
public final class SmsLoginPresenterFactory implements Factory<SmsLoginPresenter> {
  private final MembersInjector<SmsLoginPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public SmsLoginPresenterFactory(
      MembersInjector<SmsLoginPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null argument is stored
    // without a check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public SmsLoginPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SmsLoginPresenter(apiProvider.get()));
  }

  public static Factory<SmsLoginPresenter> create(
      MembersInjector<SmsLoginPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new SmsLoginPresenterFactory(membersInjector, apiProvider);
  }
}
