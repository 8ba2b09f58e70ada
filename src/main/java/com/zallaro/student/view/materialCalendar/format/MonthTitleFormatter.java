package com.zallaro.student.view.materialCalendar.format;

import com.zallaro.student.view.materialCalendar.CalendarDay;

import java.text.DateFormat;

/**
 * Turns the month shown by the calendar into its title text.
 */
public class MonthTitleFormatter {
    private final DateFormat dateFormat;

    public MonthTitleFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
