/*
 * Shows a full-screen dimmed popup with three wheels for picking a birth date, and posts the
 * chosen date on the event bus when it is confirmed. The constructor sets the wheels to today's
 * date and seeds a BirthdayModel with today's year, month and day as strings. Each wheel change
 * runs onUpdateDays to rebuild the day wheel for the chosen year and month. It then copies the
 * changed wheel's shown text into the model. Tapping OK dismisses the popup and posts that model;
 * cancel only dismisses it.
 */
package com.zallaro.student.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.personal.vo.BirthdayModel;
import com.zallaro.student.view.wheel.NumericWheelAdapter;
import com.zallaro.student.view.wheel.OnWheelChangedListener;
import com.zallaro.student.view.wheel.WheelView;
import com.zallaro.student.view.wheel.adapters.ArrayWheelAdapter;
import com.zallaro.student.view.wheel.adapters.WheelViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 选择生日
 */
public class SelectBirthdayPopupWindow extends PopupWindow implements
        View.OnClickListener {

    private View mMenuView;
    private Context mContext;

    private TextView mTvCancel;

    private TextView mTvOk;

    /**
     * Taken once, when the popup is built; it supplies the first wheel positions and the model's
     * starting values.
     */
    private Calendar mCurCalendar;
    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;
    /**
     * Holds the date as the strings the wheels display; the listener updates one part per change,
     * and onClick posts this same object.
     */
    private BirthdayModel mBirthModel;

    public SelectBirthdayPopupWindow(Activity context) {
        super(context);
        mCurCalendar = Calendar.getInstance();
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.person_date_layout, null);
        View date_parent = mMenuView.findViewById(R.id.date_parent);
        mTvOk = (TextView) mMenuView.findViewById(R.id.txt_ok);
        mTvCancel = (TextView) mMenuView.findViewById(R.id.txt_cancel);
        // 设置按钮监听
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mYear = (WheelView) mMenuView.findViewById(R.id.year);
        mMonth = (WheelView) mMenuView.findViewById(R.id.month);
        mDay = (WheelView) mMenuView.findViewById(R.id.day);
        // Calendar.MONTH is zero-based, which matches the MONTHS array where index i shows month
        // i+1, so the raw value serves directly as the wheel index.
        final int curMonth = mCurCalendar.get(Calendar.MONTH);
        mMonth.setViewAdapter(new DateArrayAdapter(context, MONTHS,
                0));
        mMonth.setCurrentItem(curMonth);
        mMonth.addChangingListener(wheelChangedListener);
        mMonth.setCyclic(true);
        final int curYear = mCurCalendar.get(Calendar.YEAR);
        // Years run from 1 to the current year, so a wheel index is the year minus one; index
        // curYear - 1 selects the current year, and no later year can be picked.
        mYear.setViewAdapter(new DateNumericAdapter(context, 1, curYear,
                curYear - 1));
        mYear.setCurrentItem(curYear - 1);
        mYear.addChangingListener(wheelChangedListener);
        mYear.setCyclic(false);
        // Must run after the year and month wheels are set, because it reads their current items
        // to size the day wheel before today's day is selected.
        onUpdateDays(mYear, mMonth, mDay);
        // Days run from 1, so day N sits at index N - 1.
        mDay.setCurrentItem(mCurCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        mDay.setCyclic(true);
        mDay.addChangingListener(wheelChangedListener);
        String mStrYear = new StringBuilder().append(
                mCurCalendar.get(Calendar.YEAR)).toString();
        String mStrMonth = new StringBuilder().append(
                mCurCalendar.get(Calendar.MONTH) + 1).toString();
        String mStrDay = new StringBuilder().append(
                mCurCalendar.get(Calendar.DAY_OF_MONTH)).toString();
        // MONTH gets + 1 here to give the same number the month wheel shows, so the model matches
        // the wheels before any change.
        mBirthModel = new BirthdayModel(mStrYear, mStrMonth, mStrDay);
        date_parent.setFadingEdgeLength((date_parent.getBottom() - date_parent
                .getTop()) / 2);
        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Semi-transparent black fills the full-screen popup around the layout, dimming the screen
        // behind it.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * 通过选中item 设置日的adapter
     */
    private void onUpdateDays(WheelView year, WheelView month, WheelView day) {
        // Built from a fresh instance; only year, month and day-of-month are set, so the time
        // fields don't affect the month length.
        Calendar calendar = Calendar.getInstance();
        // Day is forced to 1 before year and month are set, so a lenient calendar can't roll into
        // the next month: if today is the 31st, picking February would otherwise count as a day in
        // March and give March's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year wheel starts at 1, so index + 1 is the year.
        calendar.set(Calendar.YEAR,
                year.getCurrentItem() + 1);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // The length of the chosen month, for example 28 for February in a non-leap year and 29 in
        // a leap year.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(mContext, 1, maxDays,
                calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Keeps the selected day when it still exists and clamps it otherwise: day 31 (index 30)
        // moved to a 30-day month gives min(30, 31) = 30, which is index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * Refreshes the day wheel and stores the selected value in the model
     */
    OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Runs for every wheel, so changing the year or month resizes the day wheel at once.
            onUpdateDays(mYear, mMonth, mDay);
            WheelViewAdapter adapter = wheel.getViewAdapter();
            // Only the wheel that fired is copied to the model; each cast matches the adapter that
            // wheel got in the constructor.
            if (wheel == mYear) {
                DateNumericAdapter adapter1 = (DateNumericAdapter) adapter;
                String y = adapter1.getItemText(wheel.getCurrentItem())
                        .toString();
                if (!TextUtils.isEmpty(y)) {
                    mBirthModel.setYear(y);
                }
            }

            if (wheel == mMonth) {
                DateArrayAdapter adapter1 = (DateArrayAdapter) adapter;
                String m = adapter1.getItemText(wheel.getCurrentItem())
                        .toString();
                if (!TextUtils.isEmpty(m)) {
                    mBirthModel.setMonth(m);
                }
            }

            if (wheel == mDay) {
                DateNumericAdapter adapter1 = (DateNumericAdapter) adapter;
                String d = adapter1.getItemText(wheel.getCurrentItem())
                        .toString();
                if (!TextUtils.isEmpty(d)) {
                    mBirthModel.setDay(d);
                }
            }
        }
    };

    /**
     * Adapter for numeric wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        @SuppressWarnings("unused")
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            // Applied to every row the adapter builds.
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Changes only the typeface, after the base styling is applied.
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index of the last row view built, which follows scrolling and redraws
            // rather than the selection.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }
    }

    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        @SuppressWarnings("unused")
        int currentValue;

        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // As in DateNumericAdapter, this is the last row built, not necessarily the selected
            // one.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }
    }

    /**
     * Index i holds the text for month i+1; these strings are also the month values copied into
     * the model.
     */
    public static final String[] MONTHS = new String[]{"1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12"};

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_cancel:
                // Closes without posting, so subscribers keep whatever date they had.
                dismiss();
                break;
            case R.id.txt_ok:
                dismiss();
                // Posted after dismiss, carrying the model that the wheel listener has built up.
                EventBus.getDefault().post(mBirthModel);
                break;

            default:
                break;
        }
    }
}
