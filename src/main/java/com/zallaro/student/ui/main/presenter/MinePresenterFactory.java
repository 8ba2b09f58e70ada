/*
 * Builds MinePresenter instances for Dagger: every get() makes a new presenter from the provider's
 * RetrofitClient and passes it through the members injector before returning it.
 */
package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MinePresenterFactory implements Factory<MinePresenter> {
  /**
   * Injects the presenter's fields once it has been constructed.
   */
  private final MembersInjector<MinePresenter> membersInjector;

  /**
   * Asked for a client on each get() call.
   */
  private final Provider<RetrofitClient> apiProvider;

  public MinePresenterFactory(
      MembersInjector<MinePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // Checked only when assertions are enabled at runtime; otherwise a null argument is kept.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public MinePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MinePresenter(apiProvider.get()));
  }

  /**
   * Static creation method matching the constructor.
   */
  public static Factory<MinePresenter> create(
      MembersInjector<MinePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new MinePresenterFactory(membersInjector, apiProvider);
  }
}
