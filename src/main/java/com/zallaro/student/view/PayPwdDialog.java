package com.zallaro.student.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 支付密码对话框：输入支付密码，点确定后交给 DialogClickListener
 */
public class PayPwdDialog {

	public interface DialogClickListener {
		void confirm(String result);
	}

	/**
	 * Shows the title, the message when it is not empty, and a password field. 确定 hands the
	 * entered text, possibly empty, to listener; 取消 only closes.
	 */
	public static Dialog ShowDialog(Context context, String title, String msg, final DialogClickListener listener) {
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.confirm(input.getText().toString());
					}
				})
				.setNegativeButton("取消", null);
		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		return builder.show();
	}
}
