package com.zallaro.student.ui.personal.account;

import com.zallaro.student.http.RetrofitClient;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory for FeedbackHistoryPresenter. Each get() creates a new presenter with a
 * RetrofitClient fetched from apiProvider.
 */
public final class FeedbackHistoryPresenterFactory implements Factory<FeedbackHistoryPresenter>
{
  private final MembersInjector<FeedbackHistoryPresenter> presenterProvider;
  private final Provider<RetrofitClient> apiProvider;

  public FeedbackHistoryPresenterFactory(MembersInjector<FeedbackHistoryPresenter> paramMembersInjector, Provider<RetrofitClient> paramProvider)
  {
    // These are enforced only when assertions are enabled. Otherwise null arguments go unnoticed
    // until createInstance.
    assert (paramMembersInjector != null);
    this.presenterProvider = paramMembersInjector;
    assert (paramProvider != null);
    this.apiProvider = paramProvider;
  }

  @Override
  public FeedbackHistoryPresenter get()
  {
    return createInstance();
  }

  public FeedbackHistoryPresenter createInstance()
  {
    // Member injection follows construction, so injected fields cannot be used from the
    // constructor.
    return MembersInjectors.injectMembers(this.presenterProvider, new FeedbackHistoryPresenter(this.apiProvider.get()));
  }

  public static Factory<FeedbackHistoryPresenter> create(MembersInjector<FeedbackHistoryPresenter> paramMembersInjector, Provider<RetrofitClient> paramProvider)
  {
    return new FeedbackHistoryPresenterFactory(paramMembersInjector, paramProvider);
  }
}
