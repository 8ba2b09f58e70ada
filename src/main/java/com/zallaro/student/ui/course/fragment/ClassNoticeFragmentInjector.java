/*
 * Gives ClassNoticeFragment its ClassTimeDetailSinglePresenter by keeping the Provider passed in
 * and, on each injectMembers call, copying one value from it into the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.ClassTimeDetailSinglePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClassNoticeFragmentInjector implements MembersInjector<ClassNoticeFragment> {
	private final Provider<ClassTimeDetailSinglePresenter> provider;

	public ClassNoticeFragmentInjector(Provider<ClassTimeDetailSinglePresenter> provider) {
		// This check runs only when assertions are enabled; otherwise a null provider fails later,
		// inside injectMembers.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<ClassNoticeFragment> create(Provider<ClassTimeDetailSinglePresenter> provider) {
		return new ClassNoticeFragmentInjector(provider);
	}

	@Override
	public void injectMembers(ClassNoticeFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
