/*
 * Creates TipsDetailPresenter objects on demand for dagger. The constructor gets the
 * RetrofitClient from apiProvider, and membersInjector then completes member injection on the new
 * instance. Because get simply calls createInstance, no instance is shared between calls.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TipsDetailPresenterFactory implements Factory {
  private final MembersInjector<TipsDetailPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public TipsDetailPresenterFactory(MembersInjector<TipsDetailPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These checks vanish without assertions enabled. A missing apiProvider is then only noticed
    // when createInstance calls get on it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public TipsDetailPresenter createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new TipsDetailPresenter(apiProvider.get()));
  }

  /**
   * Typed static constructor, so the caller holds a Factory<TipsDetailPresenter> instead of the
   * raw type.
   */
  public static Factory<TipsDetailPresenter> create(MembersInjector<TipsDetailPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new TipsDetailPresenterFactory(membersInjector, apiProvider);
  }
}
