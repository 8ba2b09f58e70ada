/*
 * Lists the exams offered at one sign-up point and lets the user pick one before moving to step
 * two. onCreate reads the point's id from the arguments set by newInstance. initListener builds
 * the list and a placeholder over the scroll view, and initData asks the presenter to load. The
 * presenter then reports back through showLoading, showEmpty, showError or showExamList. A pick in
 * the adapter only restyles the next button through onExamSelected, while the click handler checks
 * the adapter's current selection and the login state again.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.ui.exam.adapter.SelectExamStepOneAdapter;
import com.zallaro.student.ui.exam.contract.ExamListContract;
import com.zallaro.student.ui.exam.presenter.MyExamListPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.recyclerview.divider.linear.LinearDividerBuilder;

import java.util.ArrayList;

public class SelectExamStepOneFragment extends BasePresenterFragment<MyExamListPresenter> implements ExamListContract.View2, SelectExamStepOneAdapter.OnExamSelectListener {

    /**
     * The id is stored under "exam_apply_id", the key onCreate reads back; arguments survive
     * fragment re-creation, which plain constructor fields would not.
     */
    public static SelectExamStepOneFragment newInstance(int examApplyId) {
        Bundle args = new Bundle();
        args.putInt("exam_apply_id", examApplyId);
        SelectExamStepOneFragment fragment = new SelectExamStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Built in initListener; every show* callback dereferences it, so those callbacks rely on
     * initListener having run first.
     */
    private PlaceholderHelper stateLayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView scrollViw;

    /**
     * Stays 0 if no arguments were given, and is passed unchanged to the presenter and to step
     * two.
     */
    private int examApplyId;

    private SelectExamStepOneAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examApplyId = getArguments().getInt("exam_apply_id");
        }
    }

    @Override
    protected void initView() {
        // Injection supplies the presenter used by initData and by the retry in showError.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_exam_grade;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.grade_unit_apply);
        // The fragment is passed as the selection listener, so a tap on an exam ends up in
        // onExamSelected.
        adapter = new SelectExamStepOneAdapter(_mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves together with the surrounding NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // A transparent divider sized by a dimension acts only as vertical spacing between cards.
        recyclerView.addItemDecoration(new LinearDividerBuilder(_mActivity).colorResId(R
                .color.transparent).sizeResId(R.dimen.common_title_20).build());
        recyclerView.setAdapter(adapter);
        // The placeholder swaps the scroll view's content, so the loading, empty and error states
        // cover the whole list area.
        stateLayout = new PlaceholderHelper(scrollViw);
    }

    @Override
    protected void initData() {
        presenter.loadMyExams(examApplyId);
    }

    @OnClick
    public void onClick() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (adapter != null && adapter.getSelectedExam() != null)
                start(SelectExamStepTwoFragment.newInstance(examApplyId, adapter.getSelectedExam()));
        } else {
            LoginActivity.start(_mActivity, new Intent(_mActivity, LoginActivity.class), -1);
        }
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        stateLayout.showNoDataWithIcon("该报名点暂时没有考级!", R.drawable.no_data_exam, null);
    }

    @Override
    public void showError() {
        stateLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the same sign-up point id.
                presenter.loadMyExams(examApplyId);
            }
        });
    }

    @Override
    public void showExamList(ArrayList<MyExamListModel> arrayList) {
        // Restoring first brings the list back into view after a loading or error placeholder.
        stateLayout.restore();
        adapter.setExams(arrayList);
    }

    @Override
    public void onExamSelected() {
        // The button is null once the views are unbound, so a late selection callback does nothing
        // instead of crashing.
        if (nextBtn != null) {
            nextBtn.setBackgroundResource(R.drawable.btn_primary);
        }
    }
}
