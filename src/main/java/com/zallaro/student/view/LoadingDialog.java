/*
 * A modal loading dialog tied to an activity; its box background can be made transparent, and
 * dismiss is skipped once the activity is finishing.
 */
package com.zallaro.student.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.zallaro.student.R;

public class LoadingDialog extends Dialog {
  private Activity ownerActivity;

  /**
   * @param context owning activity.
   * @param needTransp whether to keep the loading box background; false makes it fully transparent.
   */
  public LoadingDialog(Activity context, boolean needTransp) {
    super(context, R.style.LoadingDialogStyle);
    ownerActivity = context;
    applyLayout(context, needTransp);
  }

  private void applyLayout(Activity context, boolean needTransp) {
    View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
    // #00000000 is fully transparent in ARGB, which removes the box background.
    if (!needTransp) view.findViewById(R.id.loading_ll)
        .setBackgroundColor(Color.parseColor("#00000000"));
    // Touches outside the dialog do not close it.
    setCanceledOnTouchOutside(false);
    setContentView(view);
  }

  @Override public void dismiss() {
    // A null owner also skips the dismiss.
    if (ownerActivity==null||ownerActivity.isFinishing())
      return;
    super.dismiss();
  }
}
