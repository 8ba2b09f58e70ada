/*
 * Builds VersionUpdatePresenter instances for Dagger. Each get() passes a RetrofitClient from
 * apiProvider to the constructor, then lets membersInjector fill the injected members. Every call
 * produces a new presenter; nothing is cached.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VersionUpdatePresenterFactory implements Factory<VersionUpdatePresenter>
{
  private final MembersInjector<VersionUpdatePresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public VersionUpdatePresenterFactory(MembersInjector<VersionUpdatePresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // These assert checks run only with assertions enabled; without them a null apiProvider is
    // stored and fails at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public VersionUpdatePresenter get()
  {
    return createInstance();
  }

  public VersionUpdatePresenter createInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new VersionUpdatePresenter(this.apiProvider.get()));
  }

  public static Factory<VersionUpdatePresenter> create(MembersInjector<VersionUpdatePresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new VersionUpdatePresenterFactory(membersInjector, apiProvider);
  }
}
