/*
 * Lists a trainee's leave records for one class. The two ids travel through the fragment
 * arguments. initListener sets up the list, the placeholder over it and the adapter, and initData
 * asks the presenter for the records. The presenter answers through showLoading, showLoadError,
 * showEmpty or showLeaveRecords. These switch the placeholder state and hand the results to the
 * adapter.
 */
package com.zallaro.student.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.LeaveRecordModel;
import com.zallaro.student.ui.course.adapter.LeaveRecordAdapter;
import com.zallaro.student.ui.course.contract.LeaveRecordContract;
import com.zallaro.student.ui.course.presenter.LeaveRecordPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

import java.util.ArrayList;

public class LeaveRecordFragment extends BasePresenterFragment<LeaveRecordPresenter> implements LeaveRecordContract.View2 {


    Toolbar toolbar;

    RecyclerView recyclerView;

    private LeaveRecordAdapter adapter;

    private PlaceholderHelper loadingHelper;

    private int traineeId;

    private int classId;

    public static LeaveRecordFragment newInstance(int traineeId, int classId) {
        Bundle args = new Bundle();
        args.putInt("traineeId", traineeId);
        args.putInt("classId", classId);
        LeaveRecordFragment fragment = new LeaveRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Injection supplies the presenter used by initData and by the retry listener.
        getFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        traineeId = getArguments().getInt("traineeId");
        classId = getArguments().getInt("classId");
    }

    @Override
    protected int getLayoutId() {
        // The fragment inflates fragment_attendance_detail, whose list id recyclerView_att is what
        // the binding looks up.
        return R.layout.fragment_attendance_detail;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.leave_title_recode);

        // Every state callback below goes through this helper, so it must exist before any
        // presenter result arrives.
        loadingHelper = new PlaceholderHelper(recyclerView);

        // A fixed size lets the list skip re-measuring itself when the adapter's items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Dividers use the common_divide colour and the dp05 size. showLastDivider draws one after
        // the last row as well.
        recyclerView.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity).colorResId(R.color.common_divide)
                .showLastDivider().sizeResId(R.dimen.dp05).build());

        // The adapter starts with no records and receives them in showLeaveRecords. traineeId is
        // passed to it as well.
        adapter = new LeaveRecordAdapter(this, null, traineeId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadLeaveRecords(traineeId, classId);
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showLoadError() {
        loadingHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same load with the stored ids.
                presenter.loadLeaveRecords(traineeId, classId);
            }
        });
    }

    @Override
    public void showEmpty() {
        // The empty state gets a message and an icon but a null click listener, so it offers no
        // retry.
        loadingHelper.showNoDataWithIcon(getString(R.string.leave_empty), R.drawable.no_data_group_comment, null);
    }

    @Override
    public void showLeaveRecords(ArrayList<LeaveRecordModel> leaveRecords) {
        // restore puts the list back before the new records are handed to the adapter.
        loadingHelper.restore();
        adapter.setRecords(leaveRecords);
    }
}
