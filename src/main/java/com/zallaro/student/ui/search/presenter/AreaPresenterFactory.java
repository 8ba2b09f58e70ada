/*
 * Dagger factory that builds a new AreaPresenter on each get(). It pulls a RetrofitClient from its
 * provider, constructs the presenter with it, and then runs the members injector, so field
 * injection happens after construction.
 */
package com.zallaro.student.ui.search.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AreaPresenterFactory implements Factory<AreaPresenter> {
  private final MembersInjector<AreaPresenter> membersInjector;
  private final Provider<RetrofitClient> serviceProvider;

  @Override
  public AreaPresenter get() {
    return createPresenter();
  }

  public AreaPresenterFactory(MembersInjector<AreaPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider) {
    // Java asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // argument passes this constructor.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public AreaPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new AreaPresenter(serviceProvider.get()));
  }

  public static Factory<AreaPresenter> create(
      MembersInjector<AreaPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider) {
    return new AreaPresenterFactory(membersInjector, serviceProvider);
  }
}
