/*
 * Each pager position stands for one month, position = (year - 1900) * 12 + month, and monthAt
 * turns a position back into a month. The adapter builds a MonthView only when the pager asks for
 * a page and keeps the live pages in monthViews. Selection and decorator changes are pushed to
 * those pages, and a page built later reads the current state in its constructor. Every day cell
 * shares one DayViewFacade, reset for each day. The month grid rests on leadingBlanks and
 * weekCount, which both count from the first day of the week that the locale gives at
 * construction.
 */
package com.zallaro.student.view.materialCalendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.view.materialCalendar.format.MonthTitleFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar: a title bar with previous/next arrows, a weekday row and a pager with one page
 * per month (January 1900 to December 2099). Tapping a day selects it (single selection) and tells
 * the DateSelectedListener; paging tells the MonthChangedListener. Decorators style each shown day.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    /**
     * 2400 pages: January 1900 is position 0 and December 2099 is position 2399.
     */
    private static final int MONTH_COUNT = 200 * 12;

    private final TextView title;
    private final MonthPager pager;
    private final ArrayList<MonthView> monthViews = new ArrayList<>();
    private final ArrayList<DayDecorator> decorators = new ArrayList<>();
    /**
     * Scratch object shared by every day; DayView.decorate resets it before asking the decorators,
     * so nothing carries over from the previous day.
     */
    private final DayViewFacade facade = new DayViewFacade();
    /**
     * Read once from the default locale, for example SUNDAY (1) or MONDAY (2); the weekday row and
     * the blanks before each 1st both depend on it.
     */
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private MonthTitleFormatter titleFormatter = new MonthTitleFormatter(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()));
    private CalendarDay selectedDate;
    private DateSelectedListener dateSelectedListener;
    private MonthChangedListener monthChangedListener;
    private boolean dynamicHeight;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        // The arrows step the pager one page back or forward.
        bar.addView(arrow("\u2039", -1), new LayoutParams(dp(48), dp(40)));
        bar.addView(title, new LayoutParams(0, dp(40), 1));
        bar.addView(arrow("\u203A", 1), new LayoutParams(dp(48), dp(40)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        // The array is indexed by Calendar day numbers 1 to 7; index 0 is not used.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF999999);
            // Rotates from the first day of the week: with Monday (2) first, i = 0 gives index 2
            // and i = 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
            label.setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
            label.setPadding(0, pad, 0, pad);
            week.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new MonthPager(context);
        // The adapter is set before setCurrentItem because ViewPager ignores setCurrentItem while
        // it has no adapter.
        pager.setAdapter(new MonthAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Heights can differ between months, so the pager is remeasured when its height
                // follows the month.
                updateTitle();
                if (dynamicHeight) pager.requestLayout();
                if (monthChangedListener != null) {
                    monthChangedListener.onMonthChanged(MaterialCalendarView.this, monthAt(position));
                }
            }
        });
        Calendar today = Calendar.getInstance();
        // Opens on today's month: May 2024 (month 4) gives 124 * 12 + 4 = 1492.
        pager.setCurrentItem((today.get(Calendar.YEAR) - MIN_YEAR) * 12 + today.get(Calendar.MONTH), false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTitle();
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setOnDateChangedListener(DateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(MonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setTitleFormatter(MonthTitleFormatter formatter) {
        titleFormatter = formatter;
        updateTitle();
    }

    /**
     * On: the pager is as tall as the shown month's weeks (4 to 6 rows). Off: always 6 rows.
     */
    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeight = enabled;
        // Remeasures at once so that the switch between 6 rows and the month's own row count shows
        // immediately.
        pager.requestLayout();
    }

    public void addDecorator(DayDecorator decorator) {
        decorators.add(decorator);
        // Only pages already built are redecorated; later pages decorate themselves when they are
        // created.
        for (MonthView month : monthViews) month.decorate();
    }

    public void addDecorators(DayDecorator... decorators) {
        for (DayDecorator decorator : decorators) this.decorators.add(decorator);
        for (MonthView month : monthViews) month.decorate();
    }

    /**
     * Selects the date without paging to it and without calling the DateSelectedListener.
     */
    public void setSelectedDate(Date date) {
        // Keeps only the date part, read in the default time zone; null clears the selection.
        selectedDate = date == null ? null : CalendarDay.from(date);
        for (MonthView month : monthViews) month.updateChecked();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    private void onDayClicked(CalendarDay day) {
        selectedDate = day;
        // Unchecks the old day and checks the new one on every built page; each page has cells
        // only for its own month, so a day appears on one page.
        for (MonthView month : monthViews) month.updateChecked();
        if (dateSelectedListener != null) {
            // Always reports true, even when the tapped day was already selected.
            dateSelectedListener.onDateSelected(this, day, true);
        }
    }

    private void updateTitle() {
        title.setText(titleFormatter.format(monthAt(pager.getCurrentItem())));
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(24);
        arrow.setTextColor(0xFF666666);
        arrow.setGravity(Gravity.CENTER);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager keeps the item within its page range, so the arrows do nothing past
                // January 1900 or December 2099.
                pager.setCurrentItem(pager.getCurrentItem() + step, true);
            }
        });
        return arrow;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static CalendarDay monthAt(int position) {
        // Inverse of the page formula: 1492 gives 1900 + 124 = 2024 and 1492 % 12 = 4, that is
        // May, with day 1.
        return new CalendarDay(MIN_YEAR + position / 12, position % 12, 1);
    }

    /**
     * Blank cells before the 1st, counted from the first day of the week.
     */
    private int leadingBlanks(CalendarDay month) {
        // Adding 7 before the modulo keeps the result in 0..6: a month starting on Wednesday (4)
        // with Monday (2) first gives (4 - 2 + 7) % 7 = 2.
        return (month.getCalendar().get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    private int weekCount(CalendarDay month) {
        int days = month.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds cells over 7 upward: 2 blanks and 31 days give 39 / 7 = 5 rows, a 28-day February
        // with no blanks gives 34 / 7 = 4, and 6 blanks with 31 days give 6.
        return (leadingBlanks(month) + days + 6) / 7;
    }

    private class MonthPager extends ViewPager {
        MonthPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Day cells are square, one seventh of the width: a width of 700 gives 100 px tiles,
            // and 5 rows make the pager 500 px tall.
            int tile = MeasureSpec.getSize(widthMeasureSpec) / 7;
            // Reads the current item, which is why onPageSelected requests a layout when dynamic
            // height is on.
            int rows = dynamicHeight ? weekCount(monthAt(getCurrentItem())) : 6;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tile * rows, MeasureSpec.EXACTLY));
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new MonthView; the list lets selection and decorators reach the pages
            // the pager holds right now.
            MonthView month = new MonthView(container.getContext(), monthAt(position));
            monthViews.add(month);
            container.addView(month);
            return month;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing here limits monthViews to the pages still in the pager.
            monthViews.remove(object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One month as a 7-column grid of square day cells; cells outside the month stay empty.
     */
    private class MonthView extends ViewGroup {
        private final ArrayList<DayView> days = new ArrayList<>();

        MonthView(Context context, CalendarDay month) {
            super(context);
            int blanks = leadingBlanks(month);
            int count = month.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
            // 42 cells, 6 rows, fit any month. Cell i shows day i - blanks + 1 when that falls
            // within the month and stays empty otherwise; with 2 blanks, cells 0 and 1 are empty
            // and cell 2 is the 1st.
            for (int i = 0; i < 42; i++) {
                int number = i - blanks + 1;
                DayView day = new DayView(context, number >= 1 && number <= count ? new CalendarDay(month.year, month.month, number) : null);
                days.add(day);
                addView(day);
            }
            // A new page takes the decorators and the selection current at its creation.
            decorate();
            updateChecked();
        }

        void decorate() {
            for (DayView day : days) {
                if (day.day != null) day.decorate();
            }
        }

        void updateChecked() {
            for (DayView day : days) {
                // Only the cell equal to the selected day is checked; empty cells and a null
                // selection leave every cell unchecked.
                day.setChecked(day.day != null && day.day.equals(selectedDate));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int tile = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY);
            for (DayView day : days) day.measure(tile, tile);
            // Height is taken from the parent's spec; in 4- or 5-row mode the spare rows below
            // hold only empty cells.
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int tile = (r - l) / 7;
            for (int i = 0; i < days.size(); i++) {
                // Row-major order: cell 9 sits in column 2 of row 1.
                int x = (i % 7) * tile;
                int y = (i / 7) * tile;
                days.get(i).layout(x, y, x + tile, y + tile);
            }
        }
    }

    private class DayView extends CheckedTextView {
        final CalendarDay day;

        DayView(Context context, final CalendarDay day) {
            super(context);
            this.day = day;
            setGravity(Gravity.CENTER);
            // White text when checked (selected), dark text otherwise.
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFFFFFFF, 0xFF333333}));
            if (day == null) {
                // Empty cells keep their place in the grid but show nothing, take no taps and are
                // never decorated.
                setVisibility(INVISIBLE);
                return;
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(day);
                }
            });
        }

        void decorate() {
            facade.reset();
            // Decorators run in list order and write into the same facade, so a later background
            // replaces an earlier one while spans accumulate.
            for (DayDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            SpannableString label = new SpannableString(String.valueOf(day.day));
            for (Object span : facade.spans) {
                // Every span covers the whole day number.
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(label);
            Drawable background = facade.background;
            // each day gets its own copy, so pressed/checked states do not leak between days
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable(getResources());
            }
            // A null background clears any drawable left by an earlier decoration.
            setBackground(background);
        }
    }
}
