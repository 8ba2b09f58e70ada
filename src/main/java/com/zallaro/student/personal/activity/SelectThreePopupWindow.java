/*
 * Shows a full-screen dimmed popup with two relabelable buttons and a cancel control, all wired to
 * one click listener that the caller supplies. The caller tells the controls apart by view id and
 * decides when to dismiss, since the popup never dismisses itself.
 */
package com.zallaro.student.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zallaro.student.R;

public class SelectThreePopupWindow extends PopupWindow {
    private Button mButton1;
    private Button mButton2;
    private View mMenuView;

    /**
     * Both buttons are assigned in the constructor, so after construction both null checks pass
     * and both labels are set.
     */
    public void setText(String t1, String t2) {
        if (mButton1 != null) {
            mButton1.setText(t1);
        }
        if (mButton2 != null) {
            mButton2.setText(t2);
        }
    }

    public SelectThreePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_three, null);
        mButton1 = (Button) mMenuView.findViewById(R.id.pop_button1);
        mButton2 = (Button) mMenuView.findViewById(R.id.pop_button2);
        mButton1.setOnClickListener(itemsOnClick);
        mButton2.setOnClickListener(itemsOnClick);
        // Cancel shares the caller's listener, so that listener must handle R.id.pop_cancel
        // itself.
        mMenuView.findViewById(R.id.pop_cancel).setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

}
