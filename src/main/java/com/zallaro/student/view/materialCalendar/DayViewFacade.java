package com.zallaro.student.view.materialCalendar;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Collects what decorators ask for one day: spans over the day's text and a background.
 */
public class DayViewFacade {
    final ArrayList<Object> spans = new ArrayList<>();
    Drawable background;

    void reset() {
        spans.clear();
        background = null;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }
}
