/*
 * Wires a SubjectAreaPresenter from a Dagger Provider into the presenter field of a
 * LikeCourseFragment; the provider is fixed at construction and read on every injectMembers call.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.SubjectAreaPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LikeCourseFragment_MembersInjector implements MembersInjector<LikeCourseFragment> {
  private final Provider<SubjectAreaPresenter> provider;

  public LikeCourseFragment_MembersInjector(Provider<SubjectAreaPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LikeCourseFragment> create(Provider<SubjectAreaPresenter> provider) {
    return new LikeCourseFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(LikeCourseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers twice on one fragment calls get twice and overwrites the first
    // presenter reference.
    instance.presenter = provider.get();
  }
}
