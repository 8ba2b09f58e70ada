/*
 * Dagger factory for TeacherPresenter. Each get call obtains a RetrofitClient from apiProvider,
 * builds a new presenter with it and passes that presenter through membersInjector.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TeacherPresenterFactory implements Factory<TeacherPresenter> {
  private final MembersInjector<TeacherPresenter> membersInjector;

  private final Provider<RetrofitClient> apiProvider;

  public TeacherPresenterFactory(
      MembersInjector<TeacherPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // The null checks happen only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public TeacherPresenter get() {
    // The constructor receives the client. injectMembers completes the injection and returns the
    // same TeacherPresenter.
    return MembersInjectors.injectMembers(
        membersInjector, new TeacherPresenter(apiProvider.get()));
  }

  public static Factory<TeacherPresenter> create(
      MembersInjector<TeacherPresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new TeacherPresenterFactory(membersInjector, apiProvider);
  }
}
