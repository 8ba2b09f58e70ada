/*
 * Shows the user's grade applications in a list fragment built from the type, examId and assocType
 * extras. An assocType outside 1 to 6 gets a dialog instead, and its button closes the activity.
 */
package com.zallaro.student.ui.exam.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.exam.fragment.MyGradeApplyListFragment;
import com.zallaro.student.view.Dialogs;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MyGradeApplyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // With no extras these defaults give type 0, examId -1 and assocType 1, which passes the
        // range check.
        int type = getIntent().getIntExtra("type", 0);
        int examId = getIntent().getIntExtra("examId", -1);
        int assocType = getIntent().getIntExtra("assocType", 1);
        // The range is inclusive: 1 and 6 load the list, while 0 or 7 show only the dialog and
        // load no fragment.
        if(assocType < 1 || assocType > 6){
            Dialogs.createUpdateDialog(this, "暂不支持该考级单位，", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            // The fragment is added only on a fresh start, so recreation keeps the restored stack.
            if (savedInstanceState == null) {
                loadRootFragment(R.id.fl_container, MyGradeApplyListFragment.newInstance(type, examId, assocType));
            }
        }
    }

    @Override
    public boolean isStatisticsPager() {
        return false;
    }

    /**
     * Puts all three extras, so the onCreate defaults matter only for launches from elsewhere.
     */
    public static void start(Activity activity, int type, int examId, int assocType) {
        activity.startActivity(new Intent(activity, MyGradeApplyActivity.class)
                .putExtra("type", type).putExtra("examId", examId).putExtra("assocType", assocType));
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
