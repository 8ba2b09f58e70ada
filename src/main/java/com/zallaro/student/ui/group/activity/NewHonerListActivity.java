/*
 * Hosts GroupSubHonerFragment under a toolbar and hands it the "data" string from the launching
 * intent.
 */
package com.zallaro.student.ui.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.group.fragment.GroupSubHonerFragment;

public class NewHonerListActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_new_replace);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(mToolbar, 0);
        mToolbar.setTitle("");
        String data = getIntent().getStringExtra("data");
        // The fragment is added only on a fresh start with non-empty data. After recreation
        // savedInstanceState is non-null, so nothing is added again here; without data the screen
        // shows only the toolbar.
        if (!TextUtils.isEmpty(data) && savedInstanceState == null)
        {
            loadRootFragment(R.id.replace_layout, GroupSubHonerFragment.newInstance(data));
        }
    }
}
