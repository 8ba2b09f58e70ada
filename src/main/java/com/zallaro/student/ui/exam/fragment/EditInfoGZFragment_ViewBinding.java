/*
 * Binds an EditInfoGZFragment's fields to views in its inflated layout and sends confirm-button
 * clicks to the fragment's no-argument onViewClicked(). The constructor fills every field and
 * fails if a required id is missing or has the wrong type. unbind() nulls those fields, detaches
 * the one listener it set, and refuses to run a second time.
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

public class EditInfoGZFragment_ViewBinding implements Unbinder {
    private EditInfoGZFragment target;

    /**
     * The button view is kept so unbind() can remove its click listener after target.sureBtn has
     * been set to null.
     */
    private View sureBtnView;

    public EditInfoGZFragment_ViewBinding(final EditInfoGZFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", EditExamView.class);
        target.stuNamePinyin = Utils.findRequiredViewAsType(source, R.id.stu_name_pinyin, "field 'stuNamePinyin'", EditExamView.class);
        target.stuPic = Utils.findRequiredViewAsType(source, R.id.stu_pic, "field 'stuPic'", EditExamView.class);
        target.stuSex = Utils.findRequiredViewAsType(source, R.id.stu_sex, "field 'stuSex'", EditExamView.class);
        target.stuCitizenship = Utils.findRequiredViewAsType(source, R.id.stu_citizenship, "field 'stuCitizenship'", EditExamView.class);
        target.stuFamily = Utils.findRequiredViewAsType(source, R.id.stu_family, "field 'stuFamily'", EditExamView.class);
        target.stuDate = Utils.findRequiredViewAsType(source, R.id.stu_date, "field 'stuDate'", EditExamView.class);
        target.stuIdCard = Utils.findRequiredViewAsType(source, R.id.stu_idcard, "field 'stuIdCard'", EditExamView.class);
        target.stuPhone = Utils.findRequiredViewAsType(source, R.id.stu_phone, "field 'stuPhone'", EditExamView.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditExamView.class);
        // The view is looked up once and then used for both the field and the click binding, so
        // the failure message names both.
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is dropped, because this fragment's onViewClicked takes no
                // argument.
                target.onViewClicked();
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditInfoGZFragment target = this.target;
        // Clearing this.target right after this check makes any repeated unbind() throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stuName = null;
        target.stuNamePinyin = null;
        target.stuPic = null;
        target.stuSex = null;
        target.stuCitizenship = null;
        target.stuFamily = null;
        target.stuDate = null;
        target.stuIdCard = null;
        target.stuPhone = null;
        target.addressEdit = null;
        target.sureBtn = null;
        target.tipTv = null;

        // The listener is removed through the saved view, because the fragment field was already
        // set to null.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
    }
}
