/*
 * Bottom-anchored, full-width dialog that collects a phone number for reserving a course. The
 * apply button passes only the course id to the listener, so the caller reads the number through
 * getPhone(). The edit field is found in onCreate, so getPhone and setPhone need the dialog to
 * have been shown first.
 */
package com.zallaro.student.ui.search.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zallaro.student.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ReserveDialog extends Dialog {

    private EditText phoneEdit;
    private OnApplyListener listener;
    private int courseId;

    public ReserveDialog(int courseId, Context context, OnApplyListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
        this.courseId = courseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_reserve_view);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        final Button applyButton = (Button) findViewById(R.id.course_apply_btn);

        // button click events, throttled to one per second
        com.jakewharton.rxbinding.view.RxView.clicks(applyButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no listener, clicks do nothing.
                if (listener != null) {
                    listener.onApply(courseId);
                }
            }
        });

        applyWindowStyle();
    }

    private void applyWindowStyle() {
        Window dialogWindow = this.getWindow();
        // getWindow() can return null, in which case the dialog keeps its default size and
        // placement.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // fill parent
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet
            // along the screen's lower edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
        }
    }

    public String getPhone() {
        // Surrounding whitespace is trimmed before the number is returned.
        return phoneEdit.getText().toString().trim();
    }

    public void setPhone(String phone){
        // Clearing first makes the append replace the whole text rather than add to it.
        phoneEdit.setText("");
        phoneEdit.append(phone);
    }

    public interface OnApplyListener {
        void onApply(int courseId);
    }
}
