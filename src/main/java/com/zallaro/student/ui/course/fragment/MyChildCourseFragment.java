/*
 * One trainee's course page: an attendance calendar section above a recommended-courses section,
 * both held by a SectionAdapter in one RecyclerView with pull-to-refresh. The trainee comes from
 * the TraineesModel argument. Without it, the calendar shows a no-courses message and
 * recommendations are loaded without a location. onLazyInitView starts the first loads and
 * refreshData repeats them on a pull. The presenter's View2 callbacks set each section's state and
 * data, then notify the adapter of the rows that changed. Recommendation row positions are offset
 * by the calendar's loaded item count.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseCacheFragment;
import com.zallaro.student.bean.course.AttendanceModel;
import com.zallaro.student.bean.course.AttendancesListModel;
import com.zallaro.student.bean.course.CalendarModel;
import com.zallaro.student.bean.course.RecmCourseModel;
import com.zallaro.student.bean.course.TraineesModel;
import com.zallaro.student.ui.course.adapter.CalendarCourseAdapter;
import com.zallaro.student.ui.course.adapter.CalendarCourseSection;
import com.zallaro.student.ui.course.contract.AttendanceContract;
import com.zallaro.student.ui.course.presenter.AttendancePresenter;
import com.zallaro.student.ui.course.widget.WrapContentLinearLayoutManager;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayoutViewpager;
import com.zallaro.student.view.pull.Ptr.PtrHandler;
import com.zallaro.student.view.recyclerview.sectionItem.Section;
import com.zallaro.student.view.recyclerview.sectionItem.SectionAdapter;

import java.util.ArrayList;

public class MyChildCourseFragment extends BaseCacheFragment<AttendancePresenter> implements
        AttendanceContract.View2 {


    RecyclerView courseRecycler;

    SectionAdapter sectionAdapter;

    /**
     * Calendar section. Its rows come first in sectionAdapter, so the recommendation rows start
     * after them.
     */
    CalendarCourseSection calendarAdapter;

    /**
     * Recommendations section. setRecommendEmptyState can remove it from sectionAdapter, and
     * ensureRecommendAdapter adds it back.
     */
    CalendarCourseAdapter recommendAdapter;

    private TraineesModel trainee;

    /**
     * Last loaded attendance detail. While it is null, onLazyInitView loads it again.
     */
    private AttendanceModel attendance;

    /**
     * Last recommendations received. Once set, loadData no longer requests them.
     */
    private ArrayList<RecmCourseModel> recmCourses;

    private Handler handler;
    /**
     * The detail and recommendation callbacks call refreshComplete on it. The day-list callbacks
     * do not.
     */
    private PtrFrameLayoutViewpager ptrLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the page was built without a trainee. Each load method checks for that case.
        trainee = getArguments().getParcelable("TraineesModel");
    }

    @Override
    protected void initView(View view) {
        // Pull Refresh View
        ptrLayout = (PtrFrameLayoutViewpager) view.findViewById(R.id.att_ptr);
        // RecyclerView
        courseRecycler = (RecyclerView) view.findViewById(R.id.course_rv);
        courseRecycler.setLayoutManager(new WrapContentLinearLayoutManager(_mActivity));
        // SectionAdapter
        sectionAdapter = new SectionAdapter();
        // Calendar Section
        calendarAdapter = new CalendarCourseSection(_mActivity, this);
        // Recommend Section
        recommendAdapter = new CalendarCourseAdapter(_mActivity, this, trainee == null ? 1 : 2);
        // Add Section
        sectionAdapter.addSection("AttendanceCalendar", calendarAdapter);
        sectionAdapter.addSection("RecommendCourse", recommendAdapter);
        // The adapter is attached in a posted runnable, so it is set on a later pass of the main
        // loop rather than during initView.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                courseRecycler.setAdapter(sectionAdapter);
            }
        });
        // A pull reloads both sections through refreshData.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
    }

    public PtrFrameLayoutViewpager getPtrLayout() {
        return ptrLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_course;
    }

    @Override
    protected void initData() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With no trainee there is no calendar to load, so the section is put in the failed state
        // with the no-courses message.
        if (trainee == null) {
            if (calendarAdapter != null && sectionAdapter != null) {
                calendarAdapter.setState(Section.State.FAILED);
                calendarAdapter.setEmptyMessage("您尚未购买任何课程", 1);
                // Only position 1 is redrawn. The calendar state callbacks below use the same row
                // for the section's status.
                sectionAdapter.notifyItemRangeChanged(1, 1);
            }
        } else if (attendance == null) {
            // The detail is requested only until showAttendanceDetail or showEmptyAttendanceDetail
            // stores a result. Later lazy inits skip it.
            presenter.loadAttendanceDetail(trainee.getTraineeSeq());
        }
        // hasView is false, so the recommendations are requested without first switching their
        // section to the loading row.
        loadData(false);
    }

    /**
     * Unlike onLazyInitView, a pull always reloads the day list and the recommendations, even if
     * they were loaded before. The day list is loaded for the calendar's selected date.
     */
    private void refreshData() {
        if (trainee == null) {
            if (calendarAdapter != null && sectionAdapter != null) {
                calendarAdapter.setState(Section.State.FAILED);
                calendarAdapter.setEmptyMessage("您尚未购买任何课程", 1);
                sectionAdapter.notifyItemRangeChanged(1, 1);
            }
        } else {
            presenter.loadAttendanceList(trainee.getTraineeSeq(), calendarAdapter.getSelectedDateText(), false);
        }
        // Without a trainee, recommendations come from the plain query. With one, the trainee's id
        // and the app's stored latitude and longitude are sent.
        if (trainee == null) {
            presenter.loadRecommendCourses();
        } else {
            presenter.loadRecommendCoursesByLocation(trainee.getTraineeSeq(),
                    MyApp.getLatitude(), MyApp.getLongitude());
        }
    }

    /**
     * hasView says whether the sections are already on screen, so the recommendation section can
     * first show its loading row.
     */
    public void loadData(boolean hasView) {
        // 推荐课程
        if (recmCourses == null) {
            if (hasView) {
                recommendAdapter.setState(Section.State.LOADING);
                // The loading row is placed after the calendar's loaded items. For example, with 3
                // loaded calendar items, position 3 + 2 = 5 is redrawn.
                sectionAdapter.notifyItemRangeChanged(calendarAdapter.getLoadedItemCount() + 2, 1);
            }
            if (trainee == null) {
                presenter.loadRecommendCourses();
            } else {
                presenter.loadRecommendCoursesByLocation(trainee.getTraineeSeq(),
                        MyApp.getLatitude(), MyApp.getLongitude());
            }
        }
    }

    /**
     * Loads the day list for the given date with the last argument true, unlike refreshData. Does
     * nothing without a trainee.
     */
    public void loadAttendance(String date) {
        if (trainee == null) return;
        presenter.loadAttendanceList(trainee.getTraineeSeq(), date, true);
    }

    @Override
    public void showListLoading() {
        calendarAdapter.setState(Section.State.LOADING);
        sectionAdapter.notifyItemRangeChanged(1, 1);
    }

    @Override
    public void showAttendanceList(ArrayList<AttendancesListModel> attendanceList) {
        calendarAdapter.setState(Section.State.LOADED);
        calendarAdapter.setAttendances(attendanceList, 0);
        // The day's row count may differ from the last, so the recommendations below them move.
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListEmpty() {
        calendarAdapter.setState(Section.State.FAILED);
        // The second argument is 1 for empty, and 2 in the error callbacks.
        calendarAdapter.setAttendances(null, 1);
        sectionAdapter.notifyItemRangeChanged(1, 1);
    }

    @Override
    public void showListError() {
        calendarAdapter.setState(Section.State.FAILED);
        calendarAdapter.setAttendances(null, 2);
        sectionAdapter.notifyItemRangeChanged(1, 1);
    }

    /**
     * Loads the calendar markers for the given time. Does nothing without a trainee.
     */
    public void loadCalendar(String time) {
        if (trainee == null) return;
        presenter.loadCalendar(trainee.getTraineeSeq(), time);
    }

    @Override
    public void showCalendar(ArrayList<CalendarModel> calendarModels) {
        // Only the calendar markers are refreshed. No adapter row is notified here.
        calendarAdapter.refreshMarkers(calendarModels);
    }

    @Override
    public void showDetailLoading() {
        calendarAdapter.setState(Section.State.LOADING);
        sectionAdapter.notifyItemRangeChanged(1, 1);
    }

    @Override
    public void showAttendanceDetail(AttendanceModel attendance) {
        ptrLayout.refreshComplete();
        this.attendance = attendance;
        calendarAdapter.setState(Section.State.LOADED);
        // Selects the server's current time. The empty-detail callback makes the same call.
        calendarAdapter.setSelectedDate(attendance.getCurTime(), false);
        calendarAdapter.setData(attendance.getAttendances(), attendance.getCalendar());
        // The day's rows replace one loading row, so the recommendations below them move.
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyAttendanceDetail(AttendanceModel attendance) {
        ptrLayout.refreshComplete();
        this.attendance = attendance;
        calendarAdapter.setState(Section.State.FAILED);
        calendarAdapter.setSelectedDate(this.attendance.getCurTime(), false);
        calendarAdapter.setCalendarModels(attendance.getCalendar(), 1);
        // The first two rows are redrawn because the calendar models and the failed state change
        // together.
        sectionAdapter.notifyItemRangeChanged(0, 2);
    }

    @Override
    public void showDetailError() {
        ptrLayout.refreshComplete();
        calendarAdapter.setState(Section.State.FAILED);
        // Detail errors use the same code 2 as day-list errors.
        calendarAdapter.setAttendances(null, 2);
        sectionAdapter.notifyItemRangeChanged(1, 1);
    }

    @Override
    public void showRecommendCourses(ArrayList<RecmCourseModel> recmCourses) {
        ptrLayout.refreshComplete();
        this.recmCourses = recmCourses;
        // ensureRecommendAdapter puts the section back if an earlier result removed it, and
        // reports whether it was already there.
        boolean hasRecommend = ensureRecommendAdapter();
        recommendAdapter.setState(Section.State.LOADED);
        recommendAdapter.setData(recmCourses, trainee == null ? 1 : 2);
        if (hasRecommend) {
            // With the section already present, only its rows are redrawn, starting after the
            // calendar's loaded items. For example, 3 calendar items and 4 courses redraw
            // positions 4 to 7. A re-added section changes the item count, so the whole list is
            // refreshed instead.
            sectionAdapter.notifyItemRangeChanged(calendarAdapter.getLoadedItemCount() + 1, recmCourses.size());
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRecommendEmptyState(boolean success) {
        ptrLayout.refreshComplete();
        // Nothing happens if the section was already removed.
        if (sectionAdapter.getSections().containsKey("RecommendCourse")) {
            // A failed load keeps the section with its failed row. With success the section is
            // removed, which shifts positions, so the whole list is refreshed.
            if (!success) {
                recommendAdapter.setState(Section.State.FAILED);
                recommendAdapter.setData(null, trainee == null ? 1 : 2);
                sectionAdapter.notifyItemRangeChanged(calendarAdapter.getLoadedItemCount() + 1, 1);
            } else {
                sectionAdapter.removeSection("RecommendCourse");
                sectionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only if the section was already in sectionAdapter. False means it has just been
     * added, with the adapter created first if it was null.
     */
    private boolean ensureRecommendAdapter() {
        boolean isAdded = false;
        if (!sectionAdapter.getSections().containsKey("RecommendCourse")) {
            if (recommendAdapter == null) {
                recommendAdapter = new CalendarCourseAdapter(_mActivity, this, trainee == null ? 1 : 2);
            }
            sectionAdapter.addSection("RecommendCourse", recommendAdapter);
        } else {
            isAdded = true;
        }
        return isAdded;
    }

    /**
     * Created on first use. A Handler built without a looper binds to the calling thread's looper,
     * here the thread running initView.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }
}
