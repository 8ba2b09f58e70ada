/*
 * Supplies a FeedbackFragment with its FeedbackPresenter: the Provider is held once, and each
 * injectMembers call assigns whatever the Provider returns to the fragment's presenter field.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.FeedbackPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<FeedbackPresenter> provider;

  /**
   * The assert states the precondition that the provider is non-null; it only runs when Java
   * assertions are enabled.
   */
  public FeedbackFragment_MembersInjector(Provider<FeedbackPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FeedbackFragment> create(Provider<FeedbackPresenter> provider) {
    return new FeedbackFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
