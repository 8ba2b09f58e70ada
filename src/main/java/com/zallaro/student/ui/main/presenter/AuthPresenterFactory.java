/*
 * Builds AuthPresenter instances for Dagger: each get() constructs a new presenter around the
 * RetrofitClient the provider supplies, then runs the members injector over it before returning
 * it.
 */
package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthPresenterFactory implements Factory<AuthPresenter> {
  /**
   * Applied to every new presenter after construction.
   */
  private final MembersInjector<AuthPresenter> membersInjector;

  /**
   * Queried once per get(), so each presenter gets whatever instance this provider yields.
   */
  private final Provider<RetrofitClient> apiProvider;

  public AuthPresenterFactory(
      MembersInjector<AuthPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise the arguments are
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AuthPresenter(apiProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<AuthPresenter> create(
      MembersInjector<AuthPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new AuthPresenterFactory(membersInjector, apiProvider);
  }
}
