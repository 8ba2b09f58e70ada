/*
 * Hosts SearchFragment as the root fragment of a horizontally animated container, passing it the
 * search keyword and origin tag taken from the launching intent.
 */
package com.zallaro.student.ui.search.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.search.fragment.SearchFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 搜索界面
 */

public class SearchCourseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs only on a fresh start; after recreation the restored fragment is already in
        // fl_container, and loading it again would add a duplicate.
        if (savedInstanceState == null) {
            String keyword = "";
            int from = 0;
            try {
                // A missing keyword extra gives null here, and a missing tag gives 0; any
                // exception leaves the earlier defaults.
                keyword = getIntent().getStringExtra("SEARCH_KEYWORD");
                from = getIntent().getIntExtra("SEARCH_FROM_TAG", 0);
            } catch (Exception e) {
            }
            loadRootFragment(R.id.fl_container, SearchFragment.newInstance(from, keyword));
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {

        return new DefaultHorizontalAnimator();
    }
}
