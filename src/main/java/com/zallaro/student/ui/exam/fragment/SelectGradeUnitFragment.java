/*
 * Shows the available grade units in a two-column grid and returns the one the user taps to the
 * fragment that opened this screen. initListener builds the adapter over the gradeUnits list and
 * places a placeholder over the grid. initData asks the presenter to load, and the presenter
 * answers through showLoading, showGradeUnits or showError. A selection goes out through
 * onGradeUnitSelected as a fragment result before this screen pops itself.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.GradeUnit;
import com.zallaro.student.ui.exam.adapter.SelectGradeUnitAdapter;
import com.zallaro.student.ui.exam.contract.GradeUnitContract;
import com.zallaro.student.ui.exam.presenter.GradeUnitPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;

import java.util.ArrayList;

public class SelectGradeUnitFragment extends BasePresenterFragment<GradeUnitPresenter> implements GradeUnitContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    SelectGradeUnitAdapter gradeUnitAdapter;

    /**
     * The list is passed to the adapter in initListener; showGradeUnits refills it in place and
     * then notifies the adapter.
     */
    ArrayList<GradeUnit> gradeUnits = new ArrayList<>();

    PlaceholderHelper stateLayout;


    public static SelectGradeUnitFragment newInstance() {
        Bundle args = new Bundle();
        SelectGradeUnitFragment fragment = new SelectGradeUnitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_grade_unit;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.select_grade_unit);
        rcv.setHasFixedSize(true);
        // The adapter receives this fragment and the shared gradeUnits list.
        gradeUnitAdapter = new SelectGradeUnitAdapter(_mActivity, this, gradeUnits);
        // The adapter is wrapped in HeaderWrapperAdapter before it is set on the grid.
        rcv.setAdapter(new HeaderWrapperAdapter(gradeUnitAdapter));
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
        rcv.setLayoutManager(manager);
        rcv.setItemAnimator(new DefaultItemAnimator());
        // The placeholder covers the grid, so the loading, empty and error states replace it.
        stateLayout = new PlaceholderHelper(rcv);
    }

    @Override
    protected void initData() {
        presenter.loadGradeUnits();
    }

    @Override
    public void showGradeUnits(ArrayList<GradeUnit> data) {

        // Null or empty data shows the no-data placeholder and leaves gradeUnits unchanged.
        if (data == null || data.size() == 0) {
            stateLayout.showNoData("暂无考级单位", null);
        } else {
            stateLayout.restore();
            gradeUnits.clear();
            gradeUnits.addAll(data);
            gradeUnitAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showError() {
        stateLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through initData, so it repeats exactly the first load.
                initData();
            }
        });
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    /**
     * Returns "id" and "name" with result code RESULT_OK, then pops back to the caller, which must
     * read the same two keys.
     */
    public void onGradeUnitSelected(GradeUnit item) {
        Bundle result = new Bundle();
        result.putInt("id", item.getId());
        result.putString("name", item.getName());
        setFragmentResult(Activity.RESULT_OK, result);
        pop();
    }
}
