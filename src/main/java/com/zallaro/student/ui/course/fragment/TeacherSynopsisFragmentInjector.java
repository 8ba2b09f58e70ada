/*
 * Gives TeacherSynopsisFragment a TeacherPresenter from the group presenter package, fetched from
 * the stored Provider and written into the fragment's presenter field whenever injectMembers runs.
 */
package com.zallaro.student.ui.course.fragment;

import com.zallaro.student.ui.group.presenter.TeacherPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TeacherSynopsisFragmentInjector implements MembersInjector<TeacherSynopsisFragment> {
	private final Provider<TeacherPresenter> provider;

	public TeacherSynopsisFragmentInjector(Provider<TeacherPresenter> provider) {
		// Checked only with assertions enabled; a null provider otherwise surfaces later as a
		// failure in injectMembers.
		assert provider != null;
		this.provider = provider;
	}

	public static MembersInjector<TeacherSynopsisFragment> create(Provider<TeacherPresenter> provider) {
		return new TeacherSynopsisFragmentInjector(provider);
	}

	@Override
	public void injectMembers(TeacherSynopsisFragment fragment) {
		if (fragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		fragment.presenter = provider.get();
	}
}
