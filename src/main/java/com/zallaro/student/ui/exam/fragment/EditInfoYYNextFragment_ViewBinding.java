/*
 * Looks up the views of an inflated fragment layout, stores them in the target fragment's fields,
 * and sends clicks on the six check boxes and sureBtn to the fragment's single
 * onViewClicked(View). The constructor does all binding at once, so the layout passed as source
 * must contain every listed id, and each view must have the stated type. The clickable views are
 * also kept in this object's own fields so that unbind() can detach their listeners later.
 * unbind() undoes the work only once: after it runs, the fragment's fields are null and a second
 * call throws.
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
import com.zallaro.student.view.TextViewDrawable;

/**
 * Holds the fragment and the seven click targets between the constructor and unbind(); a null
 * target means the bindings are already cleared.
 */
public class EditInfoYYNextFragment_ViewBinding implements Unbinder {
  private EditInfoYYNextFragment target;

  private View viewYinjiOkCheck;

  private View viewYinjiNotCheck;

  private View viewExamOkCheck;

  private View viewExamNotCheck;

  private View viewOtherOkCheck;

  private View viewOtherNotCheck;

  private View viewSureBtn;

  /**
   * findRequiredView throws an exception that names the description string when the id is absent,
   * and castView does the same when the view is not of the given class, so a layout change shows
   * up here at bind time rather than as a later NullPointerException.
   */
  public EditInfoYYNextFragment_ViewBinding(final EditInfoYYNextFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are fetched as plain View first, because the same reference is both cast
    // into the fragment's field and kept in viewYinjiOkCheck so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.yinji_ok_check, "field 'yinjiOkCheck' and method 'onViewClicked'");
    target.yinjiOkCheck = Utils.castView(view, R.id.yinji_ok_check, "field 'yinjiOkCheck'", CheckBox.class);
    viewYinjiOkCheck = view;
    // All seven listeners pass the clicked view p0 to the same onViewClicked, so the fragment
    // tells the sources apart by that view; the debouncing base class drops clicks that come in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinji_not_check, "field 'yinjiNotCheck' and method 'onViewClicked'");
    target.yinjiNotCheck = Utils.castView(view, R.id.yinji_not_check, "field 'yinjiNotCheck'", CheckBox.class);
    viewYinjiNotCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are bound with findRequiredViewAsType, which does the lookup
    // and the type check in one step.
    target.yinjiCertDate = Utils.findRequiredViewAsType(source, R.id.yinji_cert_date, "field 'yinjiCertDate'", EditExamView.class);
    target.yinjiCertLevel = Utils.findRequiredViewAsType(source, R.id.yinji_cert_level, "field 'yinjiCertLevel'", EditExamView.class);
    target.yinjiCertPic = Utils.findRequiredViewAsType(source, R.id.yinji_cert_pic, "field 'yinjiCertPic'", EditExamView.class);
    target.yinjiCertLayout = Utils.findRequiredViewAsType(source, R.id.yinji_cert_layout, "field 'yinjiCertLayout'", LinearLayout.class);
    target.noteTd = Utils.findRequiredViewAsType(source, R.id.note_td, "field 'noteTd'", TextViewDrawable.class);
    view = Utils.findRequiredView(source, R.id.exam_ok_check, "field 'examOkCheck' and method 'onViewClicked'");
    target.examOkCheck = Utils.castView(view, R.id.exam_ok_check, "field 'examOkCheck'", CheckBox.class);
    viewExamOkCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_not_check, "field 'examNotCheck' and method 'onViewClicked'");
    target.examNotCheck = Utils.castView(view, R.id.exam_not_check, "field 'examNotCheck'", CheckBox.class);
    viewExamNotCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examCertDate = Utils.findRequiredViewAsType(source, R.id.exam_cert_date, "field 'examCertDate'", EditExamView.class);
    target.examCertSpecial = Utils.findRequiredViewAsType(source, R.id.exam_cert_special, "field 'examCertSpecial'", EditExamView.class);
    target.examCertLevel = Utils.findRequiredViewAsType(source, R.id.exam_cert_level, "field 'examCertLevel'", EditExamView.class);
    target.examCertLayout = Utils.findRequiredViewAsType(source, R.id.exam_cert_layout, "field 'examCertLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.other_ok_check, "field 'otherOkCheck' and method 'onViewClicked'");
    target.otherOkCheck = Utils.castView(view, R.id.other_ok_check, "field 'otherOkCheck'", CheckBox.class);
    viewOtherOkCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_not_check, "field 'otherNotCheck' and method 'onViewClicked'");
    target.otherNotCheck = Utils.castView(view, R.id.other_not_check, "field 'otherNotCheck'", CheckBox.class);
    viewOtherNotCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherCertUnit = Utils.findRequiredViewAsType(source, R.id.other_cert_unit, "field 'otherCertUnit'", EditExamView.class);
    target.otherCertDate = Utils.findRequiredViewAsType(source, R.id.other_cert_date, "field 'otherCertDate'", EditExamView.class);
    target.otherCertSpecial = Utils.findRequiredViewAsType(source, R.id.other_cert_special, "field 'otherCertSpecial'", EditExamView.class);
    target.otherCertLevel = Utils.findRequiredViewAsType(source, R.id.other_cert_level, "field 'otherCertLevel'", EditExamView.class);
    target.otherCertLayout = Utils.findRequiredViewAsType(source, R.id.other_cert_layout, "field 'otherCertLayout'", LinearLayout.class);
    target.marksEdit = Utils.findRequiredViewAsType(source, R.id.marks_edit, "field 'marksEdit'", EditExamView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    viewSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup throws, the fields bound before it stay set on the fragment and the rest stay
    // unassigned.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  /**
   * Reads target into a local and clears this.target first, so a second call hits the null check
   * and throws IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    EditInfoYYNextFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the view fields leaves the fragment holding no references to the views of this
    // layout.
    target.toolbar = null;
    target.yinjiOkCheck = null;
    target.yinjiNotCheck = null;
    target.yinjiCertDate = null;
    target.yinjiCertLevel = null;
    target.yinjiCertPic = null;
    target.yinjiCertLayout = null;
    target.noteTd = null;
    target.examOkCheck = null;
    target.examNotCheck = null;
    target.examCertDate = null;
    target.examCertSpecial = null;
    target.examCertLevel = null;
    target.examCertLayout = null;
    target.otherOkCheck = null;
    target.otherNotCheck = null;
    target.otherCertUnit = null;
    target.otherCertDate = null;
    target.otherCertSpecial = null;
    target.otherCertLevel = null;
    target.otherCertLayout = null;
    target.marksEdit = null;
    target.sureBtn = null;
    target.tipTv = null;

    // Each listener is an anonymous class that captured the final target, so removing it drops the
    // view's reference to the fragment; the View field is then nulled so this object holds no
    // views either.
    viewYinjiOkCheck.setOnClickListener(null);
    viewYinjiOkCheck = null;
    viewYinjiNotCheck.setOnClickListener(null);
    viewYinjiNotCheck = null;
    viewExamOkCheck.setOnClickListener(null);
    viewExamOkCheck = null;
    viewExamNotCheck.setOnClickListener(null);
    viewExamNotCheck = null;
    viewOtherOkCheck.setOnClickListener(null);
    viewOtherOkCheck = null;
    viewOtherNotCheck.setOnClickListener(null);
    viewOtherNotCheck = null;
    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
  }
}
