package com.zallaro.student.view.IntroView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The content an IntroOverlay shows next to its highlight.
 */
public interface IntroPage {
    int TYPE_BESIDE_TARGET = 2;

    View createView(LayoutInflater inflater);

    /**
     * TYPE_BESIDE_TARGET places the page above the highlight, or below it when getGravity has
     * Gravity.BOTTOM, centred on the highlight and kept inside the window. Any other type places
     * the page in the window by getGravity. The offsets move the page in both cases.
     */
    int getType();

    int getGravity();

    int getOffsetX();

    int getOffsetY();
}
