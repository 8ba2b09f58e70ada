/*
 * Fills the presenter field of a NewsDetailActivity with an InformationPresenter from the provider
 * passed to the constructor or to create. The field is assigned directly, so it must stay visible
 * to this package for injection to compile.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.InformationPresenter;

public final class NewsDetailActivityMembersInjector implements dagger.MembersInjector<NewsDetailActivity> {
  private final javax.inject.Provider<InformationPresenter> provider;

  public NewsDetailActivityMembersInjector(javax.inject.Provider<InformationPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<NewsDetailActivity> create(javax.inject.Provider<InformationPresenter> provider) {
    return new NewsDetailActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(NewsDetailActivity instance) {
    // A null target stops injection with a NullPointerException; no presenter is requested from
    // the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
