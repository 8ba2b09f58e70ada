/*
 * Tracks open activities in a static stack so they can be finished as a group or one at a time.
 * push() adds them in opening order, getTopActivity() returns the newest, and finishAll() finishes
 * them from newest to oldest and then empties the stack. The instance is created with
 * double-checked locking on a volatile field.
 */
package com.zallaro.student.utils.helper;

import android.app.Activity;

import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.ui.order.activity.MyCourseActivity;

import java.util.Stack;

/**
 * 堆栈管理工具类
 */
public class ActivityStack {

    private static Stack<Activity> activities;
    private volatile static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity, boolean popupExist) {
        if (activities == null)
            activities = new Stack<>();
        // MyCourseActivity and MainTabActivity are never tracked, so finishAll() leaves them open.
        if (activity instanceof MyCourseActivity) {
            return;
        }
        if (activity instanceof MainTabActivity) {
            return;
        }
        // With popupExist, the first earlier activity of the same class is finished and dropped
        // before the new one is added. The loop stops right after the removal because changing the
        // stack during for-each iteration would throw.
        if (popupExist && activities.size() > 0) {
            for (Activity item : activities) {
                if (activity.getClass().equals(item.getClass())) {
                    finishAndRemove(item);
                    break;
                }
            }
        }
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void finishAndRemove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) != null) {
                finishActivity(activities.get(i));
            }
        }
        activities.clear();
    }

    /**
     * Finishing does not remove the entry here; only a thrown exception drops it, and finishAll()
     * clears the whole stack afterwards.
     */
    public void finishActivity(Activity activity) {
        try {
            if (activity != null && activities.contains(activity)) {
                activity.finish();
            }
        } catch (Exception e) {
            activities.remove(activity);
        }
    }

    public Activity getTopActivity() {
        return activities != null && activities.size() > 0 ? activities.get(activities.size() - 1) : null;
    }
}
