/*
 * Connects ApplyEnterPointFragment to its inflated layout. The constructor looks up each required
 * view by id in source, casts it to the field's type and stores it on target. It also wires four
 * views to debounced click handlers that call target's getEnviPic, getLicePic, apply and
 * showLiceBigPic. Those four clickable views are kept in this object's own fields so unbind can
 * remove their listeners. unbind may run only once after construction; it nulls every field it set
 * on target and detaches the listeners.
 */
package com.zallaro.student.ui.exam.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.ui.exam.widget.ViewPicGrid;

public class ApplyEnterPointFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings were
   * already cleared.
   */
  private ApplyEnterPointFragment target;

  /**
   * The view behind target.groupEnviAddTv, held only so unbind can clear its click listener.
   */
  private View enviAddView;

  private View liceAddView;

  private View applyButtonView;

  private View liceImageView;

  /**
   * Every lookup is required: if an id is missing from source, Utils throws, and the quoted text
   * names the field, and the method if any, in that error.
   */
  public ApplyEnterPointFragment_ViewBinding(final ApplyEnterPointFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, then cast for the typed field and also
    // given the listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupNameIndexTv = Utils.findRequiredViewAsType(source, R.id.group_name_index_tv, "field 'groupNameIndexTv'", TextView.class);
    target.groupNameEt = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'groupNameEt'", EditText.class);
    target.groupAreaIndexTv = Utils.findRequiredViewAsType(source, R.id.group_area_index_tv, "field 'groupAreaIndexTv'", TextView.class);
    target.groupAreaEt = Utils.findRequiredViewAsType(source, R.id.group_area_et, "field 'groupAreaEt'", EditText.class);
    target.groupAddressEt = Utils.findRequiredViewAsType(source, R.id.group_address_et, "field 'groupAddressEt'", EditText.class);
    target.groupEnviIndexTv = Utils.findRequiredViewAsType(source, R.id.group_envi_index_tv, "field 'groupEnviIndexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_envi_add_tv, "field 'groupEnviAddTv' and method 'getEnviPic'");
    target.groupEnviAddTv = Utils.castView(view, R.id.group_envi_add_tv, "field 'groupEnviAddTv'", TextView.class);
    enviAddView = view;
    // DebouncingOnClickListener drops a further click that arrives before its debounce resets, so
    // a quick double tap calls getEnviPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEnviPic();
      }
    });
    target.groupLiceIndexTv = Utils.findRequiredViewAsType(source, R.id.group_lice_index_tv, "field 'groupLiceIndexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_lice_add_tv, "field 'groupLiceAddTv' and method 'getLicePic'");
    target.groupLiceAddTv = Utils.castView(view, R.id.group_lice_add_tv, "field 'groupLiceAddTv'", TextView.class);
    liceAddView = view;
    // Same pattern as above, routing clicks on group_lice_add_tv to getLicePic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getLicePic();
      }
    });
    target.responsibleNameIndexTv = Utils.findRequiredViewAsType(source, R.id.responsible_name_index_tv, "field 'responsibleNameIndexTv'", TextView.class);
    target.responsibleNameEt = Utils.findRequiredViewAsType(source, R.id.responsible_name_et, "field 'responsibleNameEt'", EditText.class);
    target.responsiblePhoneIndexTv = Utils.findRequiredViewAsType(source, R.id.responsible_phone_index_tv, "field 'responsiblePhoneIndexTv'", TextView.class);
    target.responsiblePhoneEt = Utils.findRequiredViewAsType(source, R.id.responsible_phone_et, "field 'responsiblePhoneEt'", EditText.class);
    // The input_btn click runs target.apply.
    view = Utils.findRequiredView(source, R.id.input_btn, "field 'inputBtn' and method 'apply'");
    target.inputBtn = Utils.castView(view, R.id.input_btn, "field 'inputBtn'", Button.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply();
      }
    });
    target.applyEnterpointReminderTv = Utils.findRequiredViewAsType(source, R.id.apply_enterpoint_reminder_tv, "field 'applyEnterpointReminderTv'", TextView.class);
    target.groupEnviVpg = Utils.findRequiredViewAsType(source, R.id.group_envi_vpg, "field 'groupEnviVpg'", ViewPicGrid.class);
    // The group_lice_sdv image is itself clickable and calls showLiceBigPic.
    view = Utils.findRequiredView(source, R.id.group_lice_sdv, "field 'groupLiceSdv' and method 'showLiceBigPic'");
    target.groupLiceSdv = Utils.castView(view, R.id.group_lice_sdv, "field 'groupLiceSdv'", SimpleDraweeView.class);
    liceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLiceBigPic();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyEnterPointFragment target = this.target;
    // A second unbind throws, because the first one already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupNameIndexTv = null;
    target.groupNameEt = null;
    target.groupAreaIndexTv = null;
    target.groupAreaEt = null;
    target.groupAddressEt = null;
    target.groupEnviIndexTv = null;
    target.groupEnviAddTv = null;
    target.groupLiceIndexTv = null;
    target.groupLiceAddTv = null;
    target.responsibleNameIndexTv = null;
    target.responsibleNameEt = null;
    target.responsiblePhoneIndexTv = null;
    target.responsiblePhoneEt = null;
    target.inputBtn = null;
    target.applyEnterpointReminderTv = null;
    target.groupEnviVpg = null;
    target.groupLiceSdv = null;

    // Listeners are removed as well as fields, because each anonymous listener captures target;
    // left on the views they would keep the fragment reachable through its layout.
    enviAddView.setOnClickListener(null);
    enviAddView = null;
    liceAddView.setOnClickListener(null);
    liceAddView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    liceImageView.setOnClickListener(null);
    liceImageView = null;
  }
}
