/*
 * Binds six views from the notice dialog layout, by id, into the fields of
 * NoticeCheckDialogHelper.ViewHolder, and clears them again on unbind. ButterKnife.bind in that
 * holder finds this class by its name, so the two names must stay paired.
 */
package com.zallaro.student.ui.exam.widget;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallaro.student.R;

public class NoticeCheckDialogHelper$ViewHolder_ViewBinding implements Unbinder {
  private NoticeCheckDialogHelper.ViewHolder viewHolder;

  public NoticeCheckDialogHelper$ViewHolder_ViewBinding(NoticeCheckDialogHelper.ViewHolder target,
      View source) {
    this.viewHolder = target;
    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that error.
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", AppCompatCheckBox.class);
    target.dismissBtn = Utils.findRequiredViewAsType(source, R.id.dismiss_btn, "field 'dismissBtn'", Button.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", Button.class);
  }

  @Override
  public void unbind() {
    NoticeCheckDialogHelper.ViewHolder target = this.viewHolder;
    // A second unbind throws, because the first one cleared the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.viewHolder = null;

    target.timerTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.agreeCb = null;
    target.dismissBtn = null;
    target.startBtn = null;
  }
}
