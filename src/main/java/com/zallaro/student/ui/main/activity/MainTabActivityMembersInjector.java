/*
 * Fills a MainTabActivity's presenter field with a MinePresenter from the Provider given at
 * construction. create is a static factory with the same effect as the constructor. injectMembers
 * must run on a non-null activity before that activity uses its presenter.
 */
package com.zallaro.student.ui.main.activity;

import com.zallaro.student.ui.main.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTabActivityMembersInjector implements MembersInjector<MainTabActivity> {
  private final Provider<MinePresenter> presenterProvider;

  public MainTabActivityMembersInjector(
      Provider<MinePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainTabActivity> create(
      Provider<MinePresenter> presenterProvider) {
    return new MainTabActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainTabActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again for every injection, so whether activities share one presenter depends
    // on how the Provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
