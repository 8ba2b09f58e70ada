/*
 * Dagger Factory that makes a new TeacherPresenter on each get call. It passes the RetrofitClient
 * from its provider into the package-private constructor and then applies the members injector.
 * create builds the factory from those two dependencies.
 */
package com.zallaro.student.ui.group.presenter;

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
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public TeacherPresenter get() {
    // A fresh presenter and a fresh apiProvider.get call on every request; nothing is reused
    // between calls.
    return MembersInjectors.injectMembers(
        membersInjector, new TeacherPresenter(apiProvider.get()));
  }

  public static Factory<TeacherPresenter> create(
      MembersInjector<TeacherPresenter> membersInjector,
      Provider<RetrofitClient> apiProvider) {
    return new TeacherPresenterFactory(membersInjector, apiProvider);
  }
}
