/*
 * Fills the presenter field of a CourseDetailActivity from a Provider supplied at construction;
 * create wraps the constructor, and injectMembers must run on a non-null activity before the
 * activity uses presenter.
 */
package com.zallaro.student.ui.search.activity;

import com.zallaro.student.ui.search.presenter.CourseDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<CourseDetailPresenter> presenterProvider;

  public CourseDetailActivity_MembersInjector(Provider<CourseDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<CourseDetailPresenter> presenterProvider) {
    return new CourseDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so whether repeated injections share one presenter
    // depends on how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
