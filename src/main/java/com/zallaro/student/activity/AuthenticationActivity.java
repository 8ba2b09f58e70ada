/*
 * Shows which of four certifications a teacher holds: it reads a TeacherModel from the "teacher"
 * serializable extra and makes one check image visible for each certification flag equal to 1. The
 * title is set before the flags are read, and the back control closes the screen.
 */
package com.zallaro.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.schedule.vo.TeacherModel;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_authentication)
public class AuthenticationActivity extends BaseActivity {
	@InjectView(R.id.public_title)
	TextView mTvTitle;
	@InjectView(R.id.authentication_iv_a)
	ImageView mIvSelectA;
	@InjectView(R.id.authentication_iv_b)
	ImageView mIvSelectB;
	@InjectView(R.id.authentication_iv_c)
	ImageView mIvSelectC;
	@InjectView(R.id.authentication_iv_d)
	ImageView mIvSelectD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		// The caller must put a TeacherModel under "teacher"; the getters below are called on it
		// with no null check.
		TeacherModel teacher = (TeacherModel) getIntent().getSerializableExtra("teacher");
		// Only the value 1 reveals a mark; any other value leaves the image with the visibility
		// set in the layout.
		if (teacher.getIdCardCertify() == 1) {
			mIvSelectA.setVisibility(View.VISIBLE);
		}
		if (teacher.getQualifyCertify() == 1) {
			mIvSelectB.setVisibility(View.VISIBLE);
		}
		if (teacher.getEduCertity() == 1) {
			mIvSelectC.setVisibility(View.VISIBLE);
		}
		if (teacher.getSpecialCertity() == 1) {
			mIvSelectD.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		mTvTitle.setText("认证");
	}

	/**
	 * It takes a View so it can act as a click handler; the view is ignored.
	 */
	public void onBack(View v) {
		finish();
	}
}
