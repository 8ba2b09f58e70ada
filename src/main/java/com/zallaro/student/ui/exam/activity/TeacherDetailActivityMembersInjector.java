/*
 * Sets a TeacherDetailActivity's presenter to a TeacherPresenter taken from the provider stored at
 * construction. create is a static wrapper around the constructor. Every injection asks the
 * provider anew instead of caching the first presenter here.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.TeacherPresenter;

public final class TeacherDetailActivityMembersInjector implements dagger.MembersInjector<TeacherDetailActivity> {
  private final javax.inject.Provider<TeacherPresenter> provider;

  public TeacherDetailActivityMembersInjector(javax.inject.Provider<TeacherPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<TeacherDetailActivity> create(javax.inject.Provider<TeacherPresenter> provider) {
    return new TeacherDetailActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(TeacherDetailActivity instance) {
    // A null target makes injection throw immediately; the provider is left untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
