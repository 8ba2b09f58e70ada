/*
 * Dagger factory for EditInfoPresenter. Each get call creates a new EditInfoPresenter with a fresh
 * apiProvider.get() result and passes it through membersInjector.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamHelperFactory implements Factory<EditInfoPresenter> {
  private final MembersInjector<EditInfoPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public ExamHelperFactory(
      MembersInjector<EditInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The null checks run only when assertions are enabled in the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public EditInfoPresenter get() {
    // Constructor injection supplies the client. injectMembers then completes the rest and returns
    // the instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector, new EditInfoPresenter(apiProvider.get()));
  }

  public static Factory<EditInfoPresenter> create(
      MembersInjector<EditInfoPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new ExamHelperFactory(membersInjector, apiProvider);
  }
}
