/*
 * Sets the presenter field of a LoginFragment to a CodeLoginPresenter taken from a Dagger Provider
 * each time injectMembers is invoked.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.CodeLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<CodeLoginPresenter> provider;

  public LoginFragment_MembersInjector(Provider<CodeLoginPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LoginFragment> create(Provider<CodeLoginPresenter> provider) {
    return new LoginFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The null check comes before provider.get(), so a failed injection does not request a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
