/*
 * Lists the user's current grade exams. initData sets the toolbar, a linear RecyclerView with a
 * MyGradeUnitAdapter in mode 1 and a placeholder over the list, then asks the injected presenter
 * for status 1. The View2 callbacks switch between loading, empty, error and content, and the
 * title is visible only with content. The history button opens MyGradeUnitHistoryActivity.
 */
package com.zallaro.student.ui.exam.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.ui.exam.adapter.MyGradeUnitAdapter;
import com.zallaro.student.ui.exam.contract.MyExamListContract;
import com.zallaro.student.ui.exam.presenter.ExamListPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.util.ArrayList;

public class MyGradeUnitActivity extends BasePresenterActivity<ExamListPresenter> implements MyExamListContract.View2 {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.history_btn)
    Button historyBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Attached to recyclerView in initData; showMyExamList calls restore before setting data so
     * the list replaces any placeholder.
     */
    private PlaceholderHelper statusView;
    private MyGradeUnitAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_grade_unit;
    }


    @Override
    protected void initInjector() {
        // Fills the injected fields, including the presenter that initData calls.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {

        setToolBar(toolbar, R.string.my_exam);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off because the shared layout also holds scroll_view, bound in the
        // history screen, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MyGradeUnitAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        statusView = new PlaceholderHelper(recyclerView);
        presenter.loadExamList(1);
    }

    /**
     * No ids are given here; the binding class wires history_btn to this method through a
     * debouncing listener.
     */
    @OnClick
    public void onClick() {
        startActivity(new Intent(this, MyGradeUnitHistoryActivity.class));
    }

    @Override
    public void showMyExamList(ArrayList<MyExamListModel> models) {
        statusView.restore();
        // The title shows only alongside data; every other state hides it with INVISIBLE, which
        // keeps its space.
        titleTv.setVisibility(View.VISIBLE);
        adapter.setData(models);

    }

    @Override
    public void showEmpty() {
        titleTv.setVisibility(View.INVISIBLE);
        statusView.showNoDataWithIcon("暂无相关考级", R.drawable.no_data_coupon, null);
    }

    @Override
    public void showError() {
        titleTv.setVisibility(View.INVISIBLE);
        // Retry repeats the same status-1 request.
        statusView.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadExamList(1);
            }
        });
    }

    @Override
    public void showLoading() {
        titleTv.setVisibility(View.INVISIBLE);
        statusView.showLoading();
    }

}
