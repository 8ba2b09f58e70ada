/*
 * Fills the presenter field of a CourseCollectionFragment with a FocusCoursePresenter taken from a
 * Dagger Provider, so the fragment gets its presenter without building it itself.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.FocusCoursePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseCollectionFragment_MembersInjector implements MembersInjector<CourseCollectionFragment> {
  private final Provider<FocusCoursePresenter> provider;

  public CourseCollectionFragment_MembersInjector(Provider<FocusCoursePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CourseCollectionFragment> create(Provider<FocusCoursePresenter> provider) {
    return new CourseCollectionFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(CourseCollectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched on each injection call, not at construction, so a second injection
    // reassigns the field.
    instance.presenter = provider.get();
  }
}
