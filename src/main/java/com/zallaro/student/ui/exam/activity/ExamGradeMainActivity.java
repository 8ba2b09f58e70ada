/*
 * Entry point for applying to a grade exam. start() packs only positive ids and a non-null grade
 * model, and onCreate opens step one directly for a positive exam_apply_id, or otherwise the apply
 * main fragment with the grade model and sponsorId. When a result with request code 1150 and
 * RESULT_OK comes back, the new apply id and start type are stored and step one is pushed. This
 * happens at once if the top fragment is resumed, or is deferred through resumePending to the next
 * onResume. The search-history helper is created lazily and reused.
 */
package com.zallaro.student.ui.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.searchhistory.ExamSearchHistory;
import com.zallaro.student.ui.exam.fragment.ExamApplyMainFragment;
import com.zallaro.student.ui.exam.fragment.SelectExamStepOneFragment;
import com.zallaro.student.utils.StatisticsUtils;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ExamGradeMainActivity extends BaseActivity {
    private int examApplyId;
    private int sponsorId;
    /**
     * Set when a result arrives while the top fragment is not resumed. onResume clears it as it
     * starts step one, so each deferred result opens step one once.
     */
    private boolean resumePending;
    private ExamSearchHistory helper;
    /**
     * Read from the result intent, -1 when absent; only 2 and 3 trigger a tracking call in
     * startStepOne.
     */
    private int startType;

    /**
     * Ids of 0 or less and a null model are left out of the intent, so onCreate falls back to
     * sponsorId 0 and exam_apply_id -1.
     */
    public static void start(Activity activity, int sponsorId, int examApplyId, MyExamListModel gradeModel) {
        Intent intent = new Intent(activity, ExamGradeMainActivity.class);
        if (sponsorId > 0) {
            intent.putExtra("sponsorId", sponsorId);
        }
        if (examApplyId > 0) {
            intent.putExtra("exam_apply_id", examApplyId);
        }
        if (gradeModel != null) {
            intent.putExtra("exam_grade", gradeModel);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyExamListModel gradeModel = getIntent().getParcelableExtra("exam_grade");
        sponsorId = getIntent().getIntExtra("sponsorId", 0);
        // For example, start(a, 5, 0, m) omits exam_apply_id, so it reads -1 here and the main
        // fragment opens with sponsorId 5.
        examApplyId = getIntent().getIntExtra("exam_apply_id", -1);
        if (examApplyId > 0) {
            if (savedInstanceState == null) {
                loadRootFragment(R.id.fl_container, SelectExamStepOneFragment.newInstance(examApplyId));
            }
        } else {
            if (savedInstanceState == null) {
                loadRootFragment(R.id.fl_container, ExamApplyMainFragment.newInstance(gradeModel, sponsorId));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("exam_apply_id", examApplyId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results fall through untouched.
        if (requestCode == 1150 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // Both values default to -1 when the result intent lacks them.
            examApplyId = data.getIntExtra("exam_apply_id", -1);
            startType = data.getIntExtra("start_type", -1);

            // open step one now if the top fragment is visible, otherwise wait for onResume
            if (getTopFragment() != null && ((Fragment) getTopFragment()).isResumed()) {
                startStepOne();
            } else {
                resumePending = true;
            }
        }
    }

    /**
     * Tracks by startType (2 sends "5", 3 sends "6", any other value sends nothing), then pushes
     * step one for the current examApplyId. The start call here is the one-argument fragment
     * overload, not the static launcher.
     */
    private void startStepOne() {
        if (startType == 2) {
            StatisticsUtils.trackExamApply(this, "5");
        } else if (startType == 3) {
            StatisticsUtils.trackExamApply(this, "6");
        }
        start(SelectExamStepOneFragment.newInstance(examApplyId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If getTopFragment is still null, the flag stays set and the next onResume tries again.
        if (resumePending && getTopFragment() != null) {
            resumePending = false;
            startStepOne();
        }
    }

    @Override
    public boolean isStatisticsPager() {
        return false;
    }

    @Override
    public boolean isInterceptTouchEvent() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Created on first call and reused afterwards, so every caller shares one instance.
     */
    public ExamSearchHistory getHelper() {
        if (helper == null) {
            helper = new ExamSearchHistory(this);
        }
        return helper;
    }
}
