/*
 * Greys out calendar days that fall before a reference moment by adding a fixed foreground color
 * span to each day that matches.
 */
package com.zallaro.student.ui.course.widget;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.zallaro.student.view.materialCalendar.CalendarDay;
import com.zallaro.student.view.materialCalendar.DayDecorator;
import com.zallaro.student.view.materialCalendar.DayViewFacade;

import java.util.Calendar;

//今天前的日期设置文字颜色
public class BeforeDateDecorator implements DayDecorator {
  private Calendar today;
  public BeforeDateDecorator(Calendar today) {
    this.today = today;
  }
  @Override
  public boolean shouldDecorate(CalendarDay day) {
    // Date.before compares full instants, so the time of day on both Calendars counts, and a day
    // at exactly the reference instant is not decorated.
    return (day.getCalendar().getTime().before(today.getTime()));
  }
  @Override
  public void decorate(DayViewFacade view) {
    view.addSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")));
  }
}
