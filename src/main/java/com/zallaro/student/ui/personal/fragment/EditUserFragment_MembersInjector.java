/*
 * Injects a StudentInfoPresenter from a Dagger Provider into the presenter field of an
 * EditUserFragment; create is a static factory equivalent to the constructor.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.StudentInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditUserFragment_MembersInjector implements MembersInjector<EditUserFragment> {
  private final Provider<StudentInfoPresenter> provider;

  public EditUserFragment_MembersInjector(Provider<StudentInfoPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<EditUserFragment> create(Provider<StudentInfoPresenter> provider) {
    return new EditUserFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(EditUserFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is touched, so
    // no presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
