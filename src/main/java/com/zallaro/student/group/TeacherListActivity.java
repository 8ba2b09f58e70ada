/*
 * Lists the group's teachers in a pull-to-refresh list, ten per page, and opens a tapped one in
 * TeacherSynopsisActivity. It follows the same flow as the honour list: init sets up the adapter,
 * list and listeners, then loadTeachers(true) either requests at once or, while the list is empty,
 * shows the loading layout in state 1. requestTeachers stores its subscription in the inherited
 * field and hands isRefresh to TeacherRequestObserver.
 */
package com.zallaro.student.group;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zallaro.student.R;
import com.zallaro.student.group.adapter.TeacherAdapter;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherListActivity extends GroupBaseActivity {

    PullToRefreshListView refreshList;

    TeacherAdapter teacherAdapter;
    /**
     * Its size drives the next page number in getPageNo.
     */
    List<Teacher> teachers = new ArrayList<>();
    LoadingLayout loadingLayout;

    @Override
    public void init() {
        menuIndex = 5;
        setContentView(R.layout.activity_group_all_teacher_list);
        setBackOn();
        setTopTitle("全部老师");
        teacherAdapter = new TeacherAdapter(getBaseContext());
        teacherAdapter.setData(teachers);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        refreshList.getRefreshableView().setAdapter(teacherAdapter);
        // A null divider with zero height removes the lines between rows.
        refreshList.getRefreshableView().setDivider(null);
        refreshList.getRefreshableView().setDividerHeight(0);
        refreshList.getRefreshableView().setOnItemClickListener(new TeacherItemClickListener(this));
        setupRefresh();
        loadTeachers(true);
    }

    // With data already shown, request directly; otherwise let the loading layout start the load
    final void loadTeachers(boolean isRefresh) {
        // Must run first, because the empty branch calls showState on loadingLayout.
        ensureLoading();
        if (teachers != null && !teachers.isEmpty()) {
            requestTeachers(isRefresh);
        } else {
            loadingLayout.showState(1);
        }
    }

    private void setupRefresh() {
        refreshList.setOnRefreshListener(new TeacherRefreshListener(this));
    }

    final void requestTeachers(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", "" + groupId);
        params.put("pageNo", "" + getPageNo(isRefresh));
        params.put("pageSize", "10");
        // Unlike the honour list, only the scheduler transformer is composed, so
        // TeacherRequestObserver receives what getTeachers emits after that step.
        subscription = ApiClient.getInstance().getTeachers(params)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new TeacherRequestObserver(this, isRefresh));
    }

    private void ensureLoading() {
        if (loadingLayout == null) {
            // Built once, on the base context, over fragment_container with a white background.
            loadingLayout = new TeacherListLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.fragment_container), Color.parseColor("#ffffff"));
        }
    }

    // Page size is 10; a refresh always starts from page 1
    private int getPageNo(boolean isRefresh) {
        // Outside a refresh, 10 teachers give (10 + 9) / 10 + 1 = 2, so page 2 is requested.
        return isRefresh ? 1 : ((teachers.size() + 10 - 1) / 10 + 1);
    }

    public void openDetail(Teacher teacher){
        Intent intent = new Intent();
        intent.setClass(TeacherListActivity.this, TeacherSynopsisActivity.class);
        // TeacherSynopsisActivity reads the teacher back as a Parcelable under this key.
        intent.putExtra("com.key.GroupTeacher", teacher);
        startActivity(intent);
    }

    void finishRefreshLater() {
        // Defers TeacherDelayedStopRunnable by 100 ms on the list's message queue.
        refreshList.postDelayed(new TeacherDelayedStopRunnable(this), 100);
    }

}
