package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory for FeedbackPresenter. get() never reuses an instance: every call constructs a
 * new one.
 */
public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter>
{
  private final MembersInjector<FeedbackPresenter> presenterProvider;
  private final Provider<RetrofitClient> apiProvider;

  public FeedbackPresenterFactory(MembersInjector<FeedbackPresenter> paramMembersInjector, Provider<RetrofitClient> paramProvider)
  {
    // These only run with assertions enabled. Otherwise null providers fail later, in
    // createInstance.
    assert (paramMembersInjector != null);
    this.presenterProvider = paramMembersInjector;
    assert (paramProvider != null);
    this.apiProvider = paramProvider;
  }

  @Override
  public FeedbackPresenter get()
  {
    return createInstance();
  }

  public FeedbackPresenter createInstance()
  {
    // The client comes from apiProvider, and then presenterProvider injects the remaining members.
    return MembersInjectors.injectMembers(this.presenterProvider, new FeedbackPresenter(this.apiProvider.get()));
  }

  public static Factory<FeedbackPresenter> create(MembersInjector<FeedbackPresenter> paramMembersInjector, Provider<RetrofitClient> paramProvider)
  {
    return new FeedbackPresenterFactory(paramMembersInjector, paramProvider);
  }
}
