/*
 * Provides LoginByPwdFragment with a PasswordLoginPresenter: the constructor or create stores a
 * Dagger Provider, and injectMembers checks the fragment for null, then assigns provider.get() to
 * its presenter field.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.PasswordLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginByPwdFragment_MembersInjector implements MembersInjector<LoginByPwdFragment> {
  private final Provider<PasswordLoginPresenter> provider;

  /**
   * The assertion guards the non-null precondition only when assertions are enabled.
   */
  public LoginByPwdFragment_MembersInjector(Provider<PasswordLoginPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LoginByPwdFragment> create(Provider<PasswordLoginPresenter> provider) {
    return new LoginByPwdFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(LoginByPwdFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
