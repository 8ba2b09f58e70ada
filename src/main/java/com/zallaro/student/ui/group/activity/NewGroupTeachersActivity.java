/*
 * Lists the teachers of a group ten at a time, fetched from getGroupTeachers using the group_id
 * intent extra, and opens a teacher's synopsis screen when a row is tapped. The first load, the
 * retry button, a pull down (which resets pageNo to 1) and a pull up (which increments it) all
 * feed loadTeachers. The response arrives as a BodyInfo wrapper, and its getData() list goes to
 * the adapter. An empty or failed later page steps pageNo back so the next pull up repeats that
 * page, and every outcome ends in finishRefresh to close the pull animation.
 */
package com.zallaro.student.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.bean.main.BodyInfo;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.TeacherListAdapter2;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class NewGroupTeachersActivity extends BaseActivity
{

    private TeacherListAdapter2 adapter;
    private int groupId;
    private PullToRefreshListView refreshListView;
    PlaceholderHelper loadingHelper;
    /**
     * 1-based page number sent with the next request; onSuccess compares it with 1 to tell a first
     * page from a later one.
     */
    private int pageNo = 1;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase)
        {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pageNo = 1;
            loadTeachers(false);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase)
        {
            // Raised before the request; the callbacks lower it again if this page is empty or
            // fails.
            pageNo++;
            loadTeachers(false);
        }
    };
    /**
     * The ListView inside refreshListView; the adapter and the click listener attach to it rather
     * than to the pull wrapper.
     */
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_common_list);
        // Defaults to 0 when the extra is missing, and that 0 is sent as groupId.
        groupId = getIntent().getIntExtra("group_id", 0);
        adapter = new TeacherListAdapter2(this);
        initView();
    }

    private void initView()
    {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(mToolbar, 0);
        mToolbar.setTitle("");
        refreshListView = (PullToRefreshListView) findViewById(R.id.common_refreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(refreshListener);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item is read through parent.getItemAtPosition, which goes through the list's
                // own adapter, so a position that includes header rows still maps to the right
                // item; a null result opens nothing.
                Teacher temp = (Teacher)parent.getItemAtPosition(position);
                if (temp != null){
                    // The teacher's id is passed under "com.key.GroupTeacher" for
                    // TeacherSynopsisInIdActivity.
                    startActivity(new Intent(NewGroupTeachersActivity.this, TeacherSynopsisInIdActivity.class).putExtra("com.key.GroupTeacher", temp.getId()));
                }
            }
        });
        // Built before the first loadTeachers call, because the subscribe and result callbacks use
        // it.
        loadingHelper = new PlaceholderHelper(refreshListView);
        if(adapter.getCount() == 0&&pageNo==1){
            // Only this first load and the retry button pass true and show the full loading
            // placeholder.
            loadTeachers(true);
        }
    }

    private void loadTeachers(final boolean showLoading){
        Map<String, String> param = new HashMap<>();
        param.put("groupId",groupId+"");
        // Every request asks for ten teachers; pageNo picks which page.
        param.put("pageSize",10+"");
        param.put("pageNo",pageNo+"");
        addSubscription(RetrofitClient.getDefaultApiService().getGroupTeachers(param)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        if (showLoading){
                            loadingHelper.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.<BodyInfo<Teacher>>handleResponse())
                .lift(new SoftSubscriberOperator<BodyInfo<Teacher>>())
                .subscribe(new ResultSubscriber<BodyInfo<Teacher>>()
                {
                    @Override
                    public void onSuccess(BodyInfo<Teacher> teachers){
                        loadingHelper.restore();
                        // Only the list inside the BodyInfo wrapper is checked; a null list is
                        // handled the same way as an empty page.
                        if (teachers.getData() != null&&teachers.getData().size()>0){
                            // The second argument is true only for page 1, so the adapter can tell
                            // a fresh first page from an appended one.
                            adapter.updateTeachers(teachers.getData(), pageNo == 1);
                        }else{
                            if (pageNo == 1){
                                // An empty first page shows the no-data placeholder with the
                                // teacher icon.
                                loadingHelper.showNoDataWithIcon("",R.drawable.no_data_group_teacher,null);
                            }else {
                                // Undoes the pull-up increment. For example, a pull from page 3 to
                                // 4 that returns nothing sets pageNo back to 3, so the next pull
                                // up asks for 4 again.
                                pageNo--;
                                ToastUtils.showToast(getResources().getString(R.string.no_data));
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg)
                    {
                        loadingHelper.restore();
                        // The retry placeholder appears only when no teachers are listed yet;
                        // existing rows stay on screen after a failed pull.
                        if (adapter.isEmpty()){
                            loadingHelper.showNoIntent(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // A retry starts over from page 1 with the loading
                                    // placeholder.
                                    pageNo = 1;
                                    loadTeachers(true);
                                }
                            });
                        }
                        // Undoes a pull-up increment; page 1 is never lowered to 0.
                        if (pageNo>1){
                            pageNo--;
                        }
                        finishRefresh();
                    }
                }));

    }
    void finishRefresh()
    {
        // Both result callbacks end here, so the pull indicator is dismissed 100 ms after the
        // result is handled.
        refreshListView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                refreshListView.onRefreshComplete();
            }
        }, 100);
    }
}
