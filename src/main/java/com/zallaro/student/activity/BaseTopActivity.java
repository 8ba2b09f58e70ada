/*
 * Wraps each subclass screen in a shared base layout with a title bar on top. onCreate picks one
 * of three base layouts, finds the title bar and a FrameLayout container, and the overridden
 * setContentView methods then add the subclass content into that container rather than replacing
 * the window. Loading, empty and error states go through one LoadingViewHelper built on the same
 * container, and chat and focus actions go through a CommonHelper; both are created on first use.
 * The activity registers itself with the app under its simple class name on create and removes
 * itself on destroy, and a touch down outside the focused text field hides the soft keyboard.
 */
package com.zallaro.student.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.helper.CommonHelper;
import com.zallaro.student.util.helper.FocusListener;
import com.zallaro.student.view.topBar.TopTitleBar;

import java.lang.ref.WeakReference;

/**
 * 主要是addContentView之前addview TopTitleBar
 */
public abstract class BaseTopActivity extends SwipeBackActivity {
    private FrameLayout container_;
    private CommonHelper commonHelper;
    public com.zallaro.student.util.helper.view.LoadingViewHelper helper;

    public TopTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before initView looks up the container and title bar, and
        // subclasses call setContentView after super.onCreate, which relies on container_ already
        // being found here.
        iniBaseLayout(savedInstanceState);
        initView();
        MyApp.getInstance().addActivity(getClass().getSimpleName(), new WeakReference<Activity>(this));
    }

    private void iniBaseLayout(Bundle savedInstanceState) {
        // getInt returns 0 for a missing key, so a fresh start with a null bundle, or any value
        // other than 2 or 3, falls through to the "other" layout; super.setContentView is used
        // because the override below adds into container_, which is still null here.
        if (savedInstanceState != null && savedInstanceState.getInt("com.key.baseTopType") == 2) {
            super.setContentView(R.layout.activity_base_actionbar);
        } else if (savedInstanceState != null && savedInstanceState.getInt("com.key.baseTopType") == 3) {
            super.setContentView(R.layout.activity_base_actionbar_mytranslucent);
        } else {
            super.setContentView(R.layout.activity_base_actionbar_other);
        }
    }

    private void initView() {
        container_ = (FrameLayout) findViewById(R.id.web_container);
        titleBar = (TopTitleBar) findViewById(R.id.tlt);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish, not onBackPressed, means any subclass override of finish also
                // runs on the title bar back button.
                finish();
            }
        });
    }

    public abstract void errorClick();


    @Override
    public void setContentView(int layoutResID) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflating against container_ with attachToRoot false lets the root's layout attributes
        // be read; the MATCH_PARENT params passed to addView then take their place.
        View mChildView = LayoutInflater.from(this).inflate(layoutResID, container_, false);
        container_.addView(mChildView, layoutParams);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container_.addView(view, layoutParams);
    }


    public void setTopTitle(int res) {
        titleBar.setTopTitle(res);
    }

    public void setTopTitle(String title) {
        titleBar.setTopTitle(title);
    }

    public void clearHelper() {
        if (commonHelper != null) {
            commonHelper.release();
        }
    }


    public void toChatActivity(int id, String openFireName, String name) {
        // Created on first use and shared with focus, so clearHelper has nothing to release if
        // neither was ever called.
        if (commonHelper == null) {
            commonHelper = new CommonHelper(this);
        }
        commonHelper.toChatActivity(id, openFireName, name);
    }


    public void focus(String groupId, int focusType, boolean isDark, FocusListener focusListener) {
        if (commonHelper == null) {
            commonHelper = new CommonHelper(this);
        }
        commonHelper.focus(groupId, focusType, isDark, focusListener);
    }

    public void showLoadingView() {
        // Each of the four state methods creates the helper on first call, so whichever runs first
        // binds it to container_.
        if (helper == null) {
            helper = new com.zallaro.student.util.helper.view.LoadingViewHelper(container_);
        }
        helper.showLoading();
    }

    public void dismissView() {
        if (helper == null) {
            helper = new com.zallaro.student.util.helper.view.LoadingViewHelper(container_);
        }
        helper.dismiss();
    }

    public void showEmptyView(String message, int emptyIcon) {
        if (helper == null) {
            helper = new com.zallaro.student.util.helper.view.LoadingViewHelper(container_);
        }
        helper.showEmpty(message, emptyIcon, new EmptyViewCallback(this));
    }


    public void showErrorView() {
        if (helper == null) {
            helper = new com.zallaro.student.util.helper.view.LoadingViewHelper(container_);
        }
        helper.showError(new ErrorViewCallback(this));
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle; for a field at left 20, top 100, 300 wide and 50 high, a touch at (200,
     * 400) is outside and returns true, and points exactly on an edge count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top
                    + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(getClass().getSimpleName());
        clearHelper();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a touch down can hide the keyboard; the event is still dispatched normally
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // For every other action this repeats the default Activity order: the window's views
        // first, then onTouchEvent if none consumed it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


}
