/*
 * Provides one section of a sectioned RecyclerView: a month calendar header followed by the
 * courses for the selected day. Creating the header holder stores the MaterialCalendarView in a
 * field and registers this section as its date and month listener. Picking a day asks the fragment
 * to load that day's attendances, and moving to another month asks it to load that month's
 * calendar data. Results return through setAttendances, setCalendarModels, refreshMarkers or
 * setEmptyMessage, which store the lists and a loadState read by the empty view. Calendar
 * decoration runs on the fragment's Handler after a delay, so calendarView must already be set by
 * the header holder when those runnables execute.
 */
package com.zallaro.student.ui.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.course.AttendancesListModel;
import com.zallaro.student.bean.course.CalendarModel;
import com.zallaro.student.event.FragmentHolder;
import com.zallaro.student.ui.course.fragment.AttendanceDetailFragment;
import com.zallaro.student.ui.course.fragment.MyChildCourseFragment;
import com.zallaro.student.ui.course.widget.DisabledDatesDecorator;
import com.zallaro.student.ui.course.widget.BeforeDateDecorator;
import com.zallaro.student.ui.course.widget.EnabledDatesDecorator;
import com.zallaro.student.ui.course.widget.SameDayDecorator;
import com.zallaro.student.ui.course.widget.SelectorDecorator;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.view.materialCalendar.CalendarDay;
import com.zallaro.student.view.materialCalendar.DateSelectedListener;
import com.zallaro.student.view.materialCalendar.MaterialCalendarView;
import com.zallaro.student.view.materialCalendar.MonthChangedListener;
import com.zallaro.student.view.materialCalendar.format.MonthTitleFormatter;
import com.zallaro.student.view.recyclerview.sectionItem.Section;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CalendarCourseSection extends Section implements DateSelectedListener, MonthChangedListener
{
    private Activity activity;
    private MaterialCalendarView calendarView;
    /**
     * Course rows for the selected day; null and empty both give zero loaded items.
     */
    private ArrayList<AttendancesListModel> attendances;
    /**
     * Per-day markers; status 1 days get DisabledDatesDecorator, status 2 days get
     * EnabledDatesDecorator, and other statuses are ignored.
     */
    private ArrayList<CalendarModel> calendarModels;
    /**
     * Day to select when the header is first set up, and the fallback for getSelectedDateText;
     * null means today.
     */
    private Date selectedDate;
    /**
     * Once true, bindHeaderViewHolder does nothing, so the selection and first decorators are
     * applied a single time until setSelectedDate passes false.
     */
    private boolean calendarInitialized;
    private MyChildCourseFragment fragment;
    /**
     * Cached yyyy-MM-dd text of the chosen day, set by onDateSelected or lazily by
     * getSelectedDateText.
     */
    private String selectedDateText;
    private String emptyMessage;
    /**
     * Read only by bindFailedViewHolder: 1 shows the empty message, 2 shows the failure text, and
     * any other value hides the text.
     */
    private int loadState;

    public CalendarCourseSection(Activity activity, MyChildCourseFragment fragment) {
        super(R.layout.item_calendar_top, R.layout.item_calendar_course, R.layout.loading, R.layout.calendar_course_empty);
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Passing false makes the next header bind select the date and add the decorators again.
     */
    public void setSelectedDate(Date date, boolean calendarInitialized) {
        this.selectedDate = date;
        this.calendarInitialized = calendarInitialized;
    }

    /**
     * Stores both lists as given, leaving loadState and emptyMessage unchanged.
     */
    public void setData(ArrayList<AttendancesListModel> attendances, ArrayList<CalendarModel> calendarModels) {
        this.attendances = attendances;
        this.calendarModels = calendarModels;
    }

    /**
     * A null list leaves the current one untouched but still resets emptyMessage and loadState
     * below. When the current list has items, it is cleared and refilled in place, so the same
     * list object stays in use; otherwise the new list is adopted directly.
     */
    public void setAttendances(ArrayList<AttendancesListModel> attendances, int loadState) {
        synchronized (this) {
            if (attendances != null) {
                if (this.attendances == null || this.attendances.size() == 0) {
                    this.attendances = attendances;
                } else {
                    this.attendances.clear();
                    this.attendances.addAll(attendances);
                }
            }
        }
        // Cleared so that bindFailedViewHolder uses its default text unless setEmptyMessage is
        // called afterwards.
        this.emptyMessage = "";
        this.loadState = loadState;
    }

    public void setCalendarModels(ArrayList<CalendarModel> calendarModels, int loadState) {
        this.calendarModels = calendarModels;
        this.emptyMessage = "";
        this.loadState = loadState;
    }

    /**
     * Stores the list and, 500 ms later, rebuilds the disabled and enabled date markers from it
     * and adds them to the calendar.
     */
    public void refreshMarkers(ArrayList<CalendarModel> calendarModels) {
        this.calendarModels = calendarModels;
        getHandler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                ArrayList<Date> disables = new ArrayList<>();
                ArrayList<Date> enables = new ArrayList<>();
                // Reads the field when the runnable runs, not the parameter, so if another call
                // lands within the delay, the latest list is the one used.
                for (CalendarModel calendarModel : CalendarCourseSection.this.calendarModels) {
                    if (calendarModel.getStatus() == 1) {
                        disables.add(calendarModel.getTime());
                    } else if (calendarModel.getStatus() == 2) {
                        enables.add(calendarModel.getTime());
                    }
                }
                // Marker size is 3dp, converted to pixels for the decorators.
                calendarView.addDecorators(new DisabledDatesDecorator(disables, DensityUtils.dp2px(activity, 3.0F)), new EnabledDatesDecorator(enables, DensityUtils.dp2px(activity, 3.0F)));
            }
        }, 500);
    }

    public Handler getHandler() {
        return fragment.getHandler();
    }

    /**
     * The message only appears when loadState is 1; a null or empty message falls back to the
     * default text.
     */
    public void setEmptyMessage(String msg, int loadState) {
        this.loadState = loadState;
        this.emptyMessage = msg;
    }

    @Override
    public int getLoadedItemCount() {
        return attendances == null ? 0 : attendances.size();
    }

    @Override
    public void bindLoadedViewHolder(RecyclerView.ViewHolder holder, int loadedPosition) {
        // The cast holds because createLoadedViewHolder always returns a CourseHolder.
        CourseHolder courseHolder = (CourseHolder) holder;

        if (attendances != null && attendances.size() > 0) {
            final AttendancesListModel attendance = attendances.get(loadedPosition);
            courseHolder.teacherName.setText(attendance.getTeacherName());
            courseHolder.courseTitle.setText(attendance.getClassName());
            if (attendance.getClassTime() != null) {
                courseHolder.courseTime.setText(attendance.getClassTime().getStartTime() + "~" + attendance.getClassTime().getEndTime());
                // A deduct type of 2 uses the count-based status and schedule text; any other
                // value uses the time-based text.
                if (attendance.getDeductType() == 2) {
                    courseHolder.courseState.setText(attendance.getClassTime().getStatusWithCount());
                    // The schedule line is shown only when there is text for it, so rows without a
                    // schedule take no space for it.
                    if (!TextUtils.isEmpty(attendance.getClassTime().getScheduleWithCount())) {
                        courseHolder.scheduleText.setVisibility(View.VISIBLE);
                        courseHolder.scheduleText.setText(attendance.getClassTime().getScheduleWithCount());
                    } else {
                        courseHolder.scheduleText.setVisibility(View.GONE);
                    }

                } else {
                    courseHolder.courseState.setText(attendance.getClassTime().getStatusWithTime());
                    if (!TextUtils.isEmpty(attendance.getClassTime().getScheduleWithTime())) {
                        courseHolder.scheduleText.setVisibility(View.VISIBLE);
                        courseHolder.scheduleText.setText(attendance.getClassTime().getScheduleWithTime());
                    } else {
                        courseHolder.scheduleText.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no class time, the fields are blanked so a recycled holder does not show
                // the previous course's times.
                courseHolder.courseTime.setText("");
                courseHolder.courseState.setText("");
                courseHolder.scheduleText.setText("");
            }

            if (attendance.getGroup() != null) {
                courseHolder.groupName.setText(attendance.getGroup().getGroupName());
                // The listener captures this row's attendance; it is replaced on every bind.
                courseHolder.groupName.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The group id is passed under the extra key "com.key.searchGroup" to
                        // GroupMainPageActivity.
                        activity.startActivity(new Intent(activity, GroupMainPageActivity.class).putExtra("com.key.searchGroup", attendance.getGroup().getId()));
                    }
                });
            } else {
                courseHolder.groupName.setText("");
                // Cleared so that a recycled row without a group does not open a previous row's
                // group.
                courseHolder.groupName.setOnClickListener(null);
            }
            // Loads the cover at 220 by 220, with courelist_def as the placeholder image.
            ImageUtils.loadImage(courseHolder.courseImage, attendance.getCoverImg(), 220, 220, R.drawable.courelist_def);
            // the last item has no divider below it
            if (loadedPosition == attendances.size() - 1) {
                courseHolder.divider.setVisibility(View.GONE);
            } else {
                courseHolder.divider.setVisibility(View.VISIBLE);
            }
            // Only the first click in each one-second window gets through, which stops a quick
            // double tap from opening the detail twice. The detail fragment is posted on the
            // default EventBus wrapped in a FragmentHolder.
            com.jakewharton.rxbinding.view.RxView.clicks(courseHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>()
            {
                @Override
                public void call(Void aVoid) {
                    // Rows without class time do nothing on tap, because the detail screen needs a
                    // class-time id.
                    if (attendance.getClassTime() == null) {
                        return;
                    }
                    // The first argument is true exactly when the deduct type is 2, matching the
                    // count-based display above.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentHolder(AttendanceDetailFragment.newInstance(attendance.getDeductType() == 2, attendance.getClassName(), attendance.getTraineeId(), attendance.getClassId(),
                            attendance.getClassTime().getClassTimeId())));
                }
            });
            // The "我的课程" title and its line appear only above the first course, so the list has a
            // single heading.
            if (loadedPosition == 0) {
                courseHolder.title.setVisibility(View.VISIBLE);
                courseHolder.titleLine.setVisibility(View.VISIBLE);
            } else {
                courseHolder.title.setVisibility(View.GONE);
                courseHolder.titleLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // the calendar is set up only once, after its view has been laid out
        if (!calendarInitialized) {
            // With markers present, the runnable also adds disabled and enabled date decorators;
            // without them, it adds only the before-date and same-day decorators. Both wait 200
            // ms.
            if (calendarModels != null && calendarModels.size() > 0) {
                getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        Calendar calendar;
                        // Falls back to the current date and time when no date was supplied.
                        if (selectedDate != null) {
                            calendar = Calendar.getInstance();
                            calendar.setTime(selectedDate);
                        } else {
                            calendar = Calendar.getInstance();
                        }
                        calendarView.setSelectedDate(calendar.getTime());
                        ArrayList<Date> disables = new ArrayList<>();
                        ArrayList<Date> enables = new ArrayList<>();
                        for (CalendarModel calendarModel : calendarModels) {
                            if (calendarModel.getStatus() == 1) {
                                disables.add(calendarModel.getTime());
                            } else if (calendarModel.getStatus() == 2) {
                                enables.add(calendarModel.getTime());
                            }
                        }
                        calendarView.addDecorators(new BeforeDateDecorator(calendar), new SameDayDecorator(calendar), new DisabledDatesDecorator(disables, DensityUtils.dp2px(activity, 3.0F)),
                                new EnabledDatesDecorator(enables, DensityUtils.dp2px(activity, 3.0F)));
                    }
                }, 200);
            } else {
                getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        Calendar calendar;
                        if (selectedDate != null) {
                            calendar = Calendar.getInstance();
                            calendar.setTime(selectedDate);
                        } else {
                            calendar = Calendar.getInstance();
                        }
                        calendarView.setSelectedDate(calendar.getTime());
                        calendarView.addDecorators(new BeforeDateDecorator(calendar), new SameDayDecorator(calendar));
                    }
                }, 200);
            }
            // Set right away, before the posted runnable has run, so rebinding the header within
            // the delay does not post a second setup.
            calendarInitialized = true;
        }
    }

    @Override
    public void bindFailedViewHolder(RecyclerView.ViewHolder holder) {
        // Shown for the failed/empty state. The text is made INVISIBLE rather than GONE for other
        // load states, so it still keeps its space.
        EmptyHolder emptyHolder = (EmptyHolder) holder;
        emptyHolder.emptyText.setVisibility(View.VISIBLE);
        if (loadState == 1) {
            if (!TextUtils.isEmpty(emptyMessage)){
                emptyHolder.emptyText.setText(emptyMessage);
            }else {
                // Default empty text, used when loadState is 1 and no custom message was set.
                emptyHolder.emptyText.setText("今日暂无课程");
            }
        } else if (loadState == 2) {
            emptyHolder.emptyText.setText("加载失败，请重试");
        } else {
            emptyHolder.emptyText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createLoadedViewHolder(View view) {
        return new CourseHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new CalendarHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFailedViewHolder(View view) {
        return new EmptyHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return new LoadingHolder(view);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Formats the widget's current selection rather than the date argument, using
        // year-month-day digits joined by hyphens, and asks the fragment to load that day's
        // attendances.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        selectedDateText = simpleDateFormat.format(widget.getSelectedDate().getDate());
        fragment.loadAttendance(selectedDateText);
    }

    /**
     * Returns the cached text if there is one; otherwise it formats selectedDate, or today if that
     * is null, and caches the result. A later setSelectedDate therefore does not change the
     * returned text until a day is picked.
     */
    public String getSelectedDateText() {
        if (TextUtils.isEmpty(selectedDateText)) {
            if (selectedDate != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
                selectedDateText = simpleDateFormat.format(selectedDate);
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
                selectedDateText = simpleDateFormat.format(Calendar.getInstance().getTime());
            }
        }
        return selectedDateText;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // A month is reduced to year-month text, which the fragment receives as the start of the
        // calendar range to load.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", new Locale("zh", "CN"));
        String startDate = simpleDateFormat.format(date.getDate());
        fragment.loadCalendar(startDate);
    }

    private class CalendarHolder extends RecyclerView.ViewHolder
    {
        /**
         * Constructing this holder has side effects on the section: it fills the calendarView
         * field that every posted runnable uses and hands the calendar's pager to the fragment's
         * PtrLayout.
         */
        CalendarHolder(View view) {
            super(view);
            calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
            fragment.getPtrLayout().setViewPager(calendarView.getPager());
            calendarView.setOnDateChangedListener(CalendarCourseSection.this);
            calendarView.setOnMonthChangedListener(CalendarCourseSection.this);
            // The title shows the year, a dot and the standalone month number.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.LL", Locale.getDefault());
            calendarView.setTitleFormatter(new MonthTitleFormatter(simpleDateFormat));
            // The selection decorator is added here, once per holder, separate from the date
            // decorators added on bind.
            calendarView.addDecorator(new SelectorDecorator(activity));
            calendarView.setDynamicHeightEnabled(true);
        }
    }

    private class CourseHolder extends RecyclerView.ViewHolder
    {
        View titleLine;
        TextView title;
        SimpleDraweeView courseImage;
        TextView courseTitle;
        TextView teacherName;
        TextView courseTime;
        TextView scheduleText;
        TextView groupName;
        TextView courseState;
        View divider;

        public CourseHolder(View itemView) {
            super(itemView);
            titleLine = itemView.findViewById(R.id.title_line);
            title = (TextView) itemView.findViewById(R.id.title);
            // The heading text is fixed at creation; binding only toggles whether it is visible.
            title.setText("我的课程");
            courseImage = (SimpleDraweeView) itemView.findViewById(R.id.course_img);
            courseTitle = (TextView) itemView.findViewById(R.id.course_title);
            teacherName = (TextView) itemView.findViewById(R.id.course_teacher);
            courseTime = (TextView) itemView.findViewById(R.id.course_time);
            scheduleText = (TextView) itemView.findViewById(R.id.course_schedule);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            courseState = (TextView) itemView.findViewById(R.id.course_state);
            divider = itemView.findViewById(R.id.line);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder
    {
        TextView emptyText;

        EmptyHolder(View view) {
            super(view);
            emptyText = (TextView) view.findViewById(R.id.att_empty);
        }
    }

    private class LoadingHolder extends RecyclerView.ViewHolder
    {
        LinearLayout loadingLayout;

        LoadingHolder(View view) {
            super(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
            // A fully transparent background, so the loading row shows what is behind it.
            loadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
            // Full width with wrapped height, and the cast below requires the loading layout's
            // root to be a LinearLayout.
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) view).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

}
