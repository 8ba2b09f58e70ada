/*
 * Fills a WebviewActivity's presenter field with an AuthPresenter from the Provider given at
 * construction. create is a static factory with the same effect as the constructor. injectMembers
 * must run on a non-null activity before that activity uses its presenter.
 */
package com.zallaro.student.ui.main.activity;

import com.zallaro.student.ui.main.presenter.AuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebviewActivityMembersInjector implements MembersInjector<WebviewActivity> {
  private final Provider<AuthPresenter> presenterProvider;

  public WebviewActivityMembersInjector(
      Provider<AuthPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebviewActivity> create(
      Provider<AuthPresenter> presenterProvider) {
    return new WebviewActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again for every injection, so whether activities share one presenter depends
    // on how the Provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
