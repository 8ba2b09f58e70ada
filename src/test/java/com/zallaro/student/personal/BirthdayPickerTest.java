/*
 * Robolectric tests drive the birthday picker's wheels directly. The popup is never shown. One
 * test gives the month wheel a size by hand and feeds it a synthetic drag through touch. It then
 * subscribes this object on the default EventBus around the OK click, so the posted BirthdayModel
 * lands in posted. The other test sets year and month indices and reads how many items the day
 * wheel's adapter holds.
 */
package com.zallaro.student.personal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zallaro.student.AppHost;
import com.zallaro.student.R;
import com.zallaro.student.personal.activity.SelectBirthdayPopupWindow;
import com.zallaro.student.personal.vo.BirthdayModel;
import com.zallaro.student.view.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** The older birthday picker: its wheels follow a drag, and OK posts the picked date. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayPickerTest {

    /**
     * Filled only while the test is registered on the bus; the first entry is the model posted by
     * the OK click.
     */
    private final List<BirthdayModel> posted = new ArrayList<>();

    /**
     * EventBus 2 finds this handler by its name onEvent and its parameter type, so both must stay
     * as they are, and it must be public.
     */
    public void onEvent(BirthdayModel model) {
        posted.add(model);
    }

    @After
    public void tearDown() throws Exception {
        AppHost.endProcess();
    }

    @Test
    public void dragOnMonthWheelPicksFebruaryAndKeepsTheDayInIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectBirthdayPopupWindow picker = new SelectBirthdayPopupWindow(activity);
        View content = picker.getContentView();
        WheelView month = (WheelView) content.findViewById(R.id.month);
        // Starting at index 0 (January) makes a one-row drag land exactly on index 1.
        month.setCurrentItem(0);
        // The content view has no window, so the wheel gets its bounds here: 100 px wide and 200
        // px high. With five rows, that is 40 px a row.
        month.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 100, 200);
        // Five rows of 40: dragging up by one row brings February to the middle.
        touch(month, MotionEvent.ACTION_DOWN, 150);
        // From y 150 to 105 is a 45 px upward drag: more than one 40 px row and less than one and
        // a half.
        touch(month, MotionEvent.ACTION_MOVE, 105);
        // Lifting at the same y adds no movement, so the wheel settles from the 45 px offset
        // alone.
        touch(month, MotionEvent.ACTION_UP, 105);
        assertEquals(1, month.getCurrentItem());

        // The finally unregisters even if the click throws, so no subscriber is left on the shared
        // default bus for other tests.
        EventBus.getDefault().register(this);
        try {
            content.findViewById(R.id.txt_ok).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Calendar today = Calendar.getInstance();
        // The expected string has no zero padding, and the day is capped at 28. On the 31st the
        // expected day is 28; on the 15th it stays 15.
        assertEquals(today.get(Calendar.YEAR) + "-2-" + Math.min(today.get(Calendar.DAY_OF_MONTH), 28),
                posted.get(0).toString());
    }

    @Test
    public void februaryOfThePickedYearHasItsOwnLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new SelectBirthdayPopupWindow(activity).getContentView();
        WheelView year = (WheelView) content.findViewById(R.id.year);
        WheelView month = (WheelView) content.findViewById(R.id.month);
        WheelView day = (WheelView) content.findViewById(R.id.day);
        // February is chosen first, so the day count that follows depends only on the year.
        month.setCurrentItem(1);
        year.setCurrentItem(2023); // index 2023 shows 2024
        // 2024 is divisible by 4 and not by 100, so February has 29 days.
        assertEquals(29, day.getViewAdapter().getItemsCount());
        year.setCurrentItem(1899); // 1900
        // 1900 is divisible by 100 but not by 400, so it is not a leap year and February has 28
        // days.
        assertEquals(28, day.getViewAdapter().getItemsCount());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 50 is the middle of the 100 px wide wheel. Down and event time are the same instant
        // for every event of the drag.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }
}
