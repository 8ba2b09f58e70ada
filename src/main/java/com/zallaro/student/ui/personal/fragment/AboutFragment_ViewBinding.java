/*
 * Wires AboutFragment to its layout. The constructor looks up four views by id, stores them in the
 * fragment's fields, and gives both info rows a click listener that forwards to the fragment's
 * onClick. unbind reverses this by clearing the fragment's fields and the listeners, and it may
 * run only once per instance.
 */
package com.zallaro.student.ui.personal.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * The row is kept here as well as in the fragment's field, so unbind can still remove its
   * listener after the fragment's fields are nulled.
   */
  private View viewAboutPhoneIndex;

  private View viewAboutEmailIndex;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    // The lookup fails with an exception naming the field if the id is absent from the layout.
    // castView also fails if the view is not the expected widget type.
    view = Utils.findRequiredView(source, R.id.about_phone_index, "field 'aboutPhoneIndex' and method 'onClick'");
    target.aboutPhoneIndex = Utils.castView(view, R.id.about_phone_index, "field 'aboutPhoneIndex'", ViewIndexImgFiledValuePointGo.class);
    viewAboutPhoneIndex = view;
    // The debouncing listener ignores clicks that arrive too soon after an accepted one, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_email_index, "field 'aboutEmailIndex' and method 'onClick'");
    target.aboutEmailIndex = Utils.castView(view, R.id.about_email_index, "field 'aboutEmailIndex'", ViewIndexImgFiledValuePointGo.class);
    viewAboutEmailIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second call throws, because the first call sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aboutVersion = null;
    target.aboutPhoneIndex = null;
    target.aboutEmailIndex = null;

    viewAboutPhoneIndex.setOnClickListener(null);
    viewAboutPhoneIndex = null;
    viewAboutEmailIndex.setOnClickListener(null);
    viewAboutEmailIndex = null;
  }
}
