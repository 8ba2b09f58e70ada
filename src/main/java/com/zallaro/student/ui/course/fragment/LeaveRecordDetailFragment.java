/*
 * Shows one leave record of a trainee. newInstance stores the trainee and leave ids as arguments,
 * onCreate reads them back, and initData asks the injected presenter to load the record. The
 * presenter answers through the View2 callbacks. These switch the placeholder built on leaveBody
 * between loading and a retry prompt, or restore it and fill in the text rows.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.ui.course.contract.LeaveInfoContract;
import com.zallaro.student.ui.course.presenter.LeaveInfoPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;

public class LeaveRecordDetailFragment extends BasePresenterFragment<LeaveInfoPresenter> implements LeaveInfoContract.View2 {

    Toolbar toolbar;

    TextView stuName;

    TextView leaveTime;

    TextView leaveClass;

    TextView leaveClassNum;

    LinearLayout leaveBody;

    TextView classTime;

    private PlaceholderHelper loadingHelper;

    /**
     * Read from the arguments in onCreate. The same pair is sent on the first load and on every
     * retry.
     */
    private int traineeId;

    private int leaveId;

    public static LeaveRecordDetailFragment newInstance(int traineeId, int leaveId) {
        Bundle args = new Bundle();
        args.putInt("traineeId", traineeId);
        args.putInt("leaveId", leaveId);
        LeaveRecordDetailFragment fragment = new LeaveRecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        traineeId = getArguments().getInt("traineeId");
        leaveId = getArguments().getInt("leaveId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record_detail;
    }

    @Override
    protected void initView() {
        // Injection supplies the presenter field that initData and the retry listener call.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.detail);
        // showLoading, showLoadError and showLeaveInfo all go through this helper, so they rely on
        // it being created here first.
        loadingHelper = new PlaceholderHelper(leaveBody);

    }

    @Override
    protected void initData() {
        presenter.loadLeaveInfo(traineeId, leaveId);
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showLoadError() {
        // The retry listener repeats the same load with the stored ids.
        loadingHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLeaveInfo(traineeId, leaveId);
            }
        });
    }

    @Override
    public void showLeaveInfo(LeaveModel model) {
        // restore comes first, so the filled rows are shown again after a loading or error state.
        loadingHelper.restore();
        // Each row formats a string resource with one model value and renders the result as HTML,
        // so the resource text may carry markup around the inserted value.
        stuName.setText(Html.fromHtml(String.format(getString(R.string.leave_stu_name), model.getTraineeName())));
        leaveTime.setText(Html.fromHtml(String.format(getString(R.string.leave_time), model.getLeaveTime())));
        leaveClass.setText(Html.fromHtml(String.format(getString(R.string.leave_class_name), model.getCourseName())));
        leaveClassNum.setText(Html.fromHtml(String.format(getString(R.string.leave_class_num), model.getClassTimeNo())));
        classTime.setText(Html.fromHtml(String.format(getString(R.string.leave_class_time), model.getTime())));
    }
}
