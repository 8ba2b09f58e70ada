/*
 * Shows the settings screen: SettingFragment becomes the root fragment of the activity_main
 * container.
 */
package com.zallaro.student.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.personal.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Only on first creation; a restored activity keeps its fragment, avoiding a duplicate.
    if (savedInstanceState == null) {
      loadRootFragment(R.id.fl_container, SettingFragment.newInstance());
    }
  }
}
