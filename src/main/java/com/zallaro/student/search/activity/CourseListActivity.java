/*
 * Shows course categories fetched from the server, one section per category with a grid of its
 * sub-categories. onCreate issues one GET, and onSuccess inflates a section for each returned
 * category into the scroll body. error() then chooses between that body and a lazily inflated
 * failure view whose tap retries the request. Tapping a sub-category, or a section's header row,
 * opens SearchResultActivity with that model's id.
 */
package com.zallaro.student.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.search.adapter.HotCourseAdapter;
import com.zallaro.student.search.vo.AreaModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.CustomGridView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 课程列表
 */
@ContentView(R.layout.activity_search_course_list)
public class CourseListActivity extends BaseActivity implements ConnectCallBack<String>, View.OnClickListener {

    /**
     * Tags this screen's request so the callbacks ignore replies carrying any other code.
     */
    private static final int REQUEST_COURSES_CODE = 1002;

    @InjectView(R.id.title)
    private TextView mTitle;

    @InjectView(R.id.coursesLlt)
    private LinearLayout mCoursesLayout;

    @InjectView(R.id.body)
    private ScrollView body;

    /**
     * Null until the first successful parse; error() treats null and empty alike as no data.
     */
    private ArrayList<AreaModel> mCourses;

    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        queryCourses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The failure view's tap switches back to the body before re-querying; if the reply is
            // still empty, error() shows the failure view again.
            case R.id.common_loading_error:
                mEmptyView.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                queryCourses();
                break;
        }
    }

    private void initViews() {
        mTitle.setText(getString(R.string.courses));
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccess(int requestCode, String result, Msg msg) {
        if(requestCode == REQUEST_COURSES_CODE) {
            // A non-200 code shows the server message, skips parsing and leaves mCourses as it
            // was.
            if(msg.getCode() == 200) {
                TypeToken<ArrayList<AreaModel>> token = new TypeToken<ArrayList<AreaModel>>(){};
                mCourses = JsonUtils.fromJson(result, token);
                if(mCourses != null && mCourses.size() > 0) {
                    for(int i = 0; i < mCourses.size(); i++) {
                        addViews(mCourses.get(i), i);
                    }
                }
            }else {
                MyToast.show(this, msg.getMsg());
            }
            // Runs on both branches, so the failure view also appears when a 200 reply carries no
            // categories.
            error();
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        if(requestCode == REQUEST_COURSES_CODE) {
            error();
        }
    }

    /**
     * 查询课程列表
     */
    private void queryCourses() {
        HttpConnect http = new HttpConnect();
        http.setCallBack(this);
        http.request(this, REQUEST_COURSES_CODE, Request.Method.GET, "/course/category/list", null ,null);
    }

    /**
     * 从网络获取时候如果没有数据的处理逻辑
     */
    private void error() {
        // Example: a 200 reply of [] leaves size 0, so the body is hidden and the failure view is
        // shown.
        if (mCourses == null || mCourses.size() < 1) {
            body.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, so the inflated view is kept and later calls
            // just make it visible.
            if(mEmptyView == null) {
                ViewStub mEmptyViewStub = (ViewStub) findViewById(R.id.empty);
                mEmptyViewStub.inflate();
                mEmptyView = findViewById(R.id.common_loading_error);
                //设置错误状态图片
                ((ImageView)mEmptyView.findViewById(R.id.no_data_img)).setImageResource(R.drawable.net_fail);
                //设置错误状态文本
                ((TextView)mEmptyView.findViewById(R.id.no_data_txt)).setText(R.string.loading_error);
                mEmptyView.setOnClickListener(this);
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            body.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 增加课程组
     */
    private void addViews(final AreaModel model, int pos) {
        // Each section pairs a grid of the category's sub-categories with a header row that stands
        // for the whole category.
        View view = LayoutInflater.from(this).inflate(R.layout.include_search_course, null);

        ImageView icon = (ImageView)view.findViewById(R.id.iconImg);
        TextView name = (TextView)view.findViewById(R.id.courseNameTxt);
        name.setText(model.getName());

        setIcon(icon, model.getId());

        CustomGridView grid = (CustomGridView)view.findViewById(R.id.courseGrid);
        final HotCourseAdapter adapter = new HotCourseAdapter(this, model.getSubCategories());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the tapped grid's own adapter, so each section searches
                // within its own sub-categories.
                goSearch(((HotCourseAdapter)parent.getAdapter()).getItem(position));
            }
        });

        view.findViewById(R.id.divideLLt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header row searches with the parent category's id rather than a
                // sub-category's.
                goSearch(model);
            }
        });

        mCoursesLayout.addView(view);
    }

    /**
     * Category ids 101 to 109 each map to their own drawable; any other id leaves the icon as
     * inflated.
     */
    private void setIcon(ImageView icon, int type) {
        if(type == 101) {
            icon.setImageResource(R.drawable.search_instrumental);
        }else if(type == 102) {
            icon.setImageResource(R.drawable.search_vocal);
        }else if(type == 103) {
            icon.setImageResource(R.drawable.search_dance);
        }else if(type == 104) {
            icon.setImageResource(R.drawable.search_paint);
        }else if(type == 105) {
            icon.setImageResource(R.drawable.search_calligraphy);
        }else if(type == 106) {
            icon.setImageResource(R.drawable.search_language);
        }else if(type == 107) {
            icon.setImageResource(R.drawable.search_theory);
        }else if(type == 108) {
            icon.setImageResource(R.drawable.search_chess);
        }else if(type == 109) {
            icon.setImageResource(R.drawable.search_other);
        }
    }

    /**
     * Only the id is passed, under the same key whether it came from a category or a sub-category.
     */
    public void goSearch(AreaModel model) {
        Intent intent = new Intent();
        intent.setClass(this, SearchResultActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.key.searchSubCourseId", model.getId());
        startActivity(intent);
    }

}
