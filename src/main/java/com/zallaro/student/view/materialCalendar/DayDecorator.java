package com.zallaro.student.view.materialCalendar;

/**
 * Styles the days it accepts. Decorators run in the order they were added.
 */
public interface DayDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
