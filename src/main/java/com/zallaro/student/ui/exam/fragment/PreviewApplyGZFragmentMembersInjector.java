/*
 * Supplies the presenter field of a PreviewApplyGZFragment through Dagger. create wraps a
 * provider, and each injectMembers call asks that provider for an instance. Whether fragments
 * share one presenter therefore depends on the provider's scope.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.ExamApplyPresenter;

public final class PreviewApplyGZFragmentMembersInjector implements dagger.MembersInjector<PreviewApplyGZFragment> {
  private final javax.inject.Provider<ExamApplyPresenter> provider;

  public PreviewApplyGZFragmentMembersInjector(javax.inject.Provider<ExamApplyPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<PreviewApplyGZFragment> create(
      javax.inject.Provider<ExamApplyPresenter> provider) {
    return new PreviewApplyGZFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(PreviewApplyGZFragment target) {
    // A null fragment fails here, before the provider is asked for anything.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    target.presenter = provider.get();
  }
}
