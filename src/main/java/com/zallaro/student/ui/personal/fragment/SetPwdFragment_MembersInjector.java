/*
 * Supplies a SetPwdFragment with a PasswordPresenter from a stored Dagger Provider, writing it
 * into the fragment's presenter field on each injectMembers call.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.PasswordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SetPwdFragment_MembersInjector implements MembersInjector<SetPwdFragment> {
  private final Provider<PasswordPresenter> provider;

  public SetPwdFragment_MembersInjector(Provider<PasswordPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Returns the injector as its MembersInjector interface type, so callers need not depend on this
   * class directly.
   */
  public static MembersInjector<SetPwdFragment> create(Provider<PasswordPresenter> provider) {
    return new SetPwdFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(SetPwdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
