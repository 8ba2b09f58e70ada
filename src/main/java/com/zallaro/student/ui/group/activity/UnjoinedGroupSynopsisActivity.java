package com.zallaro.student.ui.group.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.group.fragment.UnjoinedGroupSynopsisFragment;

/**
 * Hosts the page of a group the user has not joined. The group id comes in the int extra
 * "com.key.searchGroup".
 */
public class UnjoinedGroupSynopsisActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_group_base);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.group_container,
                    UnjoinedGroupSynopsisFragment.newInstance(getIntent().getIntExtra("com.key.searchGroup", -1)));
        }
    }
}
