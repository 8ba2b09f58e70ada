/*
 * Hands a SponsorDetailActivity its SponsorPresenter2 by copying provider.get() into the
 * activity's presenter field during injectMembers. create simply calls the constructor. The null
 * check on the provider relies on assert, so it is skipped when assertions are off.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.SponsorPresenter2;

public final class SponsorDetailActivityMembersInjector implements dagger.MembersInjector<SponsorDetailActivity> {
  private final javax.inject.Provider<SponsorPresenter2> provider;

  public SponsorDetailActivityMembersInjector(javax.inject.Provider<SponsorPresenter2> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<SponsorDetailActivity> create(javax.inject.Provider<SponsorPresenter2> provider) {
    return new SponsorDetailActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(SponsorDetailActivity instance) {
    // Rejects a null activity up front so the provider is only consulted for a real target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
