/*
 * Wires the next page of the XH application form to its layout. The constructor looks up each
 * required view in the source view, stores it in the fragment's package-visible field, and hooks
 * the confirm button to the fragment's onViewClicked. unbind reverses this by nulling every field
 * it set and detaching the button listener, and it may be called only once.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.EditExamView;

public class EditInfoXHNextFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private EditInfoXHNextFragment target;

    /**
     * Kept separately from target.sureBtn so unbind can still remove the click listener after the
     * fragment's field has been nulled.
     */
    private View sureView;

    public EditInfoXHNextFragment_ViewBinding(final EditInfoXHNextFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up as a plain View first because the same view serves both the sureBtn field and
        // the click handler; castView then checks that it is a Button.
        View view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureView = view;
        // DebouncingOnClickListener ignores clicks until the main thread has run the re-enable it
        // posts after each accepted click, so a fast double tap normally reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", EditExamView.class);
        target.teacherPhone = Utils.findRequiredViewAsType(source, R.id.teacher_phone, "field 'teacherPhone'", EditExamView.class);
        target.teacherEmail = Utils.findRequiredViewAsType(source, R.id.teacher_email, "field 'teacherEmail'", EditExamView.class);
        target.stuScale = Utils.findRequiredViewAsType(source, R.id.stu_scale, "field 'stuScale'", EditExamView.class);
        target.stuPracticeSong = Utils.findRequiredViewAsType(source, R.id.stu_practice_song, "field 'stuPracticeSong'", EditExamView.class);
        target.song1 = Utils.findRequiredViewAsType(source, R.id.song1, "field 'song1'", EditExamView.class);
        target.song2 = Utils.findRequiredViewAsType(source, R.id.song2, "field 'song2'", EditExamView.class);
    }

    @Override
    public void unbind() {
        EditInfoXHNextFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a repeated call hits the check above
        // instead of nulling fields again.
        this.target = null;

        target.toolbar = null;
        target.sureBtn = null;
        target.tipTv = null;
        target.teacherName = null;
        target.teacherPhone = null;
        target.teacherEmail = null;
        target.stuScale = null;
        target.stuPracticeSong = null;
        target.song1 = null;
        target.song2 = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
