/*
 * Lists a group's courses ten at a time, with a subject selector that filters them. init binds the
 * selector, adapter and list, then calls refreshList(true), which creates the loader and calls
 * loadData only when courses are already held. loadData first fetches subjects while subjectList
 * is empty, handing the result to SubjectSubscriber. Otherwise it calls requestCourses, which
 * sends the group id, the selected subject when it is non-zero, and the page and size, and passes
 * the results to CourseListSubscriber.
 */
package com.zallaro.student.group;

import android.graphics.Color;
import android.view.ViewGroup;

import com.zallaro.student.R;
import com.zallaro.student.group.adapter.CourseAdapter;
import com.zallaro.student.group.view.ViewSubjectCourseSelect;
import com.zallaro.student.group.vo.Course;
import com.zallaro.student.group.vo.Subject;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseListActivity extends GroupBaseActivity {

    List<Course> courseList = new ArrayList<>();
    CourseAdapter adapter;

    PullToRefreshListView listView;
    /**
     * Its selected id drives the subjectId filter in requestCourses; a selection of zero sends no
     * filter.
     */
    ViewSubjectCourseSelect subjectSelector;

    /**
     * Empty until subjects load; loadData tests for empty to decide whether the subject request
     * comes first.
     */
    List<Subject> subjectList = new ArrayList<>();

    LoadingLayout loader;


    /**
     * Paging rule: 1 on refresh, otherwise the pages held (a partial page rounded up) plus one.
     * For example, 5 items return 2 and 30 items return 4.
     */
    private int calcPageNo(boolean refresh) {
        if (refresh) {
            return 1;
        }
        int page = courseList.size() / 10;
        if (courseList.size() % 10 != 0) {
            page = page + 1;
        }
        return page + 1;
    }

    /**
     * load list
     */
    void loadData(boolean refresh) {
        // A null list and an empty list both trigger the subject request, and the refresh flag is
        // carried through to its subscriber.
        if (subjectList == null || subjectList.size() == 0) {
            final HashMap<String, String> params = new HashMap<>();
            // This endpoint takes the group under the key "id", while the activity and comment
            // lists send "groupId".
            params.put("id", "" + groupId);
            subscription = ApiClient.getInstance().getSubjects(params)
                    .compose(SchedulerTransformer.schedulers())
                    .compose(ResultTransformer.singleTransformer())
                    .subscribe(new SubjectSubscriber(this, refresh));
        } else {
            requestCourses(refresh);
        }
    }


    /**
     * init pull refresher
     */
    private void initRefresh() {

        listView.setOnRefreshListener(new CourseRefreshListener(this));
    }

    void refreshDelayed() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 100);
    }

    void refreshList(boolean refresh) {
        initLoader();
        // An empty list shows loader state 1 instead of loading, which is the path taken from
        // init.
        if (courseList != null && !courseList.isEmpty()) {
            loadData(refresh);
        } else {
            loader.showState(1);
        }
    }

    private void initLoader() {
        if (loader == null) {
            loader = new CourseLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.container), Color.parseColor("#ffffff"));
        }
    }

    void requestCourses(final boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        // A selection of 0 leaves subjectId out, so the request carries no subject filter.
        if (subjectSelector.getSelectId() != 0) {
            params.put("subjectId", "" + subjectSelector.getSelectId());
        }
        params.put("id", "" + groupId);
        params.put("pageNo", "" + calcPageNo(refresh));
        params.put("pageSize", "10");
        subscription = ApiClient.getInstance().getCourses(params)
                .compose(SchedulerTransformer.schedulers())
                .compose(ResultTransformer.listTransformer())
                .subscribe(new CourseListSubscriber(this, refresh));
    }

    @Override
    public void init() {
        // Tab index 2 identifies this page in the floating menu.
        menuIndex = 2;
        setContentView(R.layout.layout_group_course_list);
        setBackOn();
        setTopTitle(getString(R.string.group_title_course));

        // The selector is looked up before the list is set up, because requestCourses reads its
        // selection on every load.
        subjectSelector = (ViewSubjectCourseSelect) findViewById(R.id.subjectSelect);
        subjectSelector.setOnItemSelLinstener(new SubjectSelectListener(this));

        adapter = new CourseAdapter(getBaseContext());
        adapter.setData(courseList);
        listView = (PullToRefreshListView) findViewById(R.id.courseListView);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setOnItemClickListener(new CourseItemClickListener(this));
        initRefresh();
        refreshList(true);

    }


}
