/*
 * Dagger factory for ExamPointPresenter. Each get call produces a new presenter whose
 * RetrofitClient comes from apiProvider, and runs membersInjector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamPointPresenterFactory implements Factory<ExamPointPresenter> {
  private final MembersInjector<ExamPointPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ExamPointPresenterFactory(
      MembersInjector<ExamPointPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These null checks take effect only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExamPointPresenter get() {
    // The client is passed to the constructor first. injectMembers then handles any remaining
    // injected members and returns that instance.
    return MembersInjectors.injectMembers(
        membersInjector, new ExamPointPresenter(apiProvider.get()));
  }

  public static Factory<ExamPointPresenter> create(
      MembersInjector<ExamPointPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ExamPointPresenterFactory(membersInjector, apiProvider);
  }
}
