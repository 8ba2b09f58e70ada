/*
 * Shows a paged list of comments for the group in the "group_id" extra (0 if absent), with a score
 * that is loaded once. reloadComments starts the LoadStateView when the list is empty, and that
 * view's onLoad calls loadScoreThenComments; otherwise reloadComments calls it directly.
 * loadScoreThenComments fetches the score only while it is null and then calls loadComments.
 * loadComments requests a page of 10 and either replaces or extends the comments list, which the
 * adapter also reads.
 */
package com.zallaro.student.ui.group.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.group.Comment;
import com.zallaro.student.bean.group.Score;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.group.adapter.CommentAdapter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGroupCommentActivity extends BaseActivity {

    /**
     * The same list instance is handed to the adapter and mutated in place. It is never
     * reassigned.
     */
    List<Comment> comments = new ArrayList<>();
    CommentAdapter commentAdapter;
    private int groupId;
    PullToRefreshListView refreshListView;
    LoadStateView stateView;
    /**
     * Stays null until the first score request succeeds, and is never fetched again after that.
     */
    Score score;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra("group_id", 0);
        initView();
    }

    public void initView() {
        setContentView(R.layout.activity_group_common_list);
        setToolBar((Toolbar) findViewById(R.id.toolbar), R.string.title_activity_group_comment_list);

        commentAdapter = new CommentAdapter(this);
        // score is still null here. It is passed again once loadScoreThenComments gets it.
        commentAdapter.setData(comments, score);
        refreshListView = (PullToRefreshListView) findViewById(R.id.common_refreshListView);
        refreshListView.getRefreshableView().setAdapter(commentAdapter);
        refreshListView.getRefreshableView().setDivider(null);// 去掉下划线
        refreshListView.getRefreshableView().setDividerHeight(0);// 去掉下划线
        setRefreshListener();
        reloadComments(true);

    }

    /**
     * Ends the pull indicator 100 ms later, posted on the list view.
     */
    void stopRefresh() {
        refreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 100);
    }


    private void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadComments(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadComments(false);
            }
        });

    }

    /**
     * Computes the next page from how many comments are held. Example: 25 comments gives
     * (25+9)/10+1 = 4, 20 gives 3, and 0 gives 1. Refreshes always use 1.
     */
    private int getPageNo(boolean isPullRefresh) {
        int pageNo = 1;// 下拉或者手动刷新时总是从1开始
        if (!isPullRefresh) {
            int size = comments.size();
            int pageSize = 10;
            pageNo = (size + pageSize - 1) / pageSize + 1;
        }
        return pageNo;
    }

    private void loadScoreThenComments(final boolean isPullToRefresh) {
        // If the score request fails, the retry message is shown and comments are not requested.
        if (score == null) {
            Map data = new HashMap();
            data.put("groupId", groupId + "");
            addSubscription(RetrofitClient.getDefaultApiService()
                    .getCommentScore(data)
                    .compose(ResponseTransformer.applySchedulers())
                    .compose(ResponseTransformers.handleResponse())
                    .lift(new SoftSubscriberOperator<>()).subscribe(new ResultSubscriber<Score>() {
                        @Override
                        public void onSuccess(Score result) {
                            score = result;
                            commentAdapter.setData(comments, score);
                            loadComments(isPullToRefresh);
                        }

                        @Override
                        public void onFailure(int errNo, String errStr) {
                            stateView.showMessage(0, R.drawable.net_fail, R.string.failed_to_load_data_click_retry);
                        }
                    }));
        } else {
            loadComments(isPullToRefresh);
        }
    }

    /**
     * initStateView must run first because stateView is used below. With an empty list the state
     * view drives the load, and its onLoad always does a refresh, so a pull-up on an empty list
     * becomes a page-1 load.
     */
    private void reloadComments(boolean isPullToRefresh) {
        initStateView();
        if (comments == null || comments.isEmpty()) {
            stateView.start(1);
        } else {
            loadScoreThenComments(isPullToRefresh);
        }
    }


    private void loadComments(final boolean isPullToRefresh) {
        Map data = new HashMap();
        data.put("groupId", groupId + "");
        data.put("pageNo", getPageNo(isPullToRefresh) + "");
        data.put("pageSize", "10");
        addSubscription(RetrofitClient.getDefaultApiService()
                .getCommentList(data)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleListResponse())
                .subscribe(new ResultSubscriber<ArrayList<Comment>>() {
                    @Override
                    public void onSuccess(ArrayList<Comment> groupCommentResult) {
                        // A refresh clears before adding, so a null result leaves the list empty.
                        if (isPullToRefresh) {
                            comments.clear();
                            if (groupCommentResult != null)
                                comments.addAll(groupCommentResult);
                        } else {
                            // The "no more" toast appears only when load-more returns nothing
                            // while comments are already shown.
                            if (groupCommentResult == null || groupCommentResult.size() == 0) {
                                if (comments != null && comments.size() != 0) {
                                    ToastUtils.showToast("没有更多加载内容");
                                }
                            }
                            if (groupCommentResult != null)
                                comments.addAll(groupCommentResult);
                        }
                        commentAdapter.setData(comments, score);
                        stopRefresh();
                        // An empty list after either path shows the no-comments state. Otherwise
                        // the state view steps aside.
                        if (comments == null || comments.size() == 0) {
                            stateView.showMessage(2, R.drawable.no_data_group_comment, R.string.comment_list_no_data);
                        } else {
                            stateView.stop();
                        }
                        commentAdapter.refresh();
                    }

                    @Override
                    public void onFailure(int errNo, String errStr) {
                        stopRefresh();
                        // The second argument is true only when no comments are held.
                        stateView.handleResult(null, (comments == null || comments.isEmpty()));
                    }
                }));
    }

    /**
     * Created once over the list view. onLoad always loads as a refresh, starting at page 1.
     */
    private void initStateView() {
        if (stateView == null) {
            stateView = new LoadStateView(refreshListView, Color.parseColor("")) {

                @Override
                public void onLoad() {
                    loadScoreThenComments(true);
                }

                @Override
                public void onRetry(int type) {
                    start(1);
                }
            };
        }
    }

}
