/*
 * Shows a paged list of news items in a pull-to-refresh list, ten per page, optionally filtered by
 * an association id from the launching intent. Pulling down reloads page one, and pulling up asks
 * for the page after those already held. Both go through loadData, which stores the requested page
 * in the shared page field. The presenter answers through showInformationList or showError, and
 * showInformationList reads that same field to decide whether to replace or append. A placeholder
 * helper wrapped around the list switches between the loading, empty, error and content states.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.ui.exam.adapter.NewsAdapter;
import com.zallaro.student.ui.exam.contract.ExamInformationListContract;
import com.zallaro.student.ui.exam.presenter.InformationListPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends BasePresenterActivity<InformationListPresenter> implements ExamInformationListContract.View2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.prl)
    PullToRefreshListView prl;
    /**
     * Wraps the pull list, so the loading, empty and error placeholders take the list's place on
     * screen.
     */
    PlaceholderHelper stateHelper;
    NewsAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and appended to, never reassigned,
     * so the adapter always sees the current contents.
     */
    List<InformationModel> items = new ArrayList<>();
    int page;
    /**
     * Stays -1 when the intent has no id, which drops the assocId request parameter and picks the
     * plain news title.
     */
    int assocId=-1;

    private void initRefreshListener() {
        prl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            /**
             * 加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
    }

    /**
     * 定时停止刷新
     */
    void stopRefreshDelayed() {
        // Ends the refresh animation 100 ms after the call, posted through the list view's own
        // message queue.
        prl.postDelayed(new Runnable() {
            @Override
            public void run() {
                prl.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    protected void initData() {
        stateHelper = new PlaceholderHelper(prl);
        adapter = new NewsAdapter(NewsActivity.this, items);
        prl.getRefreshableView().setAdapter(adapter);
        prl.getRefreshableView().setDivider(null);
        prl.getRefreshableView().setDividerHeight(0);
        initRefreshListener();
        try {
            // getExtras() is null when the activity starts without extras; the exception is
            // swallowed and assocId keeps -1.
            assocId = getIntent().getExtras().getInt("id");
        } catch (Exception e) {
        }
        setToolBar(toolbar,assocId>0?R.string.news_gradeunit:R.string.news);
        loadData(false);
    }

    /**
     * 加载信息列表
     * @param append 是否追加
     */
    private void loadData(boolean append) {
        Map<String, String> params = new HashMap<>();
        // A pull-down always asks for page one; only an append moves past it.
        page = 1;
        if (append) {
            if (items == null || items.size() == 0) {
                page = 1;
            } else {
                int itemCount = items.size();
                // Rounds the held count up to whole pages of ten and asks for the next page: 20
                // items give (20+9)/10 = 2, so page 3; 23 items give 3, so page 4.
                page = (itemCount + 10 - 1) / 10 + 1;
            }
        }
        if (assocId>0){
            params.put("assocId", assocId+"");
        }
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        // The first argument is true while nothing is held yet; the presenter decides what that
        // changes.
        presenter.loadInformationList(items == null || items.size() == 0, params);
    }

    @Override
    public void showInformationList(ArrayList<InformationModel> informationListsModel) {
        // page comes from the most recent loadData call, so a first-page answer replaces the list
        // and any later page is appended.
        if (page == 1) {
            items.clear();
        } else if ((informationListsModel == null || informationListsModel.size() == 0) && items != null && items.size() != 0){
            ToastUtils.showToast("没有更多加载内容");
        }
        items.addAll(informationListsModel);
        stopRefreshDelayed();
        // An empty result after appending leaves the old rows visible; the empty placeholder
        // appears only when nothing is held at all.
        if(items != null && items.size() != 0) {
            stateHelper.restore();
        } else {
            stateHelper.showNoDataWithIcon("暂无资讯", R.drawable.no_data, null);
        }
        adapter.refresh();
    }

    @Override
    public void showError() {
        stopRefreshDelayed();
        stateHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always starts again from page one.
                loadData(false);
            }
        });
    }

    @Override
    public void showLoading() {
        stateHelper.showLoading();
    }

}
