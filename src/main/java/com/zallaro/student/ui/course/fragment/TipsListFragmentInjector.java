/*
 * Gives TipsListFragment its TipsListPresenter: injectMembers takes one value from the stored
 * Provider and writes it into the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.TipsListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TipsListFragmentInjector implements MembersInjector<TipsListFragment> {
	private final Provider<TipsListPresenter> provider;

	public TipsListFragmentInjector(Provider<TipsListPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<TipsListFragment> create(Provider<TipsListPresenter> provider) {
		return new TipsListFragmentInjector(provider);
	}

	@Override
	public void injectMembers(TipsListFragment fragment) {
		// A null fragment is rejected before the provider is asked for anything.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
