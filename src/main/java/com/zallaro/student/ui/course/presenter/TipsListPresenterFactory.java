/*
 * Produces TipsListPresenter instances for dagger. createInstance fetches a RetrofitClient from
 * apiProvider, passes it to the presenter constructor, and runs membersInjector on the result
 * before returning it. get forwards to createInstance, so every request builds a separate
 * presenter.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TipsListPresenterFactory implements Factory {
  private final MembersInjector<TipsListPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public TipsListPresenterFactory(MembersInjector<TipsListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // With assertions disabled nothing is checked here. A null apiProvider then throws only when
    // createInstance first runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public TipsListPresenter createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new TipsListPresenter(apiProvider.get()));
  }

  /**
   * Static helper that wraps the constructor and exposes the result as Factory<TipsListPresenter>.
   */
  public static Factory<TipsListPresenter> create(MembersInjector<TipsListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new TipsListPresenterFactory(membersInjector, apiProvider);
  }
}
