/*
 * Creates ClassTimeDetailSinglePresenter objects for Dagger by asking the provider for a
 * RetrofitClient, calling the package-private constructor and running member injection on the
 * result.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ClassTimeDetailSinglePresenterFactory
    implements Factory<ClassTimeDetailSinglePresenter> {
  private final MembersInjector<ClassTimeDetailSinglePresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public ClassTimeDetailSinglePresenterFactory(
      MembersInjector<ClassTimeDetailSinglePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // Both null checks are active only under -ea; in a normal run these lines only store the
    // arguments.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassTimeDetailSinglePresenter get() {
    // A new presenter on each call; injectMembers applies any injected fields or methods and hands
    // back the presenter it was given.
    return MembersInjectors.injectMembers(
        membersInjector, new ClassTimeDetailSinglePresenter(apiServiceProvider.get()));
  }

  /**
   * Returns a fresh factory each time, wired with the given injector and provider.
   */
  public static Factory<ClassTimeDetailSinglePresenter> create(
      MembersInjector<ClassTimeDetailSinglePresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new ClassTimeDetailSinglePresenterFactory(membersInjector, apiServiceProvider);
  }
}
