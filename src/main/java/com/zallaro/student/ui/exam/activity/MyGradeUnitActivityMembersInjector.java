/*
 * Puts an ExamListPresenter from the held provider into the presenter field of a
 * MyGradeUnitActivity. create is a static shortcut for the constructor. The assert only runs when
 * assertions are enabled, so otherwise a null provider only fails at the first injection.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.ExamListPresenter;

public final class MyGradeUnitActivityMembersInjector implements dagger.MembersInjector<MyGradeUnitActivity> {
  private final javax.inject.Provider<ExamListPresenter> provider;

  public MyGradeUnitActivityMembersInjector(javax.inject.Provider<ExamListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<MyGradeUnitActivity> create(javax.inject.Provider<ExamListPresenter> provider) {
    return new MyGradeUnitActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyGradeUnitActivity instance) {
    // A null target fails fast with an explicit message, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
