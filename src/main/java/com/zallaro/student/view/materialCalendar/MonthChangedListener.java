package com.zallaro.student.view.materialCalendar;

/**
 * Called when the calendar pages to another month; date is the first day of that month.
 */
public interface MonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
