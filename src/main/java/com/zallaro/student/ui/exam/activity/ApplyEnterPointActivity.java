/*
 * Hosts the exam-point application flow in one container. When launched with a sponsor and a
 * positive assocId it opens straight at the contract-signing fragment for that sponsor; otherwise
 * it opens at the exam-point picker.
 */
package com.zallaro.student.ui.exam.activity;

import android.os.Bundle;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.fragment.SelectExamPointFragment;
import com.zallaro.student.ui.exam.fragment.SignContractFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * <p>des:申请考点</p>
 */

public class ApplyEnterPointActivity extends BaseActivity {
    SponsorModel sponsor;
    int assocId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Extras are optional. A missing bundle or a wrong type is swallowed, which leaves sponsor
        // null and assocId -1 and so routes to the picker.
        try {
            sponsor = getIntent().getExtras().getParcelable("sponsor");
            assocId = getIntent().getExtras().getInt("assocId", -1);
        } catch (Exception ignored) {
        }
        // The root fragment is added only on a fresh start; after recreation the restored stack is
        // kept.
        if (savedInstanceState == null) {
            if (sponsor != null && assocId > 0) {
                loadRootFragment(R.id.fl_container, SignContractFragment.newInstance(sponsor.getId(),
                        sponsor.getName(), sponsor.getTelephone(), 0,assocId,""));
            } else {
                loadRootFragment(R.id.fl_container, SelectExamPointFragment.newInstance());
            }
        }
    }

    @Override
    public boolean isStatisticsPager() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
