/*
 * Supplies TipsCenterPresenter instances to dagger. Each get goes through createInstance, which
 * asks apiProvider for a RetrofitClient, constructs the presenter with it, and lets
 * membersInjector fill any injected members. The result is a fresh presenter per call, with no
 * caching here.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TipsCenterPresenterFactory implements Factory {
  private final MembersInjector<TipsCenterPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public TipsCenterPresenterFactory(MembersInjector<TipsCenterPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // Null checks hold only with assertions on. A null apiProvider otherwise fails later, in
    // createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public TipsCenterPresenter createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new TipsCenterPresenter(apiProvider.get()));
  }

  /**
   * Returns the factory under the typed Factory<TipsCenterPresenter> interface for callers that
   * need the generic type.
   */
  public static Factory<TipsCenterPresenter> create(MembersInjector<TipsCenterPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new TipsCenterPresenterFactory(membersInjector, apiProvider);
  }
}
