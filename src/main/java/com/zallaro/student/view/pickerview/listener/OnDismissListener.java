package com.zallaro.student.view.pickerview.listener;

/**
 * Called when a picker closes; o is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
