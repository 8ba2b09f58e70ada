/*
 * Connects MakeCommentActivity's annotated fields to its layout. The constructor looks up each
 * view in the source view by its id, checks it against the field's type, and assigns it. unbind
 * clears the same fields and the target, so it may run only once per binding.
 */
package com.zallaro.student.ui.personal.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.ViewPicUpload;

public class MakeCommentActivity_ViewBinding implements Unbinder {
    private MakeCommentActivity target;

    public MakeCommentActivity_ViewBinding(MakeCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
        // quoted field name is used in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mContextCommentEt = Utils.findRequiredViewAsType(source, R.id.context_comment_et, "field 'mContextCommentEt'", EditText.class);
        target.mImgCommentVpu = Utils.findRequiredViewAsType(source, R.id.img_comment_vpu, "field 'mImgCommentVpu'", ViewPicUpload.class);
        target.mImgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_comment_tv, "field 'mImgNumTv'", TextView.class);
        target.mServiceScoreRb = Utils.findRequiredViewAsType(source, R.id.service_score_rb, "field 'mServiceScoreRb'", RatingBar.class);
        target.mEnvScoreRb = Utils.findRequiredViewAsType(source, R.id.env_score_rb, "field 'mEnvScoreRb'", RatingBar.class);
        target.mProScoreRb = Utils.findRequiredViewAsType(source, R.id.pro_score_rb, "field 'mProScoreRb'", RatingBar.class);
        target.mCourseScoreRb = Utils.findRequiredViewAsType(source, R.id.course_score_rb, "field 'mCourseScoreRb'", RatingBar.class);
        target.mMakeComment = Utils.findRequiredViewAsType(source, R.id.make_comment_tv, "field 'mMakeComment'", Button.class);
    }

    @Override
    public void unbind() {
        MakeCommentActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mContextCommentEt = null;
        target.mImgCommentVpu = null;
        target.mImgNumTv = null;
        target.mServiceScoreRb = null;
        target.mEnvScoreRb = null;
        target.mProScoreRb = null;
        target.mCourseScoreRb = null;
        target.mMakeComment = null;
    }
}
