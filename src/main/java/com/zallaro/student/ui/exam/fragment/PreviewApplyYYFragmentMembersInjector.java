/*
 * Supplies the presenter field of a PreviewApplyYYFragment from a Dagger provider. create and the
 * constructor only store the provider. Each injectMembers call asks it for the presenter, so
 * sharing follows the provider's scope.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;

public final class PreviewApplyYYFragmentMembersInjector implements dagger.MembersInjector<PreviewApplyYYFragment> {
  private final javax.inject.Provider<ExamApplyPresenter> provider;

  public PreviewApplyYYFragmentMembersInjector(javax.inject.Provider<ExamApplyPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<PreviewApplyYYFragment> create(
      javax.inject.Provider<ExamApplyPresenter> provider) {
    return new PreviewApplyYYFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(PreviewApplyYYFragment target) {
    // Rejects a null target before asking the provider for a presenter.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    target.presenter = provider.get();
  }
}
