/*
 * Installs the library's default header both as the header view and as a UI handler, so the header
 * follows the pull state as it changes.
 */
package com.zallaro.student.view.pull.Ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/** PtrFrameLayout with the library's classic text-and-arrow header. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
