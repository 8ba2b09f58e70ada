/*
 * Dagger factory for SponsorPresenter2. Each get call builds a new SponsorPresenter2 from a
 * RetrofitClient obtained through apiProvider, then runs membersInjector on it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SponsorPresenterFactory2 implements Factory<SponsorPresenter2> {
  private final MembersInjector<SponsorPresenter2> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public SponsorPresenterFactory2(
      MembersInjector<SponsorPresenter2> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts check for null only when assertions are enabled in the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public SponsorPresenter2 get() {
    // The client is a constructor argument. injectMembers then runs the injector and returns that
    // same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new SponsorPresenter2(apiProvider.get()));
  }

  public static Factory<SponsorPresenter2> create(
      MembersInjector<SponsorPresenter2> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new SponsorPresenterFactory2(membersInjector, apiProvider);
  }
}
