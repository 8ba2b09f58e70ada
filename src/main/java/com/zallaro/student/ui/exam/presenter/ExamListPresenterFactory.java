/*
 * Dagger factory for ExamListPresenter. Each get call builds a separate presenter from a
 * RetrofitClient supplied by apiProvider, then applies membersInjector to it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamListPresenterFactory implements Factory<ExamListPresenter> {
  private final MembersInjector<ExamListPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ExamListPresenterFactory(
      MembersInjector<ExamListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // These asserts check for null only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExamListPresenter get() {
    // The constructor receives the client. injectMembers runs the injector on that object and
    // returns the same object.
    return MembersInjectors.injectMembers(
        membersInjector, new ExamListPresenter(apiProvider.get()));
  }

  public static Factory<ExamListPresenter> create(
      MembersInjector<ExamListPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ExamListPresenterFactory(membersInjector, apiProvider);
  }
}
