/*
 * Hosts a course list screen. It sets the layout, binds the toolbar, clears its title, and loads a
 * GroupSubCourseFragment built from the non-empty "data" extra into replace_layout.
 */
package com.zallaro.student.ui.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.group.fragment.GroupSubCourseFragment;

public class NewCourseListActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_new_replace);
        ButterKnife.bind(this);
        setToolBar(toolbar, 0);
        toolbar.setTitle("");
        String data = getIntent().getStringExtra("data");
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding it again would create a duplicate.
        if (!TextUtils.isEmpty(data) && savedInstanceState == null) {
            loadRootFragment(R.id.replace_layout, GroupSubCourseFragment.newInstance(data));
        }

    }

}
