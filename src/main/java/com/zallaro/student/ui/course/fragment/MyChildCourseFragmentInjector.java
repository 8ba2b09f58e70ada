/*
 * Gives MyChildCourseFragment an AttendancePresenter by keeping a Provider and assigning its
 * result to the fragment's presenter field on every injectMembers call.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.AttendancePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyChildCourseFragmentInjector implements MembersInjector<MyChildCourseFragment> {
	private final Provider<AttendancePresenter> provider;

	public MyChildCourseFragmentInjector(Provider<AttendancePresenter> provider) {
		// Active only with assertions enabled; otherwise a null provider is stored and fails at
		// injectMembers.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<MyChildCourseFragment> create(Provider<AttendancePresenter> provider) {
		return new MyChildCourseFragmentInjector(provider);
	}

	@Override
	public void injectMembers(MyChildCourseFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
