/*
 * Injects the presenter of a FindPasswordFragment, a PhonePasswordPresenter drawn from a Dagger
 * Provider; the injector keeps only that provider and no other state, so one instance can serve
 * many fragments.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.PhonePasswordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindPasswordFragment_MembersInjector
    implements MembersInjector<FindPasswordFragment> {
  private final Provider<PhonePasswordPresenter> provider;

  public FindPasswordFragment_MembersInjector(
      Provider<PhonePasswordPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FindPasswordFragment> create(
      Provider<PhonePasswordPresenter> provider) {
    return new FindPasswordFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(FindPasswordFragment instance) {
    // Null fragments fail fast with a NullPointerException and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
