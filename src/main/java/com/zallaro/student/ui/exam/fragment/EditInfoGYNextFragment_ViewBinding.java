/*
 * Connects an EditInfoGYNextFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on the confirm button
 * and on both check boxes to one handler, onViewClicked(View), which tells them apart by the view
 * it receives. unbind() reverses this by clearing the fragment's fields and the three click
 * listeners. It must run after the constructor and only once, because a second call throws.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.EditExamView;

public class EditInfoGYNextFragment_ViewBinding implements Unbinder {
    private EditInfoGYNextFragment target;

    /**
     * These three views are kept here, apart from the fragment's fields, so that unbind() can
     * still detach their listeners after it has set those fields to null.
     */
    private View sureBtnView;
    private View okCheckView;
    private View notCheckView;

    public EditInfoGYNextFragment_ViewBinding(final EditInfoGYNextFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This one lookup serves both the field and the click binding, so the description names
        // both; findRequiredView fails with that description when the id is not in source.
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        // doClick forwards the tapped view, so one handler can serve sureBtn, okCheck and
        // notCheck; the debouncing base class filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok_check, "field 'okCheck' and method 'onViewClicked'");
        // The same View is cast to CheckBox for the field and also given the shared click
        // listener, so okCheck and notCheck go through onViewClicked like the button.
        target.okCheck = Utils.castView(view, R.id.ok_check, "field 'okCheck'", CheckBox.class);
        okCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.not_check, "field 'notCheck' and method 'onViewClicked'");
        target.notCheck = Utils.castView(view, R.id.not_check, "field 'notCheck'", CheckBox.class);
        notCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.certUnit = Utils.findRequiredViewAsType(source, R.id.cert_unit, "field 'certUnit'", EditExamView.class);
        target.certDate = Utils.findRequiredViewAsType(source, R.id.cert_date, "field 'certDate'", EditExamView.class);
        target.certLevel = Utils.findRequiredViewAsType(source, R.id.cert_level, "field 'certLevel'", EditExamView.class);
        target.certLayout = Utils.findRequiredViewAsType(source, R.id.cert_layout, "field 'certLayout'", LinearLayout.class);
        target.song1Ev = Utils.findRequiredViewAsType(source, R.id.song1_ev, "field 'song1Ev'", EditExamView.class);
        target.song2Ev = Utils.findRequiredViewAsType(source, R.id.song2_ev, "field 'song2Ev'", EditExamView.class);
        target.song3Ev = Utils.findRequiredViewAsType(source, R.id.song3_ev, "field 'song3Ev'", EditExamView.class);
        target.song4Ev = Utils.findRequiredViewAsType(source, R.id.song4_ev, "field 'song4Ev'", EditExamView.class);
    }

    @Override
    public void unbind() {
        EditInfoGYNextFragment target = this.target;
        // this.target is cleared right after the check, so any later unbind() fails here instead
        // of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.sureBtn = null;
        target.tipTv = null;
        target.okCheck = null;
        target.notCheck = null;
        target.certUnit = null;
        target.certDate = null;
        target.certLevel = null;
        target.certLayout = null;
        target.song1Ev = null;
        target.song2Ev = null;
        target.song3Ev = null;
        target.song4Ev = null;

        // Listeners are removed through the views saved by the constructor, because the matching
        // fragment fields were set to null above.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        okCheckView.setOnClickListener(null);
        okCheckView = null;
        notCheckView.setOnClickListener(null);
        notCheckView = null;
    }
}
