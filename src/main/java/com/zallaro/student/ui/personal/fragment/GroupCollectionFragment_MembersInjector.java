/*
 * Gives a GroupCollectionFragment its FocusGroupPresenter by calling the stored Dagger Provider
 * inside injectMembers and writing the result straight into the fragment's presenter field.
 */
package com.zallaro.student.ui.personal.fragment;

import com.zallaro.student.ui.personal.account.FocusGroupPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GroupCollectionFragment_MembersInjector implements MembersInjector<GroupCollectionFragment> {
  private final Provider<FocusGroupPresenter> provider;

  public GroupCollectionFragment_MembersInjector(Provider<FocusGroupPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  /**
   * Static factory that returns a new injector around the given provider; it goes through the
   * constructor, so the same non-null assert applies.
   */
  public static MembersInjector<GroupCollectionFragment> create(Provider<FocusGroupPresenter> provider) {
    return new GroupCollectionFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(GroupCollectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
