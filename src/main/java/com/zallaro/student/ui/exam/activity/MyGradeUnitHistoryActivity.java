/*
 * Lists past grade exams using the same layout and adapter as the current list, but with mode 2
 * and list status 2. It hides the title and history button, and puts the placeholder on the scroll
 * view instead of the list. The View2 callbacks switch between loading, empty, error and list
 * states.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.ui.exam.adapter.MyGradeUnitAdapter;
import com.zallaro.student.ui.exam.contract.MyExamListContract;
import com.zallaro.student.ui.exam.presenter.ExamListPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.util.ArrayList;

public class MyGradeUnitHistoryActivity extends BasePresenterActivity<ExamListPresenter> implements MyExamListContract.View2 {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.history_btn)
    Button historyBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private PlaceholderHelper statusView;
    private MyGradeUnitAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_grade_unit;
    }


    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // The shared layout carries the current list's title and history button; GONE removes them
        // and the space they take.
        titleTv.setVisibility(View.GONE);
        historyBtn.setVisibility(View.GONE);

        setToolBar(toolbar, R.string.my_exam_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Mode 2 here, where the current list passes 1.
        adapter = new MyGradeUnitAdapter(this, 2);
        recyclerView.setAdapter(adapter);
        // Unlike the current list, the placeholder covers scrollView, the whole scrolling area.
        statusView = new PlaceholderHelper(scrollView);
        presenter.loadExamList(2);
    }

    @Override
    public void showMyExamList(ArrayList<MyExamListModel> models) {
        statusView.restore();
        adapter.setData(models);

    }

    @Override
    public void showEmpty() {
        statusView.showNoDataWithIcon("暂无相关考级", R.drawable.no_data_coupon, null);
    }

    @Override
    public void showError() {
        statusView.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the status-2 request.
                presenter.loadExamList(2);
            }
        });
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }

}
