/*
 * Gives a SettingFragment a VersionUpdatePresenter drawn from a Dagger Provider, placed in the
 * fragment's presenter field when injectMembers is called; SettingFragment_ViewBinding binds the
 * same fragment's views separately.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.VersionUpdatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingFragment_MembersInjector
    implements MembersInjector<SettingFragment> {
  private final Provider<VersionUpdatePresenter> provider;

  public SettingFragment_MembersInjector(
      Provider<VersionUpdatePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<VersionUpdatePresenter> provider) {
    return new SettingFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A null fragment raises NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
