/*
 * Dagger factory for ExamApplyPresenter. Each get() call builds a new presenter with the
 * RetrofitClient the provider returns, then runs the members injector on it before returning it.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ExamApplyPresenterFactory implements Factory<ExamApplyPresenter> {
  private final MembersInjector<ExamApplyPresenter> presenterMembersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ExamApplyPresenterFactory(
      MembersInjector<ExamApplyPresenter> presenterMembersInjector,
      Provider<RetrofitClient> apiProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // without complaint.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExamApplyPresenter get() {
    // Constructor injection happens first and field injection second, on the same instance.
    return MembersInjectors.injectMembers(presenterMembersInjector, new ExamApplyPresenter(apiProvider.get()));
  }

  public static Factory<ExamApplyPresenter> create(
      MembersInjector<ExamApplyPresenter> presenterMembersInjector,
      Provider<RetrofitClient> apiProvider) {
    return new ExamApplyPresenterFactory(presenterMembersInjector, apiProvider);
  }
}
