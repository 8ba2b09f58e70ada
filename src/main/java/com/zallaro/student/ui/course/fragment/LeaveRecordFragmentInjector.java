/*
 * Gives LeaveRecordFragment a LeaveRecordPresenter: the stored Provider is asked once per
 * injectMembers call, and the result replaces the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.LeaveRecordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LeaveRecordFragmentInjector implements MembersInjector<LeaveRecordFragment> {
	private final Provider<LeaveRecordPresenter> provider;

	public LeaveRecordFragmentInjector(Provider<LeaveRecordPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<LeaveRecordFragment> create(Provider<LeaveRecordPresenter> provider) {
		return new LeaveRecordFragmentInjector(provider);
	}

	@Override
	public void injectMembers(LeaveRecordFragment fragment) {
		// Null fragments are refused here, before the provider's get is called.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
