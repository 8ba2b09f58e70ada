/*
 * Opens the feedback screen by loading FeedbackFragment as the root fragment of the shared
 * activity_main container.
 */
package com.zallaro.student.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.personal.fragment.FeedbackFragment;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // A recreated activity already has its restored fragment, so loading happens only on first
    // creation.
    if (savedInstanceState == null) {
      loadRootFragment(R.id.fl_container, FeedbackFragment.newInstance());
    }
  }
}
