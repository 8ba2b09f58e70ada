/*
 * Builds a ReplenishRecordPresenter for dagger. createInstance constructs it with the
 * RetrofitClient taken from apiProvider, then passes it through membersInjector so its injected
 * members are set before it is returned. get delegates to createInstance, so each call makes a new
 * presenter.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReplenishRecordPresenterFactory implements Factory {
  private final MembersInjector<ReplenishRecordPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public ReplenishRecordPresenterFactory(MembersInjector<ReplenishRecordPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null apiProvider surfaces at
    // the first createInstance call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public ReplenishRecordPresenter createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new ReplenishRecordPresenter(apiProvider.get()));
  }

  /**
   * Static entry point that returns this factory typed as Factory<ReplenishRecordPresenter>.
   */
  public static Factory<ReplenishRecordPresenter> create(MembersInjector<ReplenishRecordPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ReplenishRecordPresenterFactory(membersInjector, apiProvider);
  }
}
