/*
 * Injects a StudentInfoPresenter2 into a PersonEditFragment's presenter field through a stored
 * Dagger Provider, so the fragment's presenter comes from whatever binding supplies that provider.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.StudentInfoPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonEditFragment_MembersInjector
    implements MembersInjector<PersonEditFragment> {
  private final Provider<StudentInfoPresenter2> provider;

  public PersonEditFragment_MembersInjector(
      Provider<StudentInfoPresenter2> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PersonEditFragment> create(
      Provider<StudentInfoPresenter2> provider) {
    return new PersonEditFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(PersonEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set by direct field access, so this class provides it only once
    // injectMembers has run for the fragment.
    instance.presenter = provider.get();
  }
}
