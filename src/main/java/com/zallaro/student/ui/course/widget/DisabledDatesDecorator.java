package com.zallaro.student.ui.course.widget;

import android.graphics.Color;

import com.zallaro.student.view.materialCalendar.CalendarDay;
import com.zallaro.student.view.materialCalendar.DayDecorator;
import com.zallaro.student.view.materialCalendar.DayViewFacade;
import com.zallaro.student.view.materialCalendar.DotSpans.DotSpan;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Use a custom span to make a "dot" indicator on a day
 */
public class DisabledDatesDecorator implements DayDecorator {
    private HashSet<Date> dates;
    private int radius;
    /**
     * Decorate a day with a dot
     *
     * @param radius  radius of the dot
     * @param dates days to decorate
     */
    public DisabledDatesDecorator(Collection<Date> dates, int radius) {
        this.dates = new HashSet<>(dates);
        this.radius = radius;
    }
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day.getDate());
    }
    @Override
    public void decorate(DayViewFacade view) {
        // The dot is gray (#CCCCCC) and drawn at the given radius.
        view.addSpan(new DotSpan(radius, Color.parseColor("#CCCCCC")));
    }
}
