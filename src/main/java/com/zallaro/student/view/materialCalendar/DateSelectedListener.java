package com.zallaro.student.view.materialCalendar;

/**
 * Called when the user taps a day of the calendar.
 */
public interface DateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
