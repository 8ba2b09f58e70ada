/*
 * A day is built either from parts or from a Date read in the default time zone; getCalendar and
 * getDate turn it back. Equality and hashing use only the three fields, so a day made either way
 * compares equal to the other.
 */
package com.zallaro.student.view.materialCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (year, month 0-11, day of month), at local midnight.
 */
public final class CalendarDay {
    final int year;
    final int month;
    final int day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CalendarDay from(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A new Calendar set to this day at 00:00:00.000 each call.
     */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        // clear resets every field, including the time and milliseconds, before the date is set.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Distinct for every valid day, since month is below 12 and day below 32: year 2024, month
        // 4, day 9 gives (24288 + 4) * 32 + 9 = 777353.
        return (year * 12 + month) * 32 + day;
    }
}
