/*
 * Gives TipsDetailFragment a TipsDetailPresenter by keeping the Provider passed in and copying its
 * result into the fragment's presenter field on each injectMembers call.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.TipsDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TipsDetailFragmentInjector implements MembersInjector<TipsDetailFragment> {
	private final Provider<TipsDetailPresenter> provider;

	public TipsDetailFragmentInjector(Provider<TipsDetailPresenter> provider) {
		// Only enforced with assertions enabled; a null provider otherwise fails at the first
		// injection.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<TipsDetailFragment> create(Provider<TipsDetailPresenter> provider) {
		return new TipsDetailFragmentInjector(provider);
	}

	@Override
	public void injectMembers(TipsDetailFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
