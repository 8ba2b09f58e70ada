/*
 * Keeps per-type search history (teacher and course) and the search-type picker for the search
 * screens built on it. Both history lists are loaded from shared preferences in onCreate and
 * written back as comma-joined strings in onPause, so they persist across launches.
 * addToHistoryList keeps each list most-recent-first, free of repeats and capped at 20 entries.
 * The popup changes mSearchType and then calls teacherSelected or courseSelected, which subclasses
 * use to rebind their adapters.
 */
package com.zallaro.student.search.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity {

    /**
     * Subclass adapters may hold these exact list objects, so they are refilled in place rather
     * than replaced.
     */
    protected ArrayList<String> mTeacherList = new ArrayList<String>();
    protected ArrayList<String> mCourseList = new ArrayList<String>();

    /**
     * Starts at the teacher type and is changed only by the popup's click handlers below.
     */
    protected int mSearchType = SEARCH_TYPE_TEACHER;
    protected String mSearchWord = "";

    public static int SEARCH_TYPE_TEACHER = 1;
    public static int SEARCH_TYPE_COURSE = 2;

    protected TextView mSearchTypeTxt;
    protected PopupWindow mSearchTypePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHistoryData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here runs each time the screen leaves the foreground, so entries added by
        // addToHistoryList are persisted even if the process is later killed.
        SharePreferenceUtil.setValue(this, "com.key.searchTeachers", listToString(mTeacherList, ","));
        SharePreferenceUtil.setValue(this, "com.key.searchCourses", listToString(mCourseList, ","));
    }

    /**
     * 获取历史搜索词
     */
    protected void initHistoryData() {
        String teachers = SharePreferenceUtil.getString(this, "com.key.searchTeachers");
        // An empty or missing value leaves the list untouched, so in-memory entries are kept when
        // nothing has been saved yet.
        if(!TextUtils.isEmpty(teachers)) {
            // Clearing before the fill keeps repeated calls, such as from a subclass onResume,
            // from doubling the entries.
            mTeacherList.clear();
            // For example "piano,violin" splits into two entries; String.split drops trailing
            // empty pieces.
            String[] teachersArry = teachers.split(",");
            fillListWithArray(mTeacherList, teachersArry);
        }

        String courses = SharePreferenceUtil.getString(this, "com.key.searchCourses");
        if(!TextUtils.isEmpty(courses)) {
            mCourseList.clear();
            String[] coursesArry = courses.split(",");
            fillListWithArray(mCourseList, coursesArry);
        }
    }

    protected void toggleSearchTypePop() {
        // The popup is built once on first use and reused after that, with the listeners below
        // staying attached.
        if (mSearchTypePop == null) {
            LinearLayout layout = (LinearLayout)LayoutInflater.from(BaseSearchActivity.this).inflate(R.layout.activity_search_pop, null);
            mSearchTypePop = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView teacher = (TextView)layout.findViewById(R.id.teacherTypeTxt);
            teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the popup even when the chosen type is already
                    // active; only a real change updates the label and calls the subclass hook.
                    mSearchTypePop.dismiss();
                    if (mSearchType != SEARCH_TYPE_TEACHER) {
                        mSearchTypeTxt.setText(getString(R.string.type_teacher));
                        mSearchType = SEARCH_TYPE_TEACHER;
                        teacherSelected();
                    }
                }
            });

            TextView course = (TextView)layout.findViewById(R.id.courseTypeTxt);
            course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchTypePop.dismiss();
                    if (mSearchType != SEARCH_TYPE_COURSE) {
                        mSearchTypeTxt.setText(getString(R.string.type_course));
                        mSearchType = SEARCH_TYPE_COURSE;
                        courseSelected();
                    }
                }
            });

            mSearchTypePop.setOutsideTouchable(false);
            // Measuring with UNSPECIFIED gives the content's natural size, which is then applied
            // so the popup wraps its two entries.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mSearchTypePop.setWidth(layout.getMeasuredWidth());
            mSearchTypePop.setHeight(layout.getMeasuredHeight());
        }

        // Each call flips visibility, so a second tap on the anchor closes the open popup.
        if(mSearchTypePop.isShowing()) {
            mSearchTypePop.dismiss();
        }else {
            mSearchTypePop.showAsDropDown(mSearchTypeTxt);
        }
    }

    protected void addToHistoryList(ArrayList<String> datas, String item) {
        if(!TextUtils.isEmpty(item)) {
            // A repeated search is moved rather than duplicated: [a, b, c] plus b becomes [b, a,
            // c].
            if(datas.contains(item)) {
                datas.remove(item);
            }
            datas.add(0, item);
            // Only one item is added per call, so removing one tail entry is enough to hold the
            // list at 20.
            if(datas.size() > 20) {
                datas.remove(datas.size() -1);
            }
        }
    }

    /**
     * 切换到老师
     */
    protected abstract void teacherSelected();

    /**
     * 切换到课程
     */
    protected abstract void courseSelected();

    /**
     * 数组转List
     */
    protected <T> void fillListWithArray(List<T> list, T[] arry) {
        // Appends without clearing; callers clear the list first when they mean to replace it.
        for (T t : arry) {
            list.add(t);
        }
    }

    /**
     * 列表转为字符串
     */
    protected <T> String listToString(List<T> list, String split) {
        StringBuilder builder = new StringBuilder();
        for(T t : list) {
            builder.append(t.toString()).append(split);
        }
        // Cuts one trailing character, the separator left after the last item: [a, b] builds
        // "a,b," and returns "a,b"; an empty list yields "".
        return builder.length() > 0 ? builder.substring(0, builder.length() -1) : "";
    }

}
