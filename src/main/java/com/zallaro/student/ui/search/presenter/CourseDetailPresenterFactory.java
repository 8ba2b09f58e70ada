/*
 * Dagger factory for CourseDetailPresenter. Each get() pulls a RetrofitClient from the provider,
 * constructs a new presenter with it, applies the members injector and returns the injected
 * instance. Nothing is cached, so two get() calls yield two presenters.
 */
package com.zallaro.student.ui.search.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CourseDetailPresenterFactory implements Factory<CourseDetailPresenter> {
  private final MembersInjector<CourseDetailPresenter> membersInjector;
  private final Provider<RetrofitClient> serviceProvider;

  @Override
  public CourseDetailPresenter get() {
    return createPresenter();
  }

  public CourseDetailPresenterFactory(MembersInjector<CourseDetailPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null serviceProvider fails
    // only later, when createPresenter calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public CourseDetailPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new CourseDetailPresenter(serviceProvider.get()));
  }

  public static Factory<CourseDetailPresenter> create(
      MembersInjector<CourseDetailPresenter> membersInjector,
      Provider<RetrofitClient> serviceProvider) {
    return new CourseDetailPresenterFactory(membersInjector, serviceProvider);
  }
}
