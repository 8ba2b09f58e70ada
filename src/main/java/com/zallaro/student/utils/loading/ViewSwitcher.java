/*
 * Contract for showing a view in a host's place, restoring the host, and inflating replacements.
 */
package com.zallaro.student.utils.loading;

import android.view.View;

public interface ViewSwitcher {
    void setContent(View contentView);

    void restoreContent();

    View inflateLayout(int layoutId);
}
