/*
 * Builds PasswordPresenter instances for Dagger. get() delegates to createInstance, which asks
 * apiProvider for a RetrofitClient on every call and wraps it in a new presenter. That means no
 * presenter or client is reused between calls. The static create method is the entry point that
 * supplies both dependencies.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PasswordPresenterFactory implements Factory<PasswordPresenter>
{
  private final MembersInjector<PasswordPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public PasswordPresenterFactory(MembersInjector<PasswordPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // These are assert statements, so they only run with assertions enabled; otherwise a null
    // apiProvider is stored and the failure surfaces at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public PasswordPresenter get()
  {
    return createInstance();
  }

  public PasswordPresenter createInstance()
  {
    // The constructor receives the client first, then membersInjector injects members. Injected
    // fields are therefore still unset while the constructor runs.
    return MembersInjectors.injectMembers(this.membersInjector, new PasswordPresenter(this.apiProvider.get()));
  }

  public static Factory<PasswordPresenter> create(MembersInjector<PasswordPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new PasswordPresenterFactory(membersInjector, apiProvider);
  }
}
