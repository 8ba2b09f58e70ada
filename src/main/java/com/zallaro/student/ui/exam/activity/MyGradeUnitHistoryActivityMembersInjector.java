/*
 * Sets MyGradeUnitHistoryActivity's presenter field to an ExamListPresenter drawn from the
 * provider given at construction or through create. Each injectMembers call asks the provider
 * again, so whether two screens share one presenter is up to that provider.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.ExamListPresenter;

public final class MyGradeUnitHistoryActivityMembersInjector implements dagger.MembersInjector<MyGradeUnitHistoryActivity> {
  private final javax.inject.Provider<ExamListPresenter> provider;

  public MyGradeUnitHistoryActivityMembersInjector(javax.inject.Provider<ExamListPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<MyGradeUnitHistoryActivity> create(
      javax.inject.Provider<ExamListPresenter> provider) {
    return new MyGradeUnitHistoryActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyGradeUnitHistoryActivity instance) {
    // Injecting into null throws at once, so the provider is never called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
