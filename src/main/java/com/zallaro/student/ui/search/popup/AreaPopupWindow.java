/*
 * Shows a dropdown of area categories as wide as the screen, under a header title and arrow, and
 * builds it fresh on each show() call. show() puts an entry with id 0 first and hands the list,
 * the selected index and the caller's listeners to a SubjectFilterView. It also installs a touch
 * interceptor and a dismiss listener, and both set the header back to a dimmed, unrotated arrow.
 * selectIndex and the two getters read the view that show() creates, so show() must have run
 * before any of them is called.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.view.FixedNPopWindow;

import java.util.ArrayList;

public class AreaPopupWindow extends FixedNPopWindow {

    private SubjectFilterView categoryView;
    private Activity activity;

    /**
     * The context must be an Activity, or this cast fails; the window manager lookup and the
     * isFinishing check both need it.
     */
    public AreaPopupWindow(Context context) {
        super(context);
        this.activity = (Activity)context;
    }

    public void show(ArrayList<AreaModel> modelArrayList, AdapterView.OnItemClickListener onItemClickListener,
                     View.OnClickListener onClickListener,
                     SubjectFilterView.OnCategoryResetListener onCategoryResetListener,final TextView titleView,final ImageView arrowView,int selected){
        // The display's pixel width becomes the popup width, so the popup spans the screen.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The "all" entry goes first in a copy, so the caller's list stays as it was.
        modelArrayList = new ArrayList<>(modelArrayList);
        modelArrayList.add(0,new AreaModel(0,"全部分类"));
        categoryView = new SubjectFilterView(activity);
        categoryView.setOnSelectListeners(onItemClickListener,onClickListener,onCategoryResetListener);
        categoryView.clearRightViews();
        categoryView.setLeftViews(modelArrayList,selected);
        setContentView(categoryView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup();
        setTouchInterceptor(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only a press more than 5dp below the list's bottom edge closes the popup; if
                    // dp2px gives 15px and the list ends at 600px, a press at y=620 dismisses and
                    // one at y=610 does nothing.
                    if (event.getY() > (categoryView.getBottomL() + DensityUtils.dp2px(activity, 5))) {
                        restoreAndDismiss(titleView, arrowView);
                    }else if(event.getY()<0){
                        ViewCompat.setAlpha(titleView, 0.7f);
                        ViewCompat.setAlpha(arrowView, 0.7f);
                        arrowView.setRotation(0);
                    }
                }

                // Returning false lets the popup keep handling the event, so taps on the list
                // still reach it.
                return false;
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreAndDismiss(titleView, arrowView);
            }
        });
    }

    public void selectIndex(int index){
        // categoryView exists only after show(), and the index goes straight to SubjectFilterView.
        categoryView.setLeftSelected(index);
    }

    public String getSelectedText(){
        return categoryView.getTextView().getText().toString();
    }
    public String getSelectedTag(){
        // The selected text view must carry a tag, since toString() is called on it directly.
        return categoryView.getTextView().getTag().toString();
    }

    /**
     * The tap handler and the dismiss listener both call this. When the dismiss listener calls it,
     * the popup no longer reports showing, so only the header is reset. The finishing check keeps
     * it from dismissing over a closing activity.
     */
    private void restoreAndDismiss(TextView titleView, ImageView arrowView) {
        ViewCompat.setAlpha(titleView, 0.7f);
        ViewCompat.setAlpha(arrowView, 0.7f);
        arrowView.setRotation(0);
        if (activity != null && !activity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    /**
     * The popup is focusable so it takes touch and key focus. Its background is black with alpha
     * 0x66, about 40% opaque, which dims what lies beneath.
     */
    void setupPopup() {
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }
}
