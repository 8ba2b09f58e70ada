/*
 * Gives a NewsActivity its InformationListPresenter by reading the stored provider inside
 * injectMembers. The factory method create only wraps the constructor. The constructor's null
 * check is an assert, so it is active only when assertions are enabled.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.InformationListPresenter;

public final class NewsActivityMembersInjector implements dagger.MembersInjector<NewsActivity> {
  private final javax.inject.Provider<InformationListPresenter> provider;

  public NewsActivityMembersInjector(javax.inject.Provider<InformationListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<NewsActivity> create(javax.inject.Provider<InformationListPresenter> provider) {
    return new NewsActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
