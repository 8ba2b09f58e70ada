/*
 * Gives ReplenishRecordFragment a ReplenishRecordPresenter; the Provider kept by the constructor
 * is queried on each injectMembers call and its result is written into the fragment's presenter
 * field.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.course.presenter.ReplenishRecordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReplenishRecordFragmentInjector implements MembersInjector<ReplenishRecordFragment> {
	private final Provider<ReplenishRecordPresenter> provider;

	public ReplenishRecordFragmentInjector(Provider<ReplenishRecordPresenter> provider) {
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<ReplenishRecordFragment> create(Provider<ReplenishRecordPresenter> provider) {
		return new ReplenishRecordFragmentInjector(provider);
	}

	@Override
	public void injectMembers(ReplenishRecordFragment fragment) {
		// A null fragment stops here, so the provider is never called for it.
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
