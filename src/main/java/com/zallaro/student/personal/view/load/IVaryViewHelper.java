/*
 * Declares operations to show a given view or inflated layout id in a view's place, restore it,
 * and reach the view and its Context.
 */
package com.zallaro.student.personal.view.load;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View getView();

    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    View inflate(int layoutId);

    void showLayout(int layoutId);

    Context getContext();
}
