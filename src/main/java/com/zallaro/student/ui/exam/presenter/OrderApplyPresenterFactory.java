/*
 * Dagger factory for OrderApplyPresenter. Each get call pulls a RetrofitClient from apiProvider,
 * builds a new presenter with it and runs membersInjector on the result.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderApplyPresenterFactory implements Factory<OrderApplyPresenter> {
  private final MembersInjector<OrderApplyPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public OrderApplyPresenterFactory(
      MembersInjector<OrderApplyPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts reject null only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public OrderApplyPresenter get() {
    // The client is passed to the constructor. injectMembers then completes the remaining
    // injection and returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new OrderApplyPresenter(apiProvider.get()));
  }

  public static Factory<OrderApplyPresenter> create(
      MembersInjector<OrderApplyPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new OrderApplyPresenterFactory(membersInjector, apiProvider);
  }
}
