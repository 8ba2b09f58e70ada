/*
 * Supplies SearchFragment's presenter from a Provider. create wraps the provider, and each
 * injectMembers call stores one provider.get() result in the fragment's presenter field.
 */
package com.zallaro.student.ui.search.fragment;

import com.zallaro.student.ui.search.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_Factory implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchFragment_Factory(Provider<SearchPresenter> presenterProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider goes unnoticed until
    // injectMembers calls get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchPresenter> presenterProvider) {
    return new SearchFragment_Factory(presenterProvider);
  }
}
