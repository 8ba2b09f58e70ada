package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds HomePresenter from the provided RetrofitClient and then applies
 * member injection.
 */
public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public HomePresenterFactory(
      MembersInjector<HomePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public HomePresenter get() {
    // Member injection runs after construction, so injected members are unset inside the
    // constructor.
    return MembersInjectors.injectMembers(membersInjector, new HomePresenter(apiProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new HomePresenterFactory(membersInjector, apiProvider);
  }
}
