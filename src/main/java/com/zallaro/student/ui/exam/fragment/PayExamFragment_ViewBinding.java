/*
 * Looks up every view PayExamFragment needs in the inflated layout and assigns it to the matching
 * field. It also attaches click listeners to the Alipay and WeChat rows that forward to the
 * fragment's onClick. Those two row views are kept in fields so that unbind can detach their
 * listeners. Unbind then nulls every fragment field and may run only once.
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

public class PayExamFragment_ViewBinding implements Unbinder {
  /**
   * Serves as the guard in unbind: it is non-null only until the first unbind.
   */
  private PayExamFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this row; wxpayLayoutView plays the
   * same role for the WeChat row.
   */
  private View alipayLayoutView;

  private View wxpayLayoutView;

  public PayExamFragment_ViewBinding(final PayExamFragment target, View source) {
    this.target = target;

    // Reused for the two clickable rows, which are needed both as a field and as a click source.
    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view is
    // not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'subjectNameTv'", TextView.class);
    target.subjectGradeTv = Utils.findRequiredViewAsType(source, R.id.subject_grade_tv, "field 'subjectGradeTv'", TextView.class);
    target.registerFeeTitle = Utils.findRequiredViewAsType(source, R.id.register_fee_title, "field 'registerFeeTitle'", TextView.class);
    target.registerFeeTv = Utils.findRequiredViewAsType(source, R.id.register_fee_tv, "field 'registerFeeTv'", TextView.class);
    target.certificateFeeTv = Utils.findRequiredViewAsType(source, R.id.certificate_fee_tv, "field 'certificateFeeTv'", TextView.class);
    target.serviceFeeTv = Utils.findRequiredViewAsType(source, R.id.service_fee_tv, "field 'serviceFeeTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.alipayCheckbox = Utils.findRequiredViewAsType(source, R.id.alipay_checkbox, "field 'alipayCheckbox'", CheckBox.class);
    // The row is fetched as a plain View first so the same instance can get the listener after
    // being cast for the field.
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", LinearLayout.class);
    alipayLayoutView = view;
    // Both rows call the same onClick, which switches on the view id to decide which checkbox to
    // tick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxpayCheckbox = Utils.findRequiredViewAsType(source, R.id.wxpay_checkbox, "field 'wxpayCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onClick'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", LinearLayout.class);
    wxpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button gets no listener here; PayExamFragment subscribes to its clicks through
    // RxView.
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", LinearLayout.class);
    target.feeDetailLl = Utils.findRequiredViewAsType(source, R.id.fee_detail_ll, "field 'feeDetailLl'", LinearLayout.class);
    target.totalFeeIndexTv = Utils.findRequiredViewAsType(source, R.id.total_fee_index_tv, "field 'totalFeeIndexTv'", TextView.class);
    target.certificateFeeLl = Utils.findRequiredViewAsType(source, R.id.certificate_fee_ll, "field 'certificateFeeLl'", LinearLayout.class);
    target.subCertFeeTv = Utils.findRequiredViewAsType(source, R.id.sub_cert_fee_tv, "field 'subCertFeeTv'", TextView.class);
    target.subCertFeeLl = Utils.findRequiredViewAsType(source, R.id.sub_cert_fee_ll, "field 'subCertFeeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayExamFragment target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subjectNameTv = null;
    target.subjectGradeTv = null;
    target.registerFeeTitle = null;
    target.registerFeeTv = null;
    target.certificateFeeTv = null;
    target.serviceFeeTv = null;
    target.totalFeeTv = null;
    target.alipayCheckbox = null;
    target.alipayLayout = null;
    target.wxpayCheckbox = null;
    target.wxpayLayout = null;
    target.payBtn = null;
    target.serviceLayout = null;
    target.feeDetailLl = null;
    target.totalFeeIndexTv = null;
    target.certificateFeeLl = null;
    target.subCertFeeTv = null;
    target.subCertFeeLl = null;

    // The anonymous listeners capture the fragment, so removing them stops the row views from
    // keeping it reachable after unbind.
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wxpayLayoutView.setOnClickListener(null);
    wxpayLayoutView = null;
  }
}
