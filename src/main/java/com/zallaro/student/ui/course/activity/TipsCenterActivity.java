/*
 * Activity hosting TipsCenterFragment as its root fragment in the activity_main container, with
 * horizontal fragment transitions.
 */
package com.zallaro.student.ui.course.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.course.fragment.TipsCenterFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 消息中心
 */
public class TipsCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null saved state means the fragment is restored by the system; loading again would
        // add a duplicate root.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, TipsCenterFragment.newInstance());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
