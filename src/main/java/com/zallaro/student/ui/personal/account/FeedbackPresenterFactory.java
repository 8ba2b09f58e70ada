/*
 * Builds FeedbackPresenter instances for Dagger. Each get() takes a RetrofitClient from
 * apiProvider and passes it to the package-private constructor, which works because this class
 * shares the presenter's package. membersInjector then fills the remaining members. No instance is
 * kept, so every call yields a new presenter.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter>
{
  private final MembersInjector<FeedbackPresenter> membersInjector;
  private final Provider<RetrofitClient> apiProvider;

  public FeedbackPresenterFactory(MembersInjector<FeedbackPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    // These checks are assert statements and run only with assertions enabled; without them a null
    // apiProvider is accepted here and fails at the first get().
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
  }

  @Override
  public FeedbackPresenter get()
  {
    return createInstance();
  }

  public FeedbackPresenter createInstance()
  {
    // The client comes from apiProvider, and then membersInjector injects the remaining members.
    return MembersInjectors.injectMembers(this.membersInjector, new FeedbackPresenter(this.apiProvider.get()));
  }

  public static Factory<FeedbackPresenter> create(MembersInjector<FeedbackPresenter> membersInjector, Provider<RetrofitClient> apiProvider)
  {
    return new FeedbackPresenterFactory(membersInjector, apiProvider);
  }
}
