/*
 * Full-screen-width popup that shows a PriceFilterView tied to the caller's filter label and icon.
 * Each show() call builds a fresh PriceFilterView, so its listeners and pre-filled values are
 * rebuilt from the given label and prices. A press more than 25 dp below the panel's measured
 * height dismisses the popup. Dismissal hides the soft keyboard and returns the label and icon to
 * their idle look.
 */
package com.zallaro.student.ui.search.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.FixedNPopWindow;

public class PricePopWindow extends FixedNPopWindow {
    public Activity activity;
    PriceFilterView priceView;

    public PricePopWindow(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * presetLabel is the label to pre-check. lowPrice and highPrice prefill the custom range
     * inputs.
     */
    public void show(final TextView filterText, final ImageView filterIcon, String presetLabel,
                     String lowPrice, String highPrice) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The arguments follow PriceFilterView's rules: the label must match a preset exactly, and
        // numeric prices are swapped into low/high order.
        priceView = new PriceFilterView(activity, presetLabel, lowPrice, highPrice);
        setContentView(priceView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setupWindow();

        // The threshold is the panel's measured height plus 25 dp. A press above the window
        // (negative y) only restyles the label and icon. Every case returns false, so the popup's
        // own touch handling still runs.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getY() > (priceView.getBottomL() + DensityUtils.dp2px(activity, 25f))) {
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
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The activity is switched to keep its keyboard hidden. An explicit hide through
                // the focused view's window token then runs unless the resulting mode is exactly
                // SOFT_INPUT_STATE_HIDDEN; it is skipped when nothing has focus.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (activity.getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                }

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
    void setupWindow() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }

}
