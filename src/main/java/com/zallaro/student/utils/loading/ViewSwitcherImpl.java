/*
 * Replaces a host view inside its parent with another view at the same child index and with the
 * same layout params. The parent and index are captured on the first setContent.
 */
package com.zallaro.student.utils.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSwitcherImpl implements ViewSwitcher {

    private View targetView;
    private ViewGroup parentView;
    private View currentView;
    private int childIndex;
    private ViewGroup.LayoutParams originalLayoutParams;

    /**
     * The host starts invisible and becomes visible on the first setContent, including
     * restoreContent.
     */
    public ViewSwitcherImpl(View burialView) {
        targetView = burialView;
        targetView.setVisibility(View.INVISIBLE);
    }

    /**
     * Falls back to the window's content root when the host has no parent. childIndex stays 0 if
     * the host is not found among the children.
     */
    private void captureLayout() {
        originalLayoutParams = targetView.getLayoutParams();
        if (targetView.getParent() != null) {
            parentView = (ViewGroup) targetView.getParent();
        } else {
            parentView = (ViewGroup) targetView.getRootView().findViewById(android.R.id.content);
        }

        int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (targetView == parentView.getChildAt(i)) {
                childIndex = i;
                break;
            }
        }
        currentView = targetView;
    }


    @Override
    public void setContent(View contentView) {
        // Visibility is set on targetView even when another view replaces it.
        targetView.setVisibility(View.VISIBLE);
        if (parentView == null) {
            captureLayout();
        }
        currentView = contentView;
        // Skips the swap when the view is already at the slot, so repeated calls with the same
        // view do nothing.
        if (parentView.getChildAt(childIndex) != contentView) {
            // A View can have only one parent, so it is detached before being added here.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            parentView.removeViewAt(childIndex);
            // Every replacement takes the host's original layout params, so it fills the same
            // space.
            parentView.addView(contentView, childIndex, originalLayoutParams);
        }
    }

    @Override
    public void restoreContent() {
        setContent(targetView);
    }

    @Override
    public View inflateLayout(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(targetView.getContext());
        // Inflated without a root, so the layout's own root params are dropped and setContent
        // applies originalLayoutParams instead.
        return inflater.inflate(layoutId, null);
    }

    public Context getContext() {
        return targetView.getContext();
    }
}
