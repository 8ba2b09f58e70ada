/*
 * Assigns a FeedbackHistoryPresenter, obtained from the stored Dagger Provider, to the presenter
 * field of a FeedbackListFragment each time injectMembers runs.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.FeedbackHistoryPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackListFragment_MembersInjector implements MembersInjector<FeedbackListFragment> {
  private final Provider<FeedbackHistoryPresenter> provider;

  public FeedbackListFragment_MembersInjector(Provider<FeedbackHistoryPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FeedbackListFragment> create(Provider<FeedbackHistoryPresenter> provider) {
    return new FeedbackListFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(FeedbackListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it cannot be private; whether the presenter is fresh or
    // shared depends on how the provider is bound.
    instance.presenter = provider.get();
  }
}
