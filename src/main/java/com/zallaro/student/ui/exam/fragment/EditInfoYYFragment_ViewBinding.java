/*
 * Connects the YY basic-info page to its layout. The constructor finds each required view by id,
 * casts it to the declared type and assigns it to the matching field of the fragment. It also
 * routes clicks on the confirm button to onViewClicked. unbind clears each of those fields and the
 * click listener, and throws if called a second time.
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

public class EditInfoYYFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private EditInfoYYFragment target;

    /**
     * The confirm button is kept here so its listener can be removed in unbind without reading the
     * fragment's nulled field.
     */
    private View sureView;

    public EditInfoYYFragment_ViewBinding(final EditInfoYYFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, so the layout must
        // contain every view listed here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
        target.stuNamePinyin = Utils.findRequiredViewAsType(source, R.id.stu_name_pinyin, "field 'stuNamePinyin'", EditExamView.class);
        target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
        target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
        target.stuFamily = Utils.findRequiredViewAsType(source, R.id.stu_family, "field 'stuFamily'", EditExamView.class);
        target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
        target.stuParentsName = Utils.findRequiredViewAsType(source, R.id.stu_parents_name, "field 'stuParentsName'", EditExamView.class);
        target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", EditExamView.class);
        target.stuTeacherName = Utils.findRequiredViewAsType(source, R.id.stu_teacher_name, "field 'stuTeacherName'", EditExamView.class);
        target.stuTeacherPhone = Utils.findRequiredViewAsType(source, R.id.stu_teacher_phone, "field 'stuTeacherPhone'", EditExamView.class);
        // Fetched once as a View and reused for both the sureBtn field and the listener.
        View view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureView = view;
        // The debouncing listener ignores further clicks until its posted re-enable has run on the
        // main thread, which guards the presenter call against quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.stuIDCard = Utils.findRequiredViewAsType(source, R.id.stu_id_card, "field 'stuIDCard'", EditExamView.class);
    }

    @Override
    public void unbind() {
        EditInfoYYFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.stuName = null;
        target.stuNamePinyin = null;
        target.stuPic = null;
        target.stuSex = null;
        target.stuFamily = null;
        target.stuDate = null;
        target.stuParentsName = null;
        target.stuPhone = null;
        target.stuTeacherName = null;
        target.stuTeacherPhone = null;
        target.sureBtn = null;
        target.tipTv = null;
        target.stuIDCard = null;

        // Removing the listener stops a later click from reaching a fragment whose views are gone.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
