/*
 * Hosts one of two fragments for an exam point, picked by the "type" intent extra: 0 opens subject
 * selection, and any other value opens point confirmation. Both receive the parcelled
 * SelectExamPointModel from the extras. The activity closes at once when the extras cannot be
 * read.
 */
package com.zallaro.student.ui.exam.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.exam.SelectExamPointModel;
import com.zallaro.student.ui.exam.fragment.SelectSubjectFragment;
import com.zallaro.student.ui.exam.fragment.SureExamPointFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SureExamPointActivity extends BaseActivity {

    @Override
    public boolean isStatisticsPager() {
        return false;
    }

    /**
     * May be null if the extras lack the parcel; it is passed on to the fragment as is.
     */
    SelectExamPointModel examPoint;
    int type = 0;// 0 选择科目，其他 确认考点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            // getExtras() is null when started without extras; the exception leads to finish and
            // an early return.
            examPoint = getIntent().getExtras().getParcelable("SelectExamPointModel");
            type = getIntent().getExtras().getInt("type", 0);
        } catch (Exception e) {
            finish();
            return;
        }
        // On recreation the fragment manager restores the existing fragment, so loading a root
        // again would add a second one.
        if (savedInstanceState != null) {
        } else {
            if (type == 0) {
                loadRootFragment(R.id.fl_container, SelectSubjectFragment.newInstance(examPoint));
            } else {
                loadRootFragment(R.id.fl_container, SureExamPointFragment.newInstance(examPoint));
            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions inside this activity slide horizontally.
        return new DefaultHorizontalAnimator();
    }
}
