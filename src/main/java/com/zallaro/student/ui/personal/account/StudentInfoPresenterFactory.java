/*
 * Builds StudentInfoPresenter instances for Dagger. Each get() supplies a RetrofitClient from
 * apiProvider to the package-private constructor, then runs membersInjector on the new object. No
 * instance is cached, so each call returns a separate presenter.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class StudentInfoPresenterFactory implements Factory<StudentInfoPresenter>
{
  private final MembersInjector<StudentInfoPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public StudentInfoPresenterFactory(MembersInjector<StudentInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // The checks are assert statements, evaluated only when assertions are enabled; otherwise a
    // null apiProvider is kept and fails at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public StudentInfoPresenter get()
  {
    return createInstance();
  }

  public StudentInfoPresenter createInstance()
  {
    // The constructor takes the client from apiProvider, and then membersInjector sets the
    // injected fields.
    return MembersInjectors.injectMembers(this.membersInjector, new StudentInfoPresenter(this.apiProvider.get()));
  }

  public static Factory<StudentInfoPresenter> create(MembersInjector<StudentInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new StudentInfoPresenterFactory(membersInjector, apiProvider);
  }
}
