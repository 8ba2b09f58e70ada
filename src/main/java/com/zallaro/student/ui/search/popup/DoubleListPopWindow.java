/*
 * Full-screen-width popup that hosts a DoubleListView for picking a parent AreaModel on the left
 * and one of its children on the right. Each show() call builds a fresh DoubleListView, wires the
 * caller's listeners into it, fills the left list and pre-selects from selectId, then sets up the
 * window. The getters and setRightViews only delegate to that view, so they must not be called
 * before the first show(). A press below the list area closes the popup, and every close path
 * returns the caller's filter label and icon to their idle look.
 */
package com.zallaro.student.ui.search.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.FixedNPopWindow;

import java.util.ArrayList;

public class DoubleListPopWindow extends FixedNPopWindow {
    public Activity activity;
    private DoubleListView doubleListView;

    public DoubleListPopWindow(Activity context) {
        super(context);
        this.activity = context;
    }

    public void show(ArrayList<AreaModel> areas, int mode, String selectId,
                     AdapterView.OnItemClickListener itemListener,
                     View.OnClickListener rightLister, View.OnClickListener leftLister,
                     final TextView filterText, final ImageView filterIcon) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // leftLister is attached to the left "all" header; a null selectId makes that header start
        // in its checked style.
        doubleListView = new DoubleListView(activity, mode, leftLister, selectId);
        doubleListView.setListeners(itemListener, rightLister);
        // This creates the right adapter with an empty list and must run before setCourID, which
        // does nothing while no right adapter exists.
        doubleListView.clearRightViews();
        // selectId must parse as an int, otherwise Integer.parseInt throws NumberFormatException;
        // a null selectId selects left id 0.
        if (selectId != null) {
            doubleListView.setCourID(Integer.parseInt(selectId));
            doubleListView.setLeftViews(areas, Integer.parseInt(selectId));
        } else {
            doubleListView.setLeftViews(areas, 0);
        }

        setContentView(doubleListView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setupWindow();

        // On a press more than 35 dp below the bottom of the left list, this restyles the label
        // and icon and dismisses. A press above the window (negative y) only restyles. Returning
        // false in every case leaves the event to the popup's own touch handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getY() > (doubleListView.getBottomL() +
                            DensityUtils.dp2px(activity, 35f))) {

                        ViewCompat.setAlpha(filterText, 0.7f);
                        ViewCompat.setAlpha(filterIcon, 0.7f);
                        filterIcon.setRotation(0f);
                        dismissIfAlive();
                        return false;
                    } else if (event.getY() < 0) {
                        ViewCompat.setAlpha(filterText, 0.7f);
                        ViewCompat.setAlpha(filterIcon, 0.7f);
                        filterIcon.setRotation(0f);
                        return false;
                    }
                }
                return false;
            }
        });
        // Applies the same restyle as the touch paths, so a dismissal from the back key or from
        // code also resets the label and icon.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewCompat.setAlpha(filterText, 0.7f);
                ViewCompat.setAlpha(filterIcon, 0.7f);
                filterIcon.setRotation(0f);
            }
        });

    }
    /**
     * Skips dismiss() when the activity is null or finishing, or when the popup is not showing.
     */
    private void dismissIfAlive() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }
    public String getRightText() {
        return doubleListView.getRightText();
    }

    public void setAreaSelection(String areaName, int areaId) {
        doubleListView.setAreaSelection(areaName, areaId);
    }

    void setupWindow() {
        // The window is made focusable so it receives key events such as back, and it gets a
        // translucent backdrop drawable.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }

    public TextView getLeftView() {
        return doubleListView.getLeftView();
    }

    public TextView getRightView() {
        return doubleListView.getRightView();
    }

    public ListView getLeftListView() {
        return doubleListView.getLeftListView();
    }

    public void setRightViews(ArrayList<AreaModel> areas) {
        doubleListView.setRightViews(areas);
    }

}
