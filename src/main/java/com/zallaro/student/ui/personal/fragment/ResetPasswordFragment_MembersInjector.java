/*
 * Assigns a PasswordPresenter2 from a Dagger Provider to the presenter field of a
 * ResetPasswordFragment; the injector does not change after construction, holding only the final
 * provider reference.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.PasswordPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResetPasswordFragment_MembersInjector
    implements MembersInjector<ResetPasswordFragment> {
  private final Provider<PasswordPresenter2> provider;

  public ResetPasswordFragment_MembersInjector(
      Provider<PasswordPresenter2> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<PasswordPresenter2> provider) {
    return new ResetPasswordFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is consulted here rather than in the constructor, so presenter creation is
    // deferred until the fragment is injected.
    instance.presenter = provider.get();
  }
}
