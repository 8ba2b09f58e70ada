/*
 * A dropdown as wide as the screen that holds a SortListView, rebuilt on each show() with the
 * current sort name preselected. A touch interceptor closes it on presses well below the list.
 * That path and the dismiss listener both set the header title and arrow back to dimmed and
 * unrotated. The caller's item-click listener handles the choice itself.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.FixedNPopWindow;

public class SortPopupWindow extends FixedNPopWindow {

    private SortListView sortView;
    public Activity activity;

    public SortPopupWindow(Activity context) {
        super(context);
        this.activity = context;
    }

    public void show(AdapterView.OnItemClickListener onItemClickListener, String sortName, final TextView titleView, final ImageView arrowView){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        sortView = new SortListView(activity,sortName);
        sortView.setonItemClick(onItemClickListener);
        setContentView(sortView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup();
        setTouchInterceptor(new View.OnTouchListener(){
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The threshold is 35dp below the list's bottom. If the list ends at 400px and
                    // 35dp is 105px, a press at y=506 dismisses and one at y=500 does not.
                    if (event.getY() > (sortView.getBottomL() + DensityUtils.dp2px(activity, 35))) {
                        ViewCompat.setAlpha(titleView, 0.7f);
                        ViewCompat.setAlpha(arrowView, 0.7f);
                        arrowView.setRotation(0);
                        dismissSafely();
                    }else if(event.getY()<0){
                        ViewCompat.setAlpha(titleView, 0.7f);
                        ViewCompat.setAlpha(arrowView, 0.7f);
                        arrowView.setRotation(0);
                    }
                }

                // Returning false leaves the event to the popup, so list taps still reach the
                // items.
                return false;
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismiss, including ones the interceptor did not start, so the
                // header is always reset.
                ViewCompat.setAlpha(titleView, 0.7f);
                ViewCompat.setAlpha(arrowView, 0.7f);
                arrowView.setRotation(0);
            }
        });
    }

    private void dismissSafely() {
        // Dismiss is skipped when the activity is finishing or the popup is already hidden.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    /**
     * The background is black with alpha 0x66, about 40% opaque, dimming the screen beneath the
     * list.
     */
    void setupPopup() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }
}
