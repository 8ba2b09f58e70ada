/*
 * Assigns an ExamOutlinePresenter from the held provider to a RichTextActivity's presenter field
 * each time injectMembers runs. create builds the same injector as the constructor. The provider
 * reference is fixed for the injector's lifetime.
 */
package com.zallaro.student.ui.exam.activity;

import com.zallaro.student.ui.exam.presenter.ExamOutlinePresenter;

public final class RichTextActivityMembersInjector implements dagger.MembersInjector<RichTextActivity> {
  private final javax.inject.Provider<ExamOutlinePresenter> provider;

  public RichTextActivityMembersInjector(javax.inject.Provider<ExamOutlinePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<RichTextActivity> create(javax.inject.Provider<ExamOutlinePresenter> provider) {
    return new RichTextActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(RichTextActivity instance) {
    // Injection into a null reference throws before anything is fetched from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
