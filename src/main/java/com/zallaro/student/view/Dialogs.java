/*
 * Static helpers that build and show dialogs at once: a one-button message box, a coupon notice
 * and a non-cancelable update prompt. The coupon dialog hides each text line whose value is empty
 * and calls a CouponListener for its two buttons after the dialog has closed.
 */
package com.zallaro.student.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;

public class Dialogs {

  public static Dialog createMessageDialog(Context context, String msg) {

    // show() both builds and displays, so the returned dialog is already on screen; the button has
    // no listener and only closes it.
    return new AlertDialog.Builder(context).setMessage(msg)
        .setPositiveButton(context.getResources().getString(R.string.all_right), null)
        .show();
  }

  public static Dialog showCouponDialog(final Context context, String couponName, String couponNum,
      final CouponListener listener){
    final Dialog dialog = new Dialog(context,R.style.DialogStyle);
    // Not cancelable, so only the confirm and check buttons close it.
    dialog.setCancelable(false);
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon,null);
    dialog.setContentView(view);
    if (TextUtils.isEmpty(couponName)){
      view.findViewById(R.id.name).setVisibility(View.GONE);
    }else {
      ((TextView)view.findViewById(R.id.name)).setText("你获得“"+couponName+"”");
    }
    if (TextUtils.isEmpty(couponNum)){
      view.findViewById(R.id.num).setVisibility(View.GONE);
    }else {
      ((TextView)view.findViewById(R.id.num)).setText(couponNum+"张优惠券");
    }

    view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // The listener runs 200 ms after dismissal on a Handler bound to the clicking thread's
        // looper. A null listener just closes the dialog.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (listener!=null)
              listener.onConfirm();
          }
        },200);
      }
    });
    view.findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (listener!=null)
              listener.onCheck();
          }
        },200);
      }
    });
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Integer math divides first: a 1085 px screen gives 1085 / 10 = 108, times 8 = 864 px, about
    // 80 percent.
    lp.width = DensityUtils.getScreenWidth(context) / 10 * 8; // 宽度
    dialogWindow.setAttributes(lp);
    dialog.show();
    return dialog;
  }
  public static Dialog createUpdateDialog(Context context, String versionName,
      DialogInterface.OnClickListener clickListener) {
    // A null name becomes empty so the formatted message does not show the word null.
    if (versionName == null) versionName = "";
    return new AlertDialog.Builder(context).setCancelable(false)
        .setMessage(String.format(context.getString(R.string.need_update_app_msg), versionName))
        .setPositiveButton(context.getResources().getString(R.string.all_right), clickListener)
        .show();
  }

  public interface CouponListener{
     void onConfirm();
     void onCheck();
  }
}
