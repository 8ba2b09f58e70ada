/*
 * Shows the detail of one class session as a list. newInstance puts the class name, the trainee,
 * class and session ids and the isCounts flag into the arguments, and onCreate reads them back
 * into fields. initListener sets the toolbar title, the placeholder and the list adapter, and
 * initData asks the presenter to load the session. The presenter answers through the View2
 * callbacks, which switch the placeholder between loading, retry and the restored list and hand
 * the loaded model to the adapter. Those callbacks use the placeholder and adapter created in
 * initListener, so initListener must run before any of them.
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
import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.ui.course.adapter.AttendanceDetailAdapter;
import com.zallaro.student.ui.course.contract.ClassTimeDetailContract;
import com.zallaro.student.ui.course.presenter.ClassTimeDetailPresenter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

public class AttendanceDetailFragment extends BasePresenterFragment<ClassTimeDetailPresenter> implements ClassTimeDetailContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_att)
    RecyclerView recyclerView;
    private AttendanceDetailAdapter adapter;
    private PlaceholderHelper statusLayout;
    private String className;
    private int traineeId;
    private int classId;
    private int classTimeId;
    private boolean isCounts;

    /**
     * Every value goes into the argument bundle rather than straight into fields, and Android
     * keeps the arguments when the fragment is recreated; onCreate reads them back under the same
     * keys.
     */
    public static AttendanceDetailFragment newInstance(boolean isCounts, String className, int traineeId, int classId, int classTimeId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCounts", isCounts);
        bundle.putString("className", className);
        bundle.putInt("traineeId", traineeId);
        bundle.putInt("classId", classId);
        bundle.putInt("classTimeId", classTimeId);
        AttendanceDetailFragment fragment = new AttendanceDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless setArguments ran, as newInstance does; a missing key reads
        // as null for the name, 0 for an id and false for the flag.
        className = getArguments().getString("className");
        traineeId = getArguments().getInt("traineeId");
        classId = getArguments().getInt("classId");
        classTimeId = getArguments().getInt("classTimeId");
        isCounts = getArguments().getBoolean("isCounts");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_detail;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, className);
        statusLayout = new PlaceholderHelper(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity)
                .colorResId(R.color.common_divide)
                .sizeResId(R.dimen.dp05)
                .build());
        // The adapter starts with no detail and receives it later through setDetail; isCounts is
        // passed through unchanged.
        adapter = new AttendanceDetailAdapter(_mActivity, this, isCounts, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadClassTimeDetail(traineeId, classId, classTimeId);
    }

    @Override
    public void showClassTimeDetail(ClassTimeDetailModel classTimeDetailModel) {
        // Brings the list back from the loading or retry placeholder before the adapter gets the
        // model, which is forwarded without a null check.
        statusLayout.restore();
        adapter.setDetail(classTimeDetailModel);
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void showLoadError() {
        // The retry listener repeats the request with the same ids from the arguments, so it
        // reloads the same session.
        statusLayout.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadClassTimeDetail(traineeId, classId, classTimeId);
            }
        });
    }
}
