/*
 * Gives a PhoneBindFragment its PhoneVerifyPresenter by storing a Dagger Provider and, on
 * injectMembers, assigning provider.get() to the fragment's presenter field.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.PhoneVerifyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhoneBindFragment_MembersInjector
    implements MembersInjector<PhoneBindFragment> {
  private final Provider<PhoneVerifyPresenter> provider;

  public PhoneBindFragment_MembersInjector(
      Provider<PhoneVerifyPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PhoneBindFragment> create(
      Provider<PhoneVerifyPresenter> provider) {
    return new PhoneBindFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(PhoneBindFragment instance) {
    // Injecting into null is an error signalled by NullPointerException rather than a silent
    // no-op.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
