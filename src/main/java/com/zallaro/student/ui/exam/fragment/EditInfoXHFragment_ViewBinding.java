/*
 * Binds EditInfoXHFragment's fields to its inflated layout and sends confirm-button clicks to
 * onViewClicked(). The constructor must run before unbind(). unbind() nulls every field the
 * constructor set, removes the one listener, and throws if it is called again.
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

public class EditInfoXHFragment_ViewBinding implements Unbinder {
    private EditInfoXHFragment target;

    /**
     * Only the confirm button gets a listener, so it is the only view kept for unbind().
     */
    private View sureBtnView;

    public EditInfoXHFragment_ViewBinding(final EditInfoXHFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
        target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
        target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
        target.stuFamily = Utils.findRequiredViewAsType(source, R.id.stu_family, "field 'stuFamily'", EditExamView.class);
        target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
        target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", EditExamView.class);
        target.stuSchool = Utils.findRequiredViewAsType(source, R.id.stu_school, "field 'stuSchool'", EditExamView.class);
        // This layout uses the id stu_id_card, while the GZ binding uses stu_idcard, so each
        // binding must keep the id its own layout declares.
        target.stuIDCard = Utils.findRequiredViewAsType(source, R.id.stu_id_card, "field 'stuIDCard'", EditExamView.class);
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        // doClick drops the tapped view and calls the no-argument handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditInfoXHFragment target = this.target;
        // A second unbind() throws here, because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stuName = null;
        target.stuPic = null;
        target.stuSex = null;
        target.stuFamily = null;
        target.stuDate = null;
        target.stuPhone = null;
        target.stuSchool = null;
        target.stuIDCard = null;
        target.sureBtn = null;
        target.tipTv = null;

        // The listener is removed through the saved view, because target.sureBtn is already null.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
    }
}
