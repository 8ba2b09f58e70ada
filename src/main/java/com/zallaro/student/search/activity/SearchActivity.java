/*
 * Runs free-text search with a history list and a hot-search grid, each switched between teacher
 * and course data by the inherited type picker. Hot terms are fetched per type with request code
 * REQUEST_HOT_CODE plus the type, so each reply can be filed under the right list. Every search
 * goes through goSearch, whether it is typed or taken from history or the hot grid. goSearch
 * records the term in the current type's history and opens SearchResultActivity with the term and
 * type. History is reloaded from preferences on each onResume.
 */
package com.zallaro.student.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.search.adapter.HistoryAdapter;
import com.zallaro.student.search.adapter.HotSearchAdapter;
import com.zallaro.student.search.vo.HotSearchModel;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.view.ClearEditText;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 搜索
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseSearchActivity implements View.OnClickListener, ConnectCallBack<String> {

    @InjectView(R.id.root)
    private LinearLayout mRoot;

    @InjectView(R.id.searchEdt)
    private ClearEditText mSearchEdit;

    @InjectView(R.id.historyLlt)
    private LinearLayout mHistoryLlt;

    @InjectView(R.id.hotLlt)
    private LinearLayout mHotLlt;

    @InjectView(R.id.historySearchList)
    private ListView mHistoryList;

    @InjectView(R.id.hotSearchGrid)
    private GridView mHotSearchGrid;

    @InjectView(R.id.body)
    private LinearLayout mBody;

    private HistoryAdapter mHistoryAdapter;
    private HotSearchAdapter mHotSearchAdapter;
    /**
     * Hot terms cached per type; once a list is filled, switching back to that type reuses it
     * without a new request.
     */
    private ArrayList<HotSearchModel> mHotTeacherList = new ArrayList<HotSearchModel>();
    private ArrayList<HotSearchModel> mHotCourseList = new ArrayList<HotSearchModel>();

    private View mEmptyView;

    private static final int REQUEST_HOT_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        queryHotSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchTxt:
                goSearch(mSearchEdit.getText().toString());
                break;
            case R.id.trashImg:
                // Only the current type's history is cleared; INVISIBLE hides the panel but keeps
                // its space in the layout.
                if(mSearchType == SEARCH_TYPE_TEACHER) {
                    mTeacherList.clear();
                }else {
                    mCourseList.clear();
                }
                mHistoryLlt.setVisibility(View.INVISIBLE);
                break;
            // Retry from the failure view restores the body and requests hot terms again for the
            // current type.
            case R.id.common_loading_error:
                mEmptyView.setVisibility(View.GONE);
                mBody.setVisibility(View.VISIBLE);
                queryHotSearch();
                break;
            case R.id.searchTypeTxt:
                toggleSearchTypePop();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads into the same list objects the history adapter holds, so notifying is enough to
        // show the reloaded entries.
        initHistoryData();
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void teacherSelected() {
        // mSearchType is already set by the popup, so the query below asks for teacher terms with
        // code 1002, and only when none are cached.
        mHotSearchAdapter.swap(mHotTeacherList);
        mHotSearchAdapter.notifyChange();
        if(mHotTeacherList.size() < 1) {
            queryHotSearch();
        }

        // The history adapter is pointed at the teacher list, the same list goSearch adds to for
        // this type.
        mHistoryAdapter.swap(mTeacherList);
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void courseSelected() {
        // Mirrors teacherSelected with course data; a query here goes out with code 1003.
        mHotSearchAdapter.swap(mHotCourseList);
        mHotSearchAdapter.notifyChange();
        if(mHotCourseList.size() < 1) {
            queryHotSearch();
        }
        mHistoryAdapter.swap(mCourseList);
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int requestCode, String result, Msg msg) {
        // Hot-search codes are 1001 plus the type, giving 1002 or 1003, so this test accepts
        // either.
        if(requestCode > REQUEST_HOT_CODE) {
            if(msg.getCode() == 200) {
                TypeToken<ArrayList<HotSearchModel>> token = new TypeToken<ArrayList<HotSearchModel>>(){};
                ArrayList<HotSearchModel> hots = JsonUtils.fromJson(result, token);
                if(hots != null) {
                    // The reply is filed under the type it was requested for, and only fills a
                    // list that is still empty.
                    if(requestCode == REQUEST_HOT_CODE + SEARCH_TYPE_TEACHER) {
                        if(mHotTeacherList.isEmpty()) mHotTeacherList.addAll(hots);
                    }else if(mHotCourseList.isEmpty()) {
                        mHotCourseList.addAll(hots);
                    }
                }
                // With more than 20 hot items, the grid's height is set from a dimension resource
                // in place of its previous layout params.
                if(mHotSearchAdapter.getCount() > 20) {
                    int height = getResources().getDimensionPixelSize(R.dimen.search_hot_max_height);
                    mHotSearchGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
                mHotSearchAdapter.notifyChange();
            }else {
                MyToast.show(this, msg.getMsg());
            }
            // Runs after success and after server errors alike, so an empty result also shows the
            // failure view.
            showHotEmptyView();
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        if(requestCode > REQUEST_HOT_CODE) {
            showHotEmptyView();
        }
    }

    private void initViews() {
        // Bound to the teacher list first because mSearchType starts as the teacher type.
        mHistoryAdapter = new HistoryAdapter(this, mTeacherList);
        mHistoryList.setAdapter(mHistoryAdapter);
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goSearch(mHistoryAdapter.getItem(position));
            }
        });

        // With no teacher history the panel is removed from the layout; goSearch shows it again
        // once the adapter has items.
        if(mTeacherList.size() < 1) {
            mHistoryLlt.setVisibility(View.GONE);
        }

        mHotSearchAdapter = new HotSearchAdapter(this, mHotTeacherList);
        mHotSearchGrid.setAdapter(mHotSearchAdapter);
        mHotSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot items are searched by their name, while history items are already plain
                // strings.
                goSearch(mHotSearchAdapter.getItem(position).getName());
            }
        });

        findViewById(R.id.searchTxt).setOnClickListener(this);
        findViewById(R.id.trashImg).setOnClickListener(this);
    }

    /**
     * An empty key is not added to history but still opens the result screen.
     */
    private void goSearch(String searchKey) {
        mSearchWord = searchKey;
        //add to history list
        if(mSearchType == SEARCH_TYPE_TEACHER) {
            addToHistoryList(mTeacherList, searchKey);
        }else {
            addToHistoryList(mCourseList, searchKey);
        }
        // Both branches re-show the history panel and refresh the adapter.
        if(mHistoryAdapter.getCount() > 0 && mHistoryLlt.getVisibility() != View.VISIBLE) {
            mHistoryLlt.setVisibility(View.VISIBLE);
        }
        mHistoryAdapter.notifyDataSetChanged();

        //skip
        Intent intent = new Intent();
        intent.setClass(this, SearchResultActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.key.searchKey", mSearchWord);
        // The current type travels with the term under its own key.
        intent.putExtra("com.key.searchType", mSearchType);
        startActivity(intent);
    }

    /**
     * 查询热门搜索
     */
    private void queryHotSearch() {
        HttpConnect http = new HttpConnect();
        Map<String, String> params = new HashMap<String, String>();
        // The type is sent both as the "type" parameter and folded into the request code below.
        params.put("type", String.valueOf(mSearchType));
        http.setCallBack(this);
        http.request(this, REQUEST_HOT_CODE + mSearchType, Request.Method.GET, "/search/hot", params, mSearchTypeTxt);
    }

    /**
     * 从网络获取时候如果没有数据的处理逻辑
     */
    private void showHotEmptyView() {
        // Example: a first reply with no hot terms leaves the count at 0, so the body is hidden
        // behind the failure view.
        if (mHotSearchAdapter.getCount()< 1) {
            mBody.setVisibility(View.GONE);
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
            mBody.setVisibility(View.VISIBLE);
        }
    }

}
