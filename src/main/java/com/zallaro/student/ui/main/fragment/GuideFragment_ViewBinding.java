/*
 * Binds GuideFragment's cover image and start button by id and sends button taps through a
 * debouncing listener to onViewClicked. unbind clears those fields and the listener, and a second
 * call throws because the target has already been cleared.
 */
package com.zallaro.student.ui.main.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View viewStartPageBtn;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_page_btn, "field 'startPageBtn' and method 'onViewClicked'");
    target.startPageBtn = Utils.castView(view, R.id.start_page_btn, "field 'startPageBtn'", AppCompatButton.class);
    viewStartPageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.startPageBtn = null;

    viewStartPageBtn.setOnClickListener(null);
    viewStartPageBtn = null;
  }
}
