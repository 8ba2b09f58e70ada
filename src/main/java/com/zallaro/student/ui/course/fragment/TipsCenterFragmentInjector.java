/*
 * Gives TipsCenterFragment a TipsCenterPresenter: injectMembers asks the stored Provider for a
 * value and assigns it to the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.TipsCenterPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TipsCenterFragmentInjector implements MembersInjector<TipsCenterFragment> {
	private final Provider<TipsCenterPresenter> provider;

	public TipsCenterFragmentInjector(Provider<TipsCenterPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<TipsCenterFragment> create(Provider<TipsCenterPresenter> provider) {
		return new TipsCenterFragmentInjector(provider);
	}

	@Override
	public void injectMembers(TipsCenterFragment fragment) {
		// Null input throws at once, before the provider is asked for a presenter.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
