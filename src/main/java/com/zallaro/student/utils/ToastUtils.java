/*
 * Shows messages in one shared toast, which is centred, short and uses a custom layout.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;

public class ToastUtils {
	
	protected static Toast toast = null;
	
	public static void showToast(String message) {
		// The toast is created once on the application context and then reused, so a new message
		// replaces the shown text instead of queueing another toast. The layout must contain a
		// TextView with the id message.
		if (toast == null) {
			toast = new Toast(MyApp.getInstance());
			LayoutInflater inflate = (LayoutInflater) MyApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflate.inflate(R.layout.toast_custom, null);
			toast.setView(view);
		}
		if (toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.message);
			text.setText(message);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Hides the toast but keeps the instance, so the next showToast reuses it.
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
