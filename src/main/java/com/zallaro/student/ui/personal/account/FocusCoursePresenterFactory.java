/*
 * Builds FocusCoursePresenter instances for Dagger. Each get() passes a RetrofitClient from
 * apiProvider to the constructor, then lets membersInjector fill the injected members. Every call
 * creates a new presenter; nothing is cached.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FocusCoursePresenterFactory implements Factory<FocusCoursePresenter>
{
  private final MembersInjector<FocusCoursePresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public FocusCoursePresenterFactory(MembersInjector<FocusCoursePresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // Being assert statements, these checks are skipped unless assertions are enabled; a null
    // apiProvider then fails only at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public FocusCoursePresenter get()
  {
    return createInstance();
  }

  public FocusCoursePresenter createInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new FocusCoursePresenter(this.apiProvider.get()));
  }

  public static Factory<FocusCoursePresenter> create(MembersInjector<FocusCoursePresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new FocusCoursePresenterFactory(membersInjector, apiProvider);
  }
}
