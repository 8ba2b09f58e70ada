/*
 * Gives AttendanceDetailFragment its ClassTimeDetailPresenter: the Provider passed to create or
 * the constructor is kept, and each injectMembers call takes one presenter from it and writes it
 * into the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.ClassTimeDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AttendanceDetailFragmentInjector implements MembersInjector<AttendanceDetailFragment> {
	private final Provider<ClassTimeDetailPresenter> provider;

	public AttendanceDetailFragmentInjector(Provider<ClassTimeDetailPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<AttendanceDetailFragment> create(Provider<ClassTimeDetailPresenter> provider) {
		return new AttendanceDetailFragmentInjector(provider);
	}

	@Override
	public void injectMembers(AttendanceDetailFragment fragment) {
		// A null fragment is rejected before the provider is asked for anything.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
