/*
 * Binds the views of PreviewApplyGZFragment's layout into its fields and sends sure_btn taps to
 * onViewClicked. Lookups happen in the constructor, so a missing id or wrong view class throws as
 * soon as the binding is made. unbind reverses the work exactly once; a second call throws.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.PreExamView;

public class PreviewApplyGZFragment_ViewBinding implements Unbinder {
  private PreviewApplyGZFragment target;

  /**
   * A separate handle on the button, kept so unbind can clear its listener after target.sureBtn is
   * already null.
   */
  private View sureBtnView;

  /**
   * Every id is searched under source; the quoted descriptions appear in the exception message
   * when a view is absent or of the wrong class.
   */
  public PreviewApplyGZFragment_ViewBinding(final PreviewApplyGZFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stuIconView = Utils.findRequiredViewAsType(source, R.id.stu_icon_view, "field 'stuIconView'", SimpleDraweeView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.stuSexTv = Utils.findRequiredViewAsType(source, R.id.stu_sex_tv, "field 'stuSexTv'", TextView.class);
    // The stu_birthday_tv view goes into the field named stuAgeTv.
    target.stuAgeTv = Utils.findRequiredViewAsType(source, R.id.stu_birthday_tv, "field 'stuAgeTv'", TextView.class);
    target.stuSubjectTv = Utils.findRequiredViewAsType(source, R.id.stu_subject_tv, "field 'stuSubjectTv'", TextView.class);
    target.stuLevelTv = Utils.findRequiredViewAsType(source, R.id.stu_level_tv, "field 'stuLevelTv'", TextView.class);
    target.citizenshipTv = Utils.findRequiredViewAsType(source, R.id.citizenship_tv, "field 'citizenshipTv'", PreExamView.class);
    target.stuFamilyTv = Utils.findRequiredViewAsType(source, R.id.stu_family_tv, "field 'stuFamilyTv'", PreExamView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", PreExamView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", PreExamView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", PreExamView.class);
    target.applyPointTv = Utils.findRequiredViewAsType(source, R.id.apply_point_tv, "field 'applyPointTv'", PreExamView.class);
    // A single lookup feeds both the field and the click binding, hence the combined description.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // The listener captures target, so the button holds the fragment until unbind; debouncing
    // means quick repeated taps reach onViewClicked once.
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
    // target is nulled before the fields are cleared, so repeating unbind hits the check and
    // throws rather than clearing twice.
    PreviewApplyGZFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stuIconView = null;
    target.stuNameTv = null;
    target.stuSexTv = null;
    target.stuAgeTv = null;
    target.stuSubjectTv = null;
    target.stuLevelTv = null;
    target.citizenshipTv = null;
    target.stuFamilyTv = null;
    target.idcardTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.applyPointTv = null;
    target.sureBtn = null;
    target.tipTv = null;

    // Detaching the listener ends the button's hold on the fragment through the captured target.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
