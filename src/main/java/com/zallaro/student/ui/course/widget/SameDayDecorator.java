/*
 * Tints the text of the one calendar day that matches a given date. The constructor copies that
 * date's day, month and year once, so later changes to the passed Calendar do not move the
 * highlight.
 */
package com.zallaro.student.ui.course.widget;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.zallaro.student.view.materialCalendar.CalendarDay;
import com.zallaro.student.view.materialCalendar.DayDecorator;
import com.zallaro.student.view.materialCalendar.DayViewFacade;

import java.util.Calendar;

//当天时间Decorator
public class SameDayDecorator implements DayDecorator {
  private int day;
  private int month;
  private int year;
  public SameDayDecorator(Calendar today) {
    day = today.get(Calendar.DAY_OF_MONTH);
    month = today.get(Calendar.MONTH);
    year = today.get(Calendar.YEAR);
  }
  @Override
  public boolean shouldDecorate(CalendarDay day) {
      int d = day.getCalendar().get(Calendar.DAY_OF_MONTH);
      int m = day.getCalendar().get(Calendar.MONTH);
      int y = day.getCalendar().get(Calendar.YEAR);
    // All three fields must match and the time of day is ignored; Calendar.MONTH is zero-based on
    // both sides, so no adjustment is needed.
    return ( d == this.day && m == this.month && y == this.year);
  }
  @Override
  public void decorate(DayViewFacade view) {
    view.addSpan(new ForegroundColorSpan(Color.parseColor("#52CC76")));
  }
}
