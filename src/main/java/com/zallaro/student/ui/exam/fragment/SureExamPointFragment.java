/*
 * Shows the exam points (sponsors) for a chosen area and returns the one the user picks to the
 * calling activity. The selection model arrives through fragment arguments. Its sponsor list is
 * either reused or loaded through the presenter, which calls back into showLoading, showError or
 * showSponsors. Each refresh rebuilds the model's filter list from the sponsors that offer every
 * selected subject, then hands that list to the adapter. The adapter calls returnSelectedSponsor
 * to finish with a result.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.SelectExamPointModel;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.adapter.SureExamPointAdapter;
import com.zallaro.student.ui.exam.contract.SponsorListContract;
import com.zallaro.student.ui.exam.presenter.SponsorPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

import java.util.ArrayList;

/**
 * Fragment:选择考点 选中
 */
public class SureExamPointFragment extends BasePresenterFragment<SponsorPresenter> implements SponsorListContract.View2 {

    // 选择的考点和筛选
    SelectExamPointModel selectedExamPoint;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.exam_point_rv)
    RecyclerView examPointRv;

    /**
     * The adapter gets this fragment so it can report the tapped sponsor through
     * returnSelectedSponsor.
     */
    SureExamPointAdapter adapter;
    /**
     * Created in initListener around the RecyclerView; it switches the list area between loading,
     * error, empty and normal content.
     */
    PlaceholderHelper pageStateHelper;

    /**
     * The argument key must match the one read in initListener, or the model comes back null.
     */
    public static SureExamPointFragment newInstance(SelectExamPointModel selectedExamPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SelectExamPointModel", selectedExamPoint);
        SureExamPointFragment fragment = new SureExamPointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sure_exam_point;
    }

    @Override
    protected void initView() {
        // Fills presenter, which initData needs before it can call loadSponsors.
        getFragmentComponent().inject(this);
    }

    @Override
    public void showError() {
        // The retry action reruns initData. Because the sponsor list is still empty after a
        // failure, the retry asks the presenter again.
        pageStateHelper.showNoIntent(v -> initData());
    }

    @Override
    public void showLoading() {
        pageStateHelper.showLoading();
    }

    /**
     * Caching the sponsors on the model lets a later initData skip the network and only refilter.
     */
    @Override
    public void showSponsors(ArrayList<SponsorModel> sponsors) {
        pageStateHelper.restore();
        selectedExamPoint.setSponsors(sponsors);
        refreshExamPoints();
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.select_exam_point);
        // If reading the arguments throws, for example when there are none, the screen closes and
        // the rest of the setup is skipped.
        try {
            selectedExamPoint = getArguments().getParcelable("SelectExamPointModel");
        } catch (Exception e) {
            onBack();
            return;
        }
        adapter = new SureExamPointAdapter(this);
        examPointRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        examPointRv.setHasFixedSize(true);
        examPointRv.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity)
                .colorResId(R.color.common_divide).showLastDivider().sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.common_title_16, R.dimen.dp0).build()
        );
        examPointRv.setAdapter(adapter);
        // The helper wraps the list view, so it is built after the RecyclerView is configured.
        pageStateHelper = new PlaceholderHelper(examPointRv);
    }

    @Override
    protected void initData() {
        // Sponsors are fetched only when the model carries none; a non-empty cached list goes
        // straight to filtering.
        if (selectedExamPoint.getSponsors() == null || selectedExamPoint.getSponsors().size() == 0) {
            // 获取考点信息
            presenter.loadSponsors(selectedExamPoint.getAssocId(), selectedExamPoint.getCityId());
        } else {
            // 考点列表刷新
            refreshExamPoints();
        }
    }

    /**
     * 刷新考点列表
     */
    private void refreshExamPoints() {
        pageStateHelper.restore();
        // With no sponsors at all, the empty-state placeholder is shown instead of a list.
        boolean isHaveExamPoint = selectedExamPoint != null && selectedExamPoint.getSponsors() != null && selectedExamPoint.getSponsors().size() != 0;
        if (isHaveExamPoint) {
            if (selectedExamPoint.getFilterExamPoint() == null) {
                selectedExamPoint.setFilterExamPoint(new ArrayList<>());
            }
            // The filter list is cleared before refilling so repeated refreshes do not append
            // duplicates.
            selectedExamPoint.getFilterExamPoint().clear();
            for (SponsorModel sponsorModel : selectedExamPoint.getSponsors()) {
                // 满足考试科目
                boolean isChecked = false;
                // An empty or missing subject selection keeps every sponsor.
                if (selectedExamPoint.getSubjectsSelected() == null || selectedExamPoint.getSubjectsSelected().size() <= 0) {
                    isChecked = true;
                } else {
                    isChecked = true;
                    // A sponsor stays only if its subject list contains each selected subject.
                    // With selected [A, B], a sponsor offering [A, C] is dropped at B, while one
                    // offering [A, B, C] is kept. A sponsor with a null subject list is dropped.
                    for (String selectedSubject : selectedExamPoint.getSubjectsSelected()) {
                        if (sponsorModel.getSubjectList() != null && sponsorModel.getSubjectList().indexOf(selectedSubject) != -1) {
                            continue;
                        } else {
                            isChecked = false;
                            break;
                        }
                    }
                }

                // 加入筛选列表
                if (isChecked) {
                    selectedExamPoint.getFilterExamPoint().add(sponsorModel);
                }
            }
            // An empty filter result still reaches the adapter as an empty list; only a missing
            // sponsor list triggers the no-data placeholder.
            adapter.setSponsors(selectedExamPoint.getFilterExamPoint());
        } else {
            pageStateHelper.showNoDataWithIcon("暂无考点!", R.drawable.no_data_exam, null);
        }
    }

    /**
     * 返回结果
     */
    public void returnSelectedSponsor(SponsorModel sponsorModel) {
        // The whole model, now holding the chosen sponsor, is sent back under the "result" extra
        // with RESULT_OK, and the hosting activity is closed.
        selectedExamPoint.setSponsorSelected(sponsorModel);
        Intent intent = new Intent();
        intent.putExtra("result", selectedExamPoint);
        _mActivity.setResult(Activity.RESULT_OK, intent);
        _mActivity.finish();
    }
}
