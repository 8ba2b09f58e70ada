/*
 * Supplies AllCourseFragment's presenter from a Provider. create wraps the provider, and each
 * injectMembers call stores one provider.get() result in the fragment's presenter field.
 */
package com.zallaro.student.ui.search.fragment;

import com.zallaro.student.ui.search.presenter.AreaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllCourseFragment_Factory implements MembersInjector<AllCourseFragment> {
  private final Provider<AreaPresenter> presenterProvider;

  public AllCourseFragment_Factory(Provider<AreaPresenter> presenterProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider goes unnoticed until
    // injectMembers calls get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AllCourseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AllCourseFragment> create(Provider<AreaPresenter> presenterProvider) {
    return new AllCourseFragment_Factory(presenterProvider);
  }
}
