/*
 * Gives MyCourseFragment a TraineesPresenter: injectMembers pulls one value from the stored
 * Provider and writes it into the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.TraineesPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCourseFragmentInjector implements MembersInjector<MyCourseFragment> {
	private final Provider<TraineesPresenter> provider;

	public MyCourseFragmentInjector(Provider<TraineesPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<MyCourseFragment> create(Provider<TraineesPresenter> provider) {
		return new MyCourseFragmentInjector(provider);
	}

	@Override
	public void injectMembers(MyCourseFragment fragment) {
		// A null fragment is rejected with NullPointerException before any presenter is fetched.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
