/*
 * Gives LeaveOperatingFragment a LeaveDetailPresenter: create wraps the Provider in this injector,
 * and injectMembers assigns whatever the provider returns to the fragment's presenter field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.LeaveDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LeaveOperatingFragmentInjector implements MembersInjector<LeaveOperatingFragment> {
	private final Provider<LeaveDetailPresenter> provider;

	public LeaveOperatingFragmentInjector(Provider<LeaveDetailPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<LeaveOperatingFragment> create(Provider<LeaveDetailPresenter> provider) {
		return new LeaveOperatingFragmentInjector(provider);
	}

	@Override
	public void injectMembers(LeaveOperatingFragment fragment) {
		// A null fragment throws NullPointerException at once, so no presenter is requested for
		// it.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
