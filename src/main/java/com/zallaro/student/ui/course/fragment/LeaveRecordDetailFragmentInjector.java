/*
 * Gives LeaveRecordDetailFragment a LeaveInfoPresenter, taken from the stored Provider each time
 * injectMembers runs and written directly into the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.LeaveInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LeaveRecordDetailFragmentInjector implements MembersInjector<LeaveRecordDetailFragment> {
	private final Provider<LeaveInfoPresenter> provider;

	public LeaveRecordDetailFragmentInjector(Provider<LeaveInfoPresenter> provider) {
		// With assertions disabled a null provider passes here and only fails at the first
		// injectMembers call.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<LeaveRecordDetailFragment> create(Provider<LeaveInfoPresenter> provider) {
		return new LeaveRecordDetailFragmentInjector(provider);
	}

	@Override
	public void injectMembers(LeaveRecordDetailFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
