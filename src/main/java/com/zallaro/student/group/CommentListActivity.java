/*
 * Shows a group's comments in a pull-to-refresh list, ten per page, after first fetching the
 * group's score. init gives the adapter the shared commentList, the score field and the group
 * template, then calls refreshList(true). refreshList creates the loader and calls loadData only
 * when comments are already held, otherwise asking the loader for state 1. loadData fetches the
 * score through CommentScoreSubscriber while score is null, and otherwise goes straight to
 * requestComments. requestComments sends the group id, page and size and passes the results to
 * CommentListSubscriber.
 */
package com.zallaro.student.group;

import android.graphics.Color;
import android.view.ViewGroup;

import com.zallaro.student.R;
import com.zallaro.student.group.adapter.CommentAdapter;
import com.zallaro.student.group.vo.Comment;
import com.zallaro.student.group.vo.Score;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.view.LoadingLayout;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends GroupBaseActivity {

    /**
     * Null until fetched; loadData uses this null check to decide whether the score request must
     * run before comments are requested.
     */
    Score score;
    CommentAdapter adapter;
    List<Comment> commentList = new ArrayList<>();

    PullToRefreshListView listView;

    LoadingLayout loader;


    /**
     * Same paging rule as the other group lists: 1 on refresh, otherwise the pages held (a partial
     * page rounded up) plus one. For example, 10 items return 2 and 11 items return 3.
     */
    private int calcPageNo(boolean refresh) {
        if (refresh) {
            return 1;
        }
        int page = commentList.size() / 10;
        if (commentList.size() % 10 != 0) {
            page = page + 1;
        }
        return page + 1;
    }

    /**
     * load list
     */
    void loadData(boolean refresh) {
        if (score == null) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("groupId", "" + groupId);
            subscription = ApiClient.getInstance().getScore(params)
                    .compose(SchedulerTransformer.schedulers())
                    .compose(ResultTransformer.singleTransformer())
                    .subscribe(new CommentScoreSubscriber(this, refresh));
        } else {
            requestComments(refresh);
        }
    }


    /**
     * init pull refresher
     */
    private void initRefresh() {

        listView.setOnRefreshListener(new CommentRefreshListener(this));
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
        // With an empty list the loader is asked for state 1 instead of loading, which is what
        // happens when init calls this.
        if (commentList != null && !commentList.isEmpty()) {
            loadData(refresh);
        } else {
            loader.showState(1);
        }
    }

    private void initLoader() {
        if (loader == null) {
            loader = new CommentLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.container), Color.parseColor("#ffffff"));
        }
    }

    void requestComments(final boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", "" + groupId);
        params.put("pageNo", "" + calcPageNo(refresh));
        params.put("pageSize", "10");
        // Each request replaces the inherited subscription reference; the refresh flag is passed
        // through to the subscriber.
        subscription = ApiClient.getInstance().getComments(params)
                .compose(SchedulerTransformer.schedulers())
                .compose(ResultTransformer.listTransformer())
                .subscribe(new CommentListSubscriber(this, refresh));
    }

    @Override
    public void init() {
        // Tab index 6 identifies this page in the floating menu.
        menuIndex = 6;
        setContentView(R.layout.layout_group_commen_list);
        setBackOn();
        setTopTitle(getString(R.string.group_title_comment));

        adapter = new CommentAdapter(getBaseContext());
        // score is still null here on first open, so the adapter receives null. group comes from
        // the static field in GroupBaseActivity and must be non-null before this page opens.
        adapter.setData(commentList, score, group.getTemplate());
        listView = (PullToRefreshListView) findViewById(R.id.comListView);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        initRefresh();
        refreshList(true);

    }


}
