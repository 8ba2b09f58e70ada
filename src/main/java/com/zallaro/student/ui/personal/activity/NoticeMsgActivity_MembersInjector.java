package com.zallaro.student.ui.personal.activity;

import com.zallaro.student.ui.personal.account.NoticePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for NoticeMsgActivity: each injectMembers call sets the activity's
 * presenter field to what the NoticePresenter provider returns.
 */
public final class NoticeMsgActivity_MembersInjector implements MembersInjector<NoticeMsgActivity> {
  private final Provider<NoticePresenter> presenterProvider;

  public NoticeMsgActivity_MembersInjector(Provider<NoticePresenter> presenterProvider) {
    // Java assertions are normally off, so this check may not run.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoticeMsgActivity> create(Provider<NoticePresenter> presenterProvider) {
    return new NoticeMsgActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoticeMsgActivity instance) {
    // A null activity fails here with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field written directly; it must not be private.
    instance.presenter = presenterProvider.get();
  }
}
