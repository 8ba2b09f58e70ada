/*
 * Gives every calendar day the same background drawable, which is loaded from resources once in
 * the constructor.
 */
package com.zallaro.student.ui.course.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.zallaro.student.R;
import com.zallaro.student.view.materialCalendar.CalendarDay;
import com.zallaro.student.view.materialCalendar.DayDecorator;
import com.zallaro.student.view.materialCalendar.DayViewFacade;

//点中日期的背景色
public class SelectorDecorator implements DayDecorator {
  private final Drawable selector;
  public SelectorDecorator(Activity context) {
    selector = context.getResources().getDrawable(R.drawable.selector_calendar);
  }
  @Override
  public boolean shouldDecorate(CalendarDay day) {
    // Returning true applies the one shared Drawable instance to every day view.
    return  true;
  }
  @Override
  public void decorate(DayViewFacade view) {
    view.setBackgroundDrawable(selector);
  }
}
