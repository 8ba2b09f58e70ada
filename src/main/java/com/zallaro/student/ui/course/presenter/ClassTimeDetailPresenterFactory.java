/*
 * Supplies ClassTimeDetailPresenter instances to Dagger by combining a provided RetrofitClient
 * with member injection on each new presenter.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ClassTimeDetailPresenterFactory implements Factory<ClassTimeDetailPresenter> {
  private final MembersInjector<ClassTimeDetailPresenter> membersInjector;

  private final Provider<RetrofitClient> apiServiceProvider;

  public ClassTimeDetailPresenterFactory(
      MembersInjector<ClassTimeDetailPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    // Checked only when Java assertions are enabled; without them a null provider goes unnoticed
    // until get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassTimeDetailPresenter get() {
    // Every call creates a separate presenter and asks the provider for a client again; whether
    // that client is shared depends on the provider's binding.
    return MembersInjectors.injectMembers(
        membersInjector, new ClassTimeDetailPresenter(apiServiceProvider.get()));
  }

  /**
   * Convenience constructor wrapper; two calls with the same arguments still return two distinct
   * factories.
   */
  public static Factory<ClassTimeDetailPresenter> create(
      MembersInjector<ClassTimeDetailPresenter> membersInjector,
      Provider<RetrofitClient> apiServiceProvider) {
    return new ClassTimeDetailPresenterFactory(membersInjector, apiServiceProvider);
  }
}
