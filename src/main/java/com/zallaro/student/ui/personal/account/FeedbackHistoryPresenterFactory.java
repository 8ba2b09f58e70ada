/*
 * Builds FeedbackHistoryPresenter instances for Dagger. Each get() takes a RetrofitClient from
 * apiProvider, passes it to the constructor, then lets membersInjector fill the presenter's
 * injected members. Nothing is cached, so every call returns a new presenter with a freshly
 * provided client.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FeedbackHistoryPresenterFactory implements Factory<FeedbackHistoryPresenter>
{
  private final MembersInjector<FeedbackHistoryPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public FeedbackHistoryPresenterFactory(MembersInjector<FeedbackHistoryPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // These null checks are assert statements, so they run only when the JVM has assertions
    // enabled; otherwise a null apiProvider is stored and fails at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public FeedbackHistoryPresenter get()
  {
    return createInstance();
  }

  public FeedbackHistoryPresenter createInstance()
  {
    return MembersInjectors.injectMembers(this.membersInjector, new FeedbackHistoryPresenter(this.apiProvider.get()));
  }

  public static Factory<FeedbackHistoryPresenter> create(MembersInjector<FeedbackHistoryPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new FeedbackHistoryPresenterFactory(membersInjector, apiProvider);
  }
}
