/*
 * Dagger factory for ExamSubmitPresenter. Each get call constructs a new ExamSubmitPresenter with
 * a RetrofitClient from apiProvider and then applies membersInjector to it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamPresenterFactory implements Factory<ExamSubmitPresenter> {
  private final MembersInjector<ExamSubmitPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ExamPresenterFactory(
      MembersInjector<ExamSubmitPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The asserts guard against null only when assertions are enabled in the running JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExamSubmitPresenter get() {
    // The client enters through the constructor. injectMembers completes the injection and returns
    // the same ExamSubmitPresenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ExamSubmitPresenter(apiProvider.get()));
  }

  public static Factory<ExamSubmitPresenter> create(
      MembersInjector<ExamSubmitPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ExamPresenterFactory(membersInjector, apiProvider);
  }
}
